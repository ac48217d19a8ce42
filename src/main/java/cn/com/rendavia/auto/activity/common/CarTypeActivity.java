/*
 * Two-step car picker: the user expands a brand and taps a car entry, then picks a model in
 * CarListActivity, and the combined choice goes back to whoever started this screen. The tapped
 * car is kept in selectCar along with its brand title, and the brand id goes into selectBrandID.
 * onActivityResult then adds the model id and title from the returned car and sends back "car" and
 * "selectBrandID". A side QuickIndexBar jumps the list to the position the adapter gives for a
 * letter.
 */
package cn.com.rendavia.auto.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.widget.QuickIndexBar;

import java.util.List;

public class CarTypeActivity extends ICBaseActivity {
	ExpandableListView listView;
	CarExpandableListAdapter mAdapter;
	public static final int REQUEST_CAR_CODE = 102;
	/**
	 * This is the same list object the adapter renders, so the group and child positions from
	 * clicks index into it directly.
	 */
	List<CarAllBean.CarBrand> listCarBrand;
	private CarAllBean.Car selectCar;
	private int selectBrandID;

	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("适用车型");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_car_type);
		listView = (ExpandableListView) findViewById(R.id.list);
		listView.setGroupIndicator(null);
		mAdapter = new CarExpandableListAdapter(this);
		listView.setAdapter(mAdapter);
		listCarBrand = mAdapter.getListCarBrand();
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// selectCar becomes this list entry itself, not a copy, so the setters below also
				// change the adapter's data.
				CarAllBean.Car car = listCarBrand.get(groupPosition).getList().get(childPosition);

				selectCar = car;
				selectCar.setCarTypeTitle(selectCar.getTitle());
				selectCar.setModel_id(car.getModel_id());
				selectCar.setCarBrandTitle(listCarBrand.get(groupPosition).getTitle());

				Intent intent = new Intent(mContext, CarListActivity.class);
				intent.putExtra("series_id", car.getSeries_id());
				selectBrandID = listCarBrand.get(groupPosition).getBrand_id();
				// Starts CarListActivity with the private REQUEST_CODE of 213, the value
				// onActivityResult switches on.
				startActivityForResult(intent, REQUEST_CODE);
				// Returning false leaves the click unconsumed.
				return false;
			}
		});
		final TextView hintTv = (TextView) findViewById(R.id.centerHintTv);
		QuickIndexBar sideBar = (QuickIndexBar) findViewById(R.id.indexBar);
		sideBar.setOnSelectListener(new QuickIndexBar.OnSelectListener() {
			@Override
			public void onSelect(String s) {
				if (!TextUtils.isEmpty(s)) {
					hintTv.setVisibility(View.VISIBLE);
					hintTv.setText(s);
					// "#" jumps to the top of the list; any other letter is turned into a group
					// position by the adapter.
					if ("#".equals(s)) {
						listView.setSelection(0);
					} else {
						char c = s.toCharArray()[0];
						int pos = mAdapter.getIndexByLetter(s);
						listView.setSelection(pos);
					}
				}
			}

			@Override
			public void onMoveUp(String s) {
				// Hides the letter hint that onSelect made visible.
				hintTv.setVisibility(View.GONE);
				hintTv.setText(s);
			}
		});

	}

	private final int REQUEST_CODE = 213;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored, so this screen stays open and keeps its
		// earlier selection.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE:
					CarAllBean.Car car = (CarAllBean.Car) data.getSerializableExtra("car");

					// selectCar still holds the series title set at click time, so the type title
					// takes it before setTitle replaces it with the model title; the brand title
					// stays as set at click time.
					selectCar.setCarTypeTitle(selectCar.getTitle());
					selectCar.setModel_id(car.getModel_id());
					selectCar.setTitle(car.getTitle());
					Intent intent = new Intent();
					// The merged car goes back as the "car" extra, with the brand id from click
					// time beside it.
					intent.putExtra("car", selectCar);
					intent.putExtra("selectBrandID", selectBrandID);
					setResult(Activity.RESULT_OK, intent);
					LogUtil.i("selectCar========" + selectCar);
					finish();
					break;
			}
		}
	}

}
