/*
 * Expandable two-level list of equipment categories where each child carries a check flag and each
 * group offers a toggle that checks or unchecks all its children. State lives in the beans: each
 * EquipmentCategoryBean holds its check flag and each EquipmentCategoryGroupBean holds
 * hasCheckAll, and group and child views are rebuilt from them on every call. Because observer
 * registration does nothing, notifyDataSetChanged does not reach the list; after a group toggle
 * the adapter redraws by collapsing and re-expanding that group through the ExpandableListView
 * passed to the constructor. A null child list is treated as having no children.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.EquipmentCategoryBean;
import cn.com.rendavia.auto.bean.EquipmentCategoryGroupBean;
import cn.com.rendavia.auto.utils.LogUtil;

import java.util.List;

public class EquipmentCategoryMultExpandableAdapter extends BaseExpandableListAdapter {
    protected List<EquipmentCategoryGroupBean> listCategory;
    protected Context mContext;
    protected int type;
    protected ExpandableListView listView;

    public EquipmentCategoryMultExpandableAdapter(Context context, List<EquipmentCategoryGroupBean> listCategory2, ExpandableListView listView) {
        this.listCategory = listCategory2;
        this.mContext = context;

        this.listView = listView;
    }


    /**
     * Observers are never stored, so data change notifications from this adapter have no effect;
     * redraws come from collapsing and expanding groups instead.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return listCategory.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<EquipmentCategoryBean> list = listCategory.get(groupPosition).getList();
        // A group whose child list is null reports 0 children, so the list shows none under it.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listCategory.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List list = listCategory.get(groupPosition).getList();
        return list != null ? list.get(childPosition) : null;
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so the listener set
        // below always belongs to the current group.
        View view = LayoutInflater.from(mContext).inflate(R.layout.equipment_item_group_select_all, null);

        TextView txt_item_title = (TextView) view.findViewById(R.id.txt_item_title);
        txt_item_title.setText(listCategory.get(groupPosition).getGroup_title());


        ImageView img_go_right = (ImageView) view.findViewById(R.id.img_go_right);


        if (isExpanded) {
            img_go_right.setImageResource(R.drawable.icon_expand_bottom);
        } else {
            img_go_right.setImageResource(R.drawable.icon_go_right);
        }

        LogUtil.i(" getTitle" + listCategory.get(groupPosition).getGroup_title());

        final TextView txt_check_all = (TextView) view.findViewById(R.id.txt_check_all);
        // Expanded groups swap the arrow for the toggle label; the label reads 反选 (invert) when
        // hasCheckAll is set and 全选 (select all) otherwise.
        if (isExpanded) {
            img_go_right.setVisibility(View.INVISIBLE);
            txt_check_all.setVisibility(View.VISIBLE);
            if (listCategory.get(groupPosition).isHasCheckAll()) {
                txt_check_all.setText("反选");
            } else {

                txt_check_all.setText("全选");
            }

            txt_check_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The label is flipped first so it matches the flag value set further down.
                    if (listCategory.get(groupPosition).isHasCheckAll()) {
                        txt_check_all.setText("全选");
                    } else {
                        txt_check_all.setText("反选");
                    }

                    List<EquipmentCategoryBean> list = listCategory.get(groupPosition).getList();
                    // A group with a null child list has no children to update.
                    for (int i = 0; list != null && i < list.size(); i++) {

                        // Children take the negation of the old flag before the flag is flipped,
                        // e.g. with hasCheckAll false every child becomes checked and the flag
                        // then becomes true; swapping these two steps would leave the children
                        // matching the old state.
                        list.get(i).setCheck(!listCategory.get(groupPosition).isHasCheckAll());


                    }


                    listCategory.get(groupPosition).setHasCheckAll(listCategory.get(groupPosition).isHasCheckAll() ? false : true);


                    if (listView != null) {
                        // Collapsing and re-expanding forces the child views to be rebuilt from
                        // the updated check flags, since change notifications are not delivered.
                        listView.collapseGroup(groupPosition);
                        listView.expandGroup(groupPosition);
                    }


                }
            });

        } else {

            // Collapsed groups show only the arrow; the toggle stays in the layout but hidden.
            img_go_right.setVisibility(View.VISIBLE);
            txt_check_all.setVisibility(View.INVISIBLE);

        }


        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Each call inflates a new child view and takes the check icon from the bean, so scrolling
        // back to a row shows its stored state.
        View view = LayoutInflater.from(mContext).inflate(R.layout.equipment_item_group_child, null);

        TextView txt_item_child_title = (TextView) view.findViewById(R.id.txt_item_child_title);

        final List<EquipmentCategoryBean> list = listCategory.get(groupPosition).getList();

        if (list != null) {
            txt_item_child_title.setText(list.get(childPosition).getTitle());


            final ImageView img_go_right = (ImageView) view.findViewById(R.id.img_go_right);
            img_go_right.setVisibility(View.VISIBLE);


            if (list.get(childPosition).isCheck()) {
                img_go_right.setImageResource(R.drawable.icon_check_select);
            } else {
                img_go_right.setImageResource(R.drawable.icon_check_def);
            }


            img_go_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The icon is swapped at once and the bean's flag toggled, so the next rebuild
                    // and the group toggle see the same state.
                    if (list.get(childPosition).isCheck()) {
                        img_go_right.setImageResource(R.drawable.icon_check_def);


                    } else {
                        img_go_right.setImageResource(R.drawable.icon_check_select);
                    }
                    list.get(childPosition).setCheck(!list.get(childPosition).isCheck());
                }
            });
        } else {
            // With no child list only the title is cleared, and the check icon keeps its layout
            // default.
            txt_item_child_title.setText("");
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
        // Reports non-empty even when there are no groups.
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
