package cn.com.rendavia.auto.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the car models of one series and returns the tapped one to the caller under the "car"
 * extra.
 */
public class CarListActivity extends ICBaseRecyclerActivity<CarAllBean.Car> {


	private String series_id;

	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("适用车型");
	}

	@Override
	protected CommonAdapter<CarAllBean.Car> getAdapter() {
		mAdapter = new CommonAdapter<CarAllBean.Car>(this, R.layout.car_item_list_simple_text, mList) {
			@Override
			public void convert(ViewHolder holder, CarAllBean.Car car, int position) {
				holder.setText(R.id.txt_title, car.getTitle());
			}
		};
		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				Intent intent = new Intent();
				// The extra carries the model object itself, so Car has to be Serializable or
				// Parcelable.
				intent.putExtra("car", mList.get(position));
				setResult(Activity.RESULT_OK, intent);
				LogUtil.i("car========" + mList.get(position));
				finish();
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		return mAdapter;
	}

	@Override
	protected void initData() {
		// A missing intent or series_id closes the screen without a result, so the caller sees a
		// cancel.
		if (getIntent() == null) {
			finish();
			showToast("getIntent为空");
		} else {
			series_id = getIntent().getStringExtra("series_id");
			if (TextUtils.isEmpty(series_id)) {
				finish();
				showToast("series_id为空");
			} else
				getDataByPage(1);
		}
	}

	@Override
	public void getDataByPage(int page) {
		Map<String, String> params = new HashMap<>();
		// Prefixing "" turns a null series_id into the text "null" instead of a null map value.
		params.put("series_id", "" + series_id);
		sendNetRequest("http://api.carservice.example/index.php?r=api-user/purchase-orders/car-model", params, this);
	}


	@Override
	protected DataTempList<CarAllBean.Car> getDataTempList(String joData) {
		dataTempList = new GsonUtils<CarAllBean.Car>(CarAllBean.Car.class, joData).fromJsonList();
		LogUtil.i(" ====Car=");
		LogUtil.i(" ====Car=");
		LogUtil.i(" ====Car=");
		LogUtil.i(" ====Car=");
		LogUtil.i(" ====Car=");
		LogUtil.i(" ====Car=");
		LogUtil.i(" ====Car=");
		LogUtil.i("dataTempList=====" + dataTempList);
		return dataTempList;
	}

}
