package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;

import cn.com.rendavia.auto.dialog.BaseAlertDialog;

/**
 * The app's alert dialog, as built by BaseAlertDialog.
 */
public class AlertDialog extends BaseAlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    public AlertDialog builder() {
        super.builder();
        return this;
    }
}
