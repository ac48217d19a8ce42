/*
 * Builds a sheet of tappable rows from a string array: one fixed-height, centred text row per
 * item, with a thin divider between rows. Tapping a row stores its trimmed text and index into
 * select and position and closes the dialog, so callers read getSelect and getPosition after it is
 * dismissed.
 */
package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseSheetDialog extends ActionSheetFullDialog {
    protected int position = 0;
    protected String select;
    public List<String> mList = new ArrayList<String>();

    public BaseSheetDialog(Context context) {
        super(context);
    }

    public String getSelect() {
        return this.select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setSheetView(String[] items) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 45dp converted to pixels and rounded: density 2.0 gives 90.5, which the cast truncates
        // to 90.
        int height = (int) (45.0F * scale + 0.5F);
        // The loop ends only through the return once i reaches items.length; an empty array just
        // invalidates the layout.
        for (int i = 0; ; i++) {
            if (i >= items.length) {
                this.layout_content.invalidate();
                return;
            }
            final int index = i;
            // mList receives each index as text, "0", "1", ..., and is appended to on every call
            // without being cleared.
            mList.add(i + "");
            TextView textView = new TextView(this.context);
            textView.setText(items[index] + "");
            textView.setTextSize(18.0F);
            textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            this.layout_content.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // index is a final copy of i, so each listener keeps its own row number.
                    BaseSheetDialog.this.select = textView.getText().toString().trim();
                    BaseSheetDialog.this.setPosition(index);
                    BaseSheetDialog.this.dialog.dismiss();
                }
            });
            // A divider goes between rows only, never after the last row.
            if (index != items.length - 1) {
                View cutlineView = new View(this.context);
                cutlineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2Px(1)));
                cutlineView.setBackgroundColor(this.context.getResources().getColor(R.color.cutline));
                this.layout_content.addView(cutlineView);
            }
        }
    }
}
