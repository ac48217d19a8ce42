/*
 * Overrides builder(), setTitle() and setMsg() to return this subclass, so a chain of calls can
 * continue into setPositiveButton() and setNegativeButton(). Those two hand their arguments
 * straight to setSureButton() and setCancelButton().
 */
package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;
import android.view.View;

import cn.com.rendavia.auto.dialog.BaseAlertDialog;

/**
 * The app's alert dialog, as built by BaseAlertDialog, with its buttons named positive (sure)
 * and negative (cancel).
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

    @Override
    public AlertDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    /**
     * Behaves like setSureButton(); only the name and the returned type differ.
     */
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setSureButton(text, listener);
        return this;
    }

    /**
     * Behaves like setCancelButton(); only the name and the returned type differ.
     */
    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setCancelButton(text, listener);
        return this;
    }
}
