/*
 * Multi-select list of car brands, at most four, grouped under letter headers. getAdapter flattens
 * the letter groups from CarTypeUtils into one list and records where each group starts. It also
 * seeds the working selection from the shared CarBrandSelect list so earlier picks show as
 * checked. Taps toggle brands in that working selection; only the title-bar button copies it back
 * into CarBrandSelect and finishes with RESULT_OK, so leaving any other way keeps the shared list
 * unchanged.
 */
package cn.com.rendavia.auto.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarBrandActivity extends ICBaseRecyclerActivity<CarAllBean.CarBrand> {

	List<CarAllBean.CarBrand> mList = new ArrayList<>();
	/**
	 * Start offset in mList of each letter group; letterArray holds the letter title at the same
	 * index.
	 */
	int[] letterIndex;
	String[] letterArray;
	/**
	 * Working copy of the selection, kept apart from the shared list until the user confirms.
	 */
	private List<CarAllBean.CarBrand> selectCar = new ArrayList<>();

	protected void initTitleView() {
		super.initTitleView();
		setActTitle("选择品牌");
		setActRightBtn("完成", 0, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clear then addAll replaces the shared list's contents in place, keeping the same
				// list object; the result intent carries no extras, so the selection travels only
				// through CarBrandSelect.
				CarBrandSelect.getSelectCarBrand().clear();
				CarBrandSelect.getSelectCarBrand().addAll(selectCar);
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	protected DataTempList<CarAllBean.CarBrand> getDataTempList(String response) {
		// Stores the parsed list in the inherited dataTempList field as well as returning it.
		dataTempList = new GsonUtils<CarAllBean.CarBrand>(CarAllBean.CarBrand.class, response).fromJsonList();
		return dataTempList;
	}

	protected CommonAdapter<CarAllBean.CarBrand> getAdapter() {
		List<CarAllBean> allCarList = new CarTypeUtils().getCarFactory(mContext);
		selectCar.clear();
		selectCar.addAll( CarBrandSelect.getSelectCarBrand());

		letterIndex = new int[allCarList.size()];
		letterArray = new String[allCarList.size()];
		// letterIndex holds the position in mList where each letter group starts
		for (int i = 0; i < allCarList.size(); i++) {
			mList.addAll(allCarList.get(i).getList());
			if (i > 0) {
				// Each start is the previous group's size plus the previous start, and group 0
				// keeps the default 0; example: groups A, B, C with 3, 2 and 4 brands give starts
				// 0, 3 and 5.
				letterIndex[i] = allCarList.get(i - 1).getList().size();
				if (i > 1) {
					letterIndex[i] += letterIndex[i - 1];
				}
			}
			letterArray[i] = allCarList.get(i).getTitle();
		}
		LogUtil.i("======================mList===============" + mList);
		mAdapter = new CommonAdapter<CarAllBean.CarBrand>(this, R.layout.car_item_car_letter, mList) {

			@Override
			public void convert(ViewHolder holder, CarAllBean.CarBrand purchaseBean, int positon) {
				LogUtil.i(purchaseBean.getTitle());
				TextView txt_letter = holder.getView(R.id.txt_letter);
				boolean hasIndex = false;
				int index = 0;
				// The item's index in mList is matched against the group starts; the loop does not
				// stop at a hit, so when an empty group shares its start with the next one, the
				// later group's letter is shown.
				int groupPosition = mList.indexOf(purchaseBean);
				for (int i = 0; i < letterIndex.length; i++) {
					if (groupPosition == letterIndex[i]) {
						hasIndex = true;
						index = i;
					}
				}
				if (hasIndex)  {
					txt_letter.setVisibility(View.VISIBLE);
					txt_letter.setText(letterArray[index]);
				} else {
					txt_letter.setVisibility(View.GONE);
				}

				TextView txt_title = holder.getView(R.id.txt_title);
				txt_title.setText(purchaseBean.getTitle());
				LogUtil.i(" getTitle" + purchaseBean.getTitle());

				ImageView img_car_icon = holder.getView(R.id.img_car_icon);
				LogUtil.i(" Logo" + purchaseBean.getLogo());
				GlideUtils.loadDef(mContext, purchaseBean.getLogo(), img_car_icon);

				CheckBox check_def = holder.getView(R.id.check_def);
				// Checked state is rebuilt from selectCar on every bind because recycled rows keep
				// their last CheckBox state; contains matches by equals.
				if (selectCar.contains(purchaseBean)) {
					check_def.setChecked(true);
				} else {
					check_def.setChecked(false);
				}
			}
		};

		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				CheckBox check_def = (CheckBox) view.findViewById(R.id.check_def);
				LogUtil.i("==================check_def=========" + check_def.isChecked());
				// The CheckBox still shows the state before this tap: checked means remove the
				// brand, unchecked means add it.
				if (check_def.isChecked()) {
					CarAllBean.CarBrand car = mList.get(position);
					if (selectCar.contains(car)) {
						selectCar.remove(car);
					}
				} else {
					// With four already chosen the tap is refused and returns before the box is
					// toggled, so the box and selectCar stay in step.
					if (selectCar.size() >= 4) {
						showToast("品牌最多选择4个");
						return;
					} else {
						CarAllBean.CarBrand car = mList.get(position);
						selectCar.add(car);
					}
				}
				// The box is flipped after the list change so the row matches selectCar without
				// waiting for a rebind.
				if (check_def.isChecked()) {
					check_def.setChecked(false);
				} else {
					check_def.setChecked(true);
				}

			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});

		// The whole list is built locally here, so the empty-state view is hidden and both refresh
		// and load-more are turned off.
		layout_no_data.setVisibility(View.INVISIBLE);
		swipeToLoadLayout.setLoadMoreEnabled(false);
		swipeToLoadLayout.setRefreshEnabled(false);
		return mAdapter;
	}

	public void getDataByPage(int page) {

	}

}
