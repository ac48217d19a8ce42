/*
 * Two-level list adapter over car data from CarTypeUtils.getCarType: each brand is a group and the
 * entries in its own list are its children. The constructor flattens the letter groups into
 * listCarBrand, recording each group's first flat position in letterIndex and its title in
 * letterArray. getGroupView uses these to put a letter header on the first brand of each group,
 * and getIndexByLetter maps a letter back to that position. The data are fixed after construction;
 * the observer methods keep nothing, so no change is ever signalled.
 */
package cn.com.rendavia.auto.activity.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CarExpandableListAdapter implements ExpandableListAdapter {
	Context mContext;
	List<CarAllBean.CarBrand> listCarBrand = new ArrayList<>();
	int[] letterIndex;

	/**
	 * Returns the flat group position where the given letter's brands start, or 0 when the letter
	 * is empty, null or not found; example: letters A, B, C with 3, 2 and 4 brands give "C" index
	 * 2 and a result of 5.
	 */
	public int getIndexByLetter(String letter) {
		int index = 0;
		for (int i = 0; i < letterArray.length; i++) {
			// The empty check sits inside the loop, so with an empty letterArray the method
			// returns 0 without reaching it.
			if (TextUtils.isEmpty(letter)) {
				return 0;
			}
			if (letter.equals(letterArray[i])) {
				index = i;
				break;
			}
		}
		// A match at index 0 and no match both leave 0, which is also the start of the first
		// group.
		if (index > 0) {
			if (letterIndex.length > index) {
				index = letterIndex[index];
			} else {
				index = 0;
			}
		}
		return index;
	}

	/**
	 * Letter titles, parallel to letterIndex.
	 */
	String[] letterArray;

	public CarExpandableListAdapter(Context mContext) {
		this.mContext = mContext;
		List<CarAllBean> allCarList = new CarTypeUtils().getCarType(mContext);
		letterIndex = new int[allCarList.size()];
		letterArray = new String[allCarList.size()];
		for (int i = 0; i < allCarList.size(); i++) {
			listCarBrand.addAll(allCarList.get(i).getList());
			if (i > 0) {
				// Start of group i is the size of group i-1 plus that group's start; group 0 stays
				// 0.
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

	public void registerDataSetObserver(DataSetObserver observer) {

	}

	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	public int getGroupCount() {
		return listCarBrand.size();
	}

	public int getChildrenCount(int groupPosition) {
		return listCarBrand.get(groupPosition).getList().size();
	}

	public Object getGroup(int groupPosition) {
		return listCarBrand.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return listCarBrand.get(groupPosition).getList().get(childPosition);
	}

	/**
	 * Positions serve as ids, and hasStableIds answers true, since the lists are not changed after
	 * construction.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(R.layout.car_item_group_letter, null);
		TextView txt_letter = (TextView) view.findViewById(R.id.txt_letter);
		boolean hasIndex = false;
		int index = 0;
		// A brand gets a header only when its position equals a group start; with no break, the
		// last matching group wins when an empty group shares a start.
		for (int i = 0; i < letterIndex.length; i++) {
			if (groupPosition == letterIndex[i]) {
				hasIndex = true;
				index = i;
			}
		}
		if (hasIndex) {
			txt_letter.setVisibility(View.VISIBLE);
			txt_letter.setText(letterArray[index]);
		} else {
			txt_letter.setVisibility(View.GONE);
		}

		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setText(listCarBrand.get(groupPosition).getTitle());
		LogUtil.i(" getTitle" + listCarBrand.get(groupPosition).getTitle());

		ImageView img_car_icon = (ImageView) view.findViewById(R.id.img_car_icon);
		LogUtil.i(" Logo" + listCarBrand.get(groupPosition).getLogo());
		GlideUtils.loadDef(mContext, listCarBrand.get(groupPosition).getLogo(), img_car_icon);
		return view;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.car_item_child_text, null);
		TextView txt_child = (TextView) view.findViewById(R.id.txt_child);
		// Children are cast to CarAllBean.Car, so an entry of another type throws
		// ClassCastException here.
		txt_child.setText(((CarAllBean.Car) (listCarBrand.get(groupPosition).getList().get(childPosition))).getTitle());
		return view;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Reports non-empty regardless of how many brands were loaded.
	 */
	public boolean isEmpty() {
		return false;
	}

	public void onGroupExpanded(int groupPosition) {

	}

	public void onGroupCollapsed(int groupPosition) {

	}

	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	public long getCombinedGroupId(long groupId) {
		return 0;
	}
}
