package cn.com.rendavia.auto.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;

/**
 * A bottom sheet that holds one panel of the subclass's own: show() adds the view returned by
 * setSheetView() under the title. builder() must be called first.
 */
public abstract class FullSheetDialog {

    protected Context context;
    protected Dialog dialog;
    protected TextView txt_title;
    protected TextView txt_cancel;
    protected LinearLayout layout_content;
    private View sheetView;

    public FullSheetDialog(Context context) {
        this.context = context;
    }

    public FullSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_action_sheet, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        // Unlike ActionSheetDialog, the panel goes straight into layout_content, and scroll_layout
        // is not used.
        layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
        // Shares bottomSheet, so placement and the cancel row match ActionSheetDialog.
        dialog = ActionSheetDialog.bottomSheet(context, view);
        return this;
    }

    /**
     * Builds the panel; show() puts it into layout_content.
     */
    public abstract View setSheetView();

    public void show() {
        View view = setSheetView();
        // The previous panel is removed, so repeated show() calls leave exactly one panel.
        if (sheetView != null) {
            layout_content.removeView(sheetView);
        }
        sheetView = view;
        // The panel takes the full width and its own height.
        layout_content.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
}
