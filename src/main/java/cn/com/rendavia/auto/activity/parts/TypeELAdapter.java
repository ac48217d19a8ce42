/*
 * Feeds an expandable list of modules, where each group is a ModuleListBean whose own list holds
 * its child modules. It also handles taps on child rows: the tapped module's id is sent to
 * PartsListActivity, which is started for a result on the activity the adapter was given.
 */
package cn.com.rendavia.auto.activity.parts;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.ModuleListBean;

import java.util.List;

/**
 * The parts modules of PartsSelectPartsActivity: a group per kind, a row per module. Tapping a
 * module opens its parts (PartsListActivity, request 200), whose pick the activity hands back.
 */
public class TypeELAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    private List<ModuleListBean> list;
    private Activity activity;

    public TypeELAdapter(ExpandableListView listView, List<ModuleListBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        // Building the adapter registers it as the list's child click listener, replacing any
        // listener set earlier; the adapter still has to be set on the list separately.
        listView.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(activity, PartsListActivity.class);
        intent.putExtra("module_id", getChild(groupPosition, childPosition).getModule_id());
        // The result comes back to the given activity's onActivityResult under request code 200,
        // so that activity must check for this code to take the pick.
        activity.startActivityForResult(intent, 200);
        // Returning true reports the tap as handled.
        return true;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ModuleListBean> children = list.get(groupPosition).getList();
        // A group whose list is null is shown with no children, so no child row for it is created
        // and getChild is never reached for it.
        return children == null ? 0 : children.size();
    }

    @Override
    public ModuleListBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public ModuleListBean getChild(int groupPosition, int childPosition) {
        // Used both to draw the row and to find the module id when a row is tapped; positions come
        // from the list view, so they stay within the counts above.
        return list.get(groupPosition).getList().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.parts_item_type_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.parts_item_type_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_title)).setText(getChild(groupPosition, childPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Keeping children selectable keeps their rows enabled, which taps need to reach
        // onChildClick.
        return true;
    }
}
