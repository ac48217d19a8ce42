package cn.com.rendavia.auto.widget.dialog;

import android.content.Context;

/**
 * An action sheet whose rows are given when it is shown: show(items) hands the items to
 * setSheetView(String[]).
 */
public abstract class ActionSheetFullDialog extends ActionSheetDialog {

    /**
     * Starts empty, so a plain show() hands setSheetView(String[]) an empty array, not null.
     */
    private String[] items = new String[0];

    public ActionSheetFullDialog(Context context) {
        super(context);
    }

    @Override
    public ActionSheetFullDialog builder() {
        super.builder();
        return this;
    }

    @Override
    public void setSheetView() {
        setSheetView(items);
    }

    public abstract void setSheetView(String[] items);

    public void show(String[] items) {
        // Stored before show(), because show() calls setSheetView(), which reads these items.
        this.items = items;
        show();
    }
}
