/*
 * Shows equipment categories as groups with child rows, reusing the data and fields of the
 * multiple-choice adapter it extends but drawing its own rows. Each group row shows its title and
 * an arrow that points down while open, and each child row shows its title and a right arrow.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.EquipmentCategoryGroupBean;

import java.util.List;

/**
 * The category list of EquipmentCategoryActivity, where one category is picked: the groups and
 * children of the multiple-choice adapter, without its ticks and select-all.
 */
public class EquipmentCategoryExpandableAdapter extends EquipmentCategoryMultExpandableAdapter {

    public EquipmentCategoryExpandableAdapter(Context context, List<EquipmentCategoryGroupBean> listCategory, int type) {
        // The null third argument and the type are kept in the parent's fields; nothing in this
        // class reads either.
        super(context, listCategory, null);
        this.type = type;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no state from an
        // earlier row carries over.
        View view = LayoutInflater.from(mContext).inflate(R.layout.equipment_item_group_select_all, null);
        TextView txt_item_title = (TextView) view.findViewById(R.id.txt_item_title);
        txt_item_title.setText(listCategory.get(groupPosition).getGroup_title());
        ImageView img_go_right = (ImageView) view.findViewById(R.id.img_go_right);
        // Open groups show the down arrow and closed groups the right arrow, matching the
        // isExpanded flag the list passes in.
        img_go_right.setImageResource(isExpanded ? R.drawable.icon_expand_bottom : R.drawable.icon_go_right);
        view.findViewById(R.id.txt_check_all).setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.equipment_item_group_child, null);
        TextView txt_item_child_title = (TextView) view.findViewById(R.id.txt_item_child_title);
        txt_item_child_title.setText(listCategory.get(groupPosition).getList().get(childPosition).getTitle());
        ImageView img_go_right = (ImageView) view.findViewById(R.id.img_go_right);
        img_go_right.setImageResource(R.drawable.icon_go_right);
        // The arrow is made visible here whatever the row layout sets by default.
        img_go_right.setVisibility(View.VISIBLE);
        return view;
    }
}
