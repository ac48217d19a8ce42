/*
 * Picks up to four car entries from an expandable brand list, with the selection kept in the
 * static PersonalInfoShopActivity.manufacturer list. The screen seeds its working list from that
 * shared list and hands the same working list object to CarFactoryExpandableListAdapter. On the
 * title button it writes the list back and finishes with RESULT_OK; leaving any other way leaves
 * the shared list's contents unchanged.
 */
package cn.com.rendavia.auto.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.personal.PersonalInfoShopActivity;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CarFactoryActivity extends ICBaseActivity {
	List<CarAllBean.CarBrand> listCarBrand;
	private List<CarAllBean.Car> selectCar = new ArrayList<>();
	ExpandableListView listView;

	protected void initTitleView() {
		super.initTitleView();
		setActTitle("选择品牌");
		setActRightBtn("完成", 0, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PersonalInfoShopActivity.manufacturer != null) {
					PersonalInfoShopActivity.manufacturer.clear();
					PersonalInfoShopActivity.manufacturer.addAll(selectCar);
				}
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

	}

	protected void initView() {
		setContentView(R.layout.activity_car_type);
		listView = (ExpandableListView) findViewById(R.id.list);
		// Passing null removes the default expand indicator from the groups.
		listView.setGroupIndicator(null);
		if (PersonalInfoShopActivity.manufacturer != null) {
			selectCar.addAll(PersonalInfoShopActivity.manufacturer);
		}
		CarFactoryExpandableListAdapter adapter = new CarFactoryExpandableListAdapter(CarFactoryActivity.this, selectCar);
		listView.setAdapter(adapter);
		// The adapter's own brand list, so the group and child positions from clicks index into
		// the rows being shown.
		listCarBrand = adapter.getListCarBrand();

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				CheckBox check_def = (CheckBox) v.findViewById(R.id.check_def);
				LogUtil.i("==================check_def=========" + check_def.isChecked());
				LogUtil.i("==================groupPosition=========" + groupPosition);
				LogUtil.i("==================childPosition=========" + childPosition);

				// The CheckBox still shows the state before the tap: checked removes the car,
				// unchecked adds it unless four are already chosen.
				if (check_def.isChecked()) {
					CarAllBean.Car car = (CarAllBean.Car) listCarBrand.get(groupPosition).getList().get(childPosition);
					if (selectCar.contains(car)) {
						selectCar.remove(car);
					}
				} else {
					if (selectCar.size() >= 4) {
						showToast("品牌最多选择4个");
						return false;
					} else {
						CarAllBean.Car car = (CarAllBean.Car) listCarBrand.get(groupPosition).getList().get(childPosition);
						// The chosen car takes its brand's logo so the selection can show it
						// without the brand; this changes the Car object in the brand list itself.
						car.setLogo(listCarBrand.get(groupPosition).getLogo());
						selectCar.add(car);
					}
				}
				if (check_def.isChecked()) {
					check_def.setChecked(false);
				} else {
					check_def.setChecked(true);
				}
				// Returning false leaves the click unconsumed, so the list's default handling
				// still runs.
				return false;
			}
		});

	}

}
