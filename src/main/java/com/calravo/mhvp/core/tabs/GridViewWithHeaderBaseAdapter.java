package com.calravo.mhvp.core.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shows items in a grid inside a ListView (which can have headers): each list row is a row of
 * numColumns cells. Subclasses give the item count and the view of one item.
 */
public abstract class GridViewWithHeaderBaseAdapter extends BaseAdapter {

	private Context mContext;
	private int mNumColumns = 1;

	public GridViewWithHeaderBaseAdapter(Context context) {
		mContext = context;
	}

	public void setNumColumns(int numColumns) {
		// There is at least one column, so getCount never divides by zero.
		mNumColumns = Math.max(1, numColumns);
		notifyDataSetChanged();
	}

	public abstract int getItemCount();

	protected abstract View getItemView(int position, View convertView, ViewGroup parent);

	/**
	 * Spacing between the cell at columnIndex (rightView) and the one before it (leftView);
	 * none by default.
	 */
	protected void setPaddingAndMargin(View leftView, View rightView, int columnIndex) {
		leftView.setPadding(0, 0, 0, 0);
		rightView.setPadding(0, 0, 0, 0);
	}

	@Override
	public int getCount() {
		// Rows are rounded up: 7 items in 3 columns make 3 rows, and the last row has two hidden
		// cells.
		return (getItemCount() + mNumColumns - 1) / mNumColumns;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		LinearLayout rowView = (LinearLayout) convertView;
		// A recycled row with another column count, as after setNumColumns, is rebuilt instead of
		// reused.
		if (rowView == null || rowView.getChildCount() != mNumColumns) {
			rowView = new LinearLayout(mContext);
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < mNumColumns; i++) {
				rowView.addView(new FrameLayout(mContext),
						new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		for (int i = 0; i < mNumColumns; i++) {
			FrameLayout cell = (FrameLayout) rowView.getChildAt(i);
			int position = row * mNumColumns + i;
			if (position < getItemCount()) {
				View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
				View item = getItemView(position, old, cell);
				// Only a new item view replaces the cell's child; a reused one stays in place.
				if (item != old) {
					cell.removeAllViews();
					cell.addView(item);
				}
				cell.setVisibility(View.VISIBLE);
			} else {
				// Empty cells are INVISIBLE, not GONE, so they keep their weight and the last
				// row's cells line up with the rows above.
				cell.setVisibility(View.INVISIBLE);
			}
			// Spacing is set per pair of neighbours, starting with the second cell.
			if (i > 0) {
				setPaddingAndMargin(rowView.getChildAt(i - 1), cell, i);
			}
		}
		return rowView;
	}
}
