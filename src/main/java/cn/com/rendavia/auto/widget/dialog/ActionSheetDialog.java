package cn.com.rendavia.auto.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;

/**
 * A sheet that rises from the bottom of the screen: an optional title, a scrolling list that
 * subclasses fill in setSheetView(), and a cancel row. builder() must be called before setTitle()
 * and show(), because the views are only created there.
 */
public abstract class ActionSheetDialog {

    protected Context context;
    protected Dialog dialog;
    protected TextView txt_title;
    protected TextView txt_cancel;
    /**
     * The rows' scroll area. Its parent is a LinearLayout, so subclasses may cast its
     * LayoutParams to LinearLayout.LayoutParams to limit its height.
     */
    protected ScrollView scroll_layout;
    protected LinearLayout layout_content;
    /**
     * Height of the screen in pixels, for sizing the scroll area.
     */
    protected int height;

    public ActionSheetDialog(Context context) {
        this.context = context;
        // Read once, when the dialog is constructed.
        height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public ActionSheetDialog builder() {
        // The view is inflated without a root, so the layout's own width is ignored. bottomSheet
        // sets the width.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_action_sheet, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        scroll_layout = (ScrollView) view.findViewById(R.id.scroll_layout);
        layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
        // bottomSheet also sets the cancel row to close the dialog.
        dialog = bottomSheet(context, view);
        return this;
    }

    /**
     * A dialog at the bottom of the screen, as wide as it, holding the view of
     * widget_action_sheet; its cancel row closes it.
     */
    static Dialog bottomSheet(Context context, View view) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A minimum width equal to the screen's makes the sheet span the full width.
        view.setMinimumWidth(display.getWidth());
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The view must contain txt_cancel, because the result is used without a check.
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Gravity and zero offsets put the window flush against the bottom-left corner.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Shows the title row, which is hidden until a title is set.
     */
    public ActionSheetDialog setTitle(String title) {
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Adds the rows to layout_content; called by show().
     */
    public abstract void setSheetView();

    public void show() {
        // The rows are added on every show(), before the dialog appears.
        setSheetView();
        dialog.show();
    }
}
