/*
 * Feeds an ExpandableListView of car brands, each expanding into its cars, from the list
 * CarTypeUtils.getCarFactory loads. The constructor flattens the letter sections of that list into
 * one brand list. It also records where each section starts and what its title is, so getGroupView
 * can put a letter header on the first brand of each section only. Child rows carry a checkbox
 * that is ticked when their car is in the selectCar list the caller passes in.
 */
package cn.com.rendavia.auto.activity.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CarFactoryExpandableListAdapter implements ExpandableListAdapter {


	/**
	 * Groups are indexed by position in this flattened list, which runs across all letter sections
	 * in order.
	 */
	List<CarAllBean.CarBrand> listCarBrand = new ArrayList<>();
	/**
	 * This is the caller's list itself, not a copy, and getChildView checks it each time a row is
	 * bound.
	 */
	private List<CarAllBean.Car> selectCar;
	Context mContext;
	/**
	 * Runs parallel to letterArray: entry i is the group position where section i begins, and
	 * letterArray[i] is that section's title.
	 */
	int[] letterIndex;
	String[] letterArray;
	public CarFactoryExpandableListAdapter(Context context,List<CarAllBean.Car> selectCar) {
		this.selectCar=selectCar;
		mContext = context;
		List<CarAllBean> allCarList = new CarTypeUtils().getCarFactory(mContext);
		letterIndex = new int[allCarList.size()];
		letterArray = new String[allCarList.size()];
		// letterIndex holds the position of each letter section's first brand in the flattened list
		for (int i = 0; i < allCarList.size(); i++) {
			listCarBrand.addAll(allCarList.get(i).getList());
			// Worked example: sections of 3, 5 and 2 brands give letterIndex {0, 3, 8}. Entry 0
			// keeps the array's default of 0 and entry 1 is the size of section 0. From entry 2
			// on, each entry is the previous section's size plus the previous entry.
			if (i > 0) {
				letterIndex[i] = allCarList.get(i - 1).getList().size();
				if (i > 1) {
					letterIndex[i] += letterIndex[i - 1];
				}
			}
			letterArray[i] = allCarList.get(i).getTitle();
		}
	}

	public List<CarAllBean.CarBrand> getListCarBrand() {
		return listCarBrand;
	}

	@Override

	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public int getGroupCount() {
		return listCarBrand.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// groupPosition must be below getGroupCount(); the children are the cars in that brand's
		// own list.
		return listCarBrand.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listCarBrand.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listCarBrand.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_letter, null);
		TextView txt_letter = (TextView) view.findViewById(R.id.txt_letter);
		boolean hasIndex = false;
		int index = 0;
		// The loop checks every section start and does not stop at a match. If an empty section
		// starts at the same position as the next one, the later section's title is the one shown.
		for (int i = 0; i < letterIndex.length; i++) {
			if (groupPosition == letterIndex[i]) {
				hasIndex = true;
				index = i;
			}
		}
		if (hasIndex) {
			txt_letter.setVisibility(View.VISIBLE);
			txt_letter.setText(letterArray[index]);
		} else
			txt_letter.setVisibility(View.GONE);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);

		txt_title.setText(listCarBrand.get(groupPosition).getTitle());
		LogUtil.i(" getTitle" + listCarBrand.get(groupPosition).getTitle());
		ImageView img_car_icon = (ImageView) view.findViewById(R.id.img_car_icon);
		LogUtil.i(" Logo" + listCarBrand.get(groupPosition).getLogo());
		GlideUtils.loadDef(mContext, listCarBrand.get(groupPosition).getLogo(), img_car_icon);

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_child_check_text, null);
		TextView txt_child = (TextView) view.findViewById(R.id.txt_child);
		txt_child.setText(listCarBrand.get(groupPosition).getList().get(childPosition).getTitle());

		CheckBox check_def = (CheckBox) view.findViewById(R.id.check_def);
		// Membership is decided by List.contains, so it depends on how Car defines equals.
		if (selectCar.contains(listCarBrand.get(groupPosition).getList().get(childPosition))) {
			check_def.setChecked(true);
		} else {
			check_def.setChecked(false);
		}
		return view;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}
}
