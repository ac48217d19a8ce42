// Stand-in for Android-PickerView's OptionsPickerView (a linked picker of up to three levels, as
// province / city / district): a dialog with a title, three lists side by side (tags "options1",
// "options2", "options3") and the buttons 取消 and 确定 (tag "submit"). Picking in a list narrows
// the next one; 确定 reports the three picked positions to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final ListView[] lists = new ListView[3];
    private final int[] picked = new int[3];
    private ArrayList<T> items1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private boolean hiddingArea;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
        // This is a plain dialog centred on the screen, unlike the library's picker, which slides
        // up from the bottom.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setTag("submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(picked[0], picked[1], picked[2]);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        int height = (int) (220 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(context);
            lists[i].setTag("options" + (i + 1));
            lists[i].setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            // A level changes only when a row of this ListView is tapped, where the library's
            // scrolling wheels pick as they come to rest.
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pick(level, position);
                }
            });
            wheels.addView(lists[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);
    }

    /** Shows two levels only (no third list). */
    public void setHiddingArea(boolean hiddingArea) {
        this.hiddingArea = hiddingArea;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The options of each level; with linkage the lower levels follow the upper picks. */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.items1 = options1 == null ? new ArrayList<T>() : options1;
        this.items2 = options2;
        this.items3 = options3;
        this.linkage = linkage;
        setSelectOptions(0, 0, 0);
    }

    /** The lists here do not wrap around, whatever is asked. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        picked[0] = Math.max(0, option1);
        picked[1] = Math.max(0, option2);
        picked[2] = Math.max(0, option3);
        refresh(0);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        lists[2].setVisibility(hiddingArea || items3 == null ? View.GONE : View.VISIBLE);
        dialog.show();
    }

    private void pick(int level, int position) {
        picked[level] = position;
        for (int i = level + 1; i < 3; i++) {
            picked[i] = 0;
        }
        refresh(level + 1);
    }

    /** Refills the lists from the given level down, keeping the picks that still exist. */
    private void refresh(int from) {
        for (int level = from; level < 3; level++) {
            List<T> items = itemsOf(level);
            if (picked[level] >= items.size()) {
                picked[level] = 0;
            }
            lists[level].setAdapter(new ArrayAdapter<T>(context, android.R.layout.simple_list_item_activated_1, items));
            if (!items.isEmpty()) {
                lists[level].setItemChecked(picked[level], true);
                lists[level].setSelection(picked[level]);
            }
        }
    }

    private List<T> itemsOf(int level) {
        List<T> none = new ArrayList<>();
        if (level == 0) {
            return items1;
        }
        int p1 = linkage ? picked[0] : 0;
        if (level == 1) {
            return items2 == null || p1 >= items2.size() ? none : items2.get(p1);
        }
        int p2 = linkage ? picked[1] : 0;
        if (items3 == null || p1 >= items3.size() || p2 >= items3.get(p1).size()) {
            return none;
        }
        return items3.get(p1).get(p2);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
