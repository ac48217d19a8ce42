/*
 * Builds and shows a styled alert dialog through chained calls. The constructor only stores the
 * context and its default display. builder() must run next, because it inflates the layout, finds
 * the views every setter writes to and creates the Dialog. The setters fill in texts and click
 * handlers and raise flags. show() calls setLayout(), which reads those flags to choose the
 * visible views and button backgrounds, and then shows the dialog.
 */
package cn.com.rendavia.auto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;

public class BaseAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_dialog_title;
    private TextView txt_dialog_msg;
    private Button btn_dialog_cancel;
    private Button btn_dialog_sure;
    private ImageView img_line;
    private Display display;
    /**
     * Set by the matching setters and read only by setLayout(). Nothing resets them, so a second
     * show() keeps the earlier choices.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public BaseAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept for builder(), which sizes the dialog to 85% of this display's width.
        display = windowManager.getDefaultDisplay();
    }

    public BaseAlertDialog builder() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_alert, null);

        // 获取控件

        lLayout_bg = (LinearLayout) view
                .findViewById(R.id.lLayout_bg);


        // Every part starts hidden and setLayout() reveals only what the setters asked for, so
        // unused parts take no space.
        txt_dialog_title = (TextView) view.findViewById(R.id.txt_dialog_title);
        txt_dialog_title.setVisibility(View.GONE);

        txt_dialog_msg = (TextView) view.findViewById(R.id.txt_dialog_msg);
        txt_dialog_msg.setVisibility(View.GONE);

        btn_dialog_cancel = (Button) view.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_cancel.setVisibility(View.GONE);

        btn_dialog_sure = (Button) view.findViewById(R.id.btn_dialog_sure);
        btn_dialog_sure.setVisibility(View.GONE);

        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The background then gets a fixed width of 85% of the display width and a height that
        // wraps its content; for example, 918 px on a 1080 px wide display.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public BaseAlertDialog setTitle(String title) {
        showTitle = true;
        // Only an exact empty string gets the default text; null does not match and is passed to
        // setText unchanged.
        if ("".equals(title)) {
            txt_dialog_title.setText("标题");
        } else {
            txt_dialog_title.setText(title);
        }
        return this;
    }

    public BaseAlertDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_dialog_msg.setText("内容");
        } else {
            txt_dialog_msg.setText(msg);
        }
        return this;
    }

    public BaseAlertDialog setCancelable(boolean cancel) {
        // Like every setter, this needs builder() to have run first, since that is where dialog is
        // created.
        dialog.setCancelable(cancel);
        return this;
    }

    public BaseAlertDialog setSureButton(String text,
                                         final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_dialog_sure.setText("确定");
        } else {
            btn_dialog_sure.setText(text);
        }
        // The wrapper runs the caller's listener if there is one and then always dismisses, so a
        // null listener gives a button that only closes the dialog.
        btn_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public BaseAlertDialog setCancelButton(String text,
                                           final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_dialog_cancel.setText("取消");
        } else {
            btn_dialog_cancel.setText(text);
        }
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Maps the flags to visible views. With only setSureButton called, the confirm button shows
     * alone with the single-button background and no divider. With both buttons set, they get left
     * and right backgrounds and the divider line appears.
     */
    private void setLayout() {


        // With neither title nor message set, a default title is shown so the dialog is never
        // blank.
        if (!showTitle && !showMsg) {

            txt_dialog_title.setText("提示");
            txt_dialog_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_dialog_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_dialog_msg.setVisibility(View.VISIBLE);
        }

        // With no button set, a default confirm button appears whose click only dismisses.
        if (!showPosBtn && !showNegBtn) {
            btn_dialog_sure.setText("确定");
            btn_dialog_sure.setVisibility(View.VISIBLE);
            btn_dialog_sure
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
            btn_dialog_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (showPosBtn && showNegBtn) {
            btn_dialog_sure.setVisibility(View.VISIBLE);
            btn_dialog_sure
                    .setBackgroundResource(R.drawable.alertdialog_right_selector);
            btn_dialog_cancel.setVisibility(View.VISIBLE);
            btn_dialog_cancel
                    .setBackgroundResource(R.drawable.alertdialog_left_selector);
            img_line.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_dialog_sure.setVisibility(View.VISIBLE);
            btn_dialog_sure
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btn_dialog_cancel.setVisibility(View.VISIBLE);
            btn_dialog_cancel
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        // Visibility is decided here rather than in the setters, so all setters must be called
        // before show().
        setLayout();
        dialog.show();
    }
}
