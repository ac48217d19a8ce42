package cn.com.rendavia.auto.widget.pop;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.rendavia.auto.R;

import java.util.Arrays;
import java.util.List;

/**
 * A drop-down list under a filter button. Tapping a row closes it and reports the row's index in
 * the list it was built from.
 */
public class ListPopWindow extends PopupWindow {

    public interface OnPopItemSelectListener {
        void onPopItemSelect(int pos);
    }

    private OnPopItemSelectListener onPopItemSelectListener;

    public ListPopWindow(FragmentActivity context, String[] items) {
        // Arrays.asList keeps the array's order, so reported positions are array indexes.
        this(context, Arrays.asList(items));
    }

    public ListPopWindow(FragmentActivity context, List<String> list) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_pop_list, null);
        ListView listView = (ListView) contentView.findViewById(R.id.list_pop);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_pop_list_item, R.id.txt_pop_item, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is closed before the listener runs.
                dismiss();
                if (onPopItemSelectListener != null) {
                    // The ListView has no header, so position is the index in the list it was
                    // built from.
                    onPopItemSelectListener.onPopItemSelect(position);
                }
            }
        });
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the back key and outside touches reach the window.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for a touch outside to close the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnPopItemSelectListener(OnPopItemSelectListener onPopItemSelectListener) {
        this.onPopItemSelectListener = onPopItemSelectListener;
    }

    /**
     * Opens the list below the given view, as wide as it.
     */
    public void showPopupWindow(View parent) {
        // Before layout the anchor's width is 0. In that case the list wraps its content instead.
        setWidth(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        // Opens below the anchor, aligned to its left edge.
        showAsDropDown(parent);
    }
}
