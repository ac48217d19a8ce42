/*
 * Filter screen that shows the inherited selection bar with two visible buttons, hides the third,
 * and sends all three buttons' clicks to one shared listener.
 */
package cn.com.rendavia.auto.activity;

import android.view.View;
import android.widget.Button;

import cn.com.rendavia.auto.R;

public abstract class ICFilterActivity<T> extends ICBaseFilterRecyclerActivity<T> {
    protected Button btn_select_1;
    protected Button btn_select_2;
    protected Button btn_select_3;

    @Override
    protected void initFilter() {
        // Runs the parent's filter setup before touching layout_select_group, a field inherited
        // from it.
        super.initFilter();
        layout_select_group.setVisibility(View.VISIBLE);
        btn_select_1 = (Button) findViewById(R.id.btn_select_1);
        btn_select_2 = (Button) findViewById(R.id.btn_select_2);
        btn_select_3 = (Button) findViewById(R.id.btn_select_3);
        // GONE removes the third button from the layout, yet the next lines still give it the
        // shared listener.
        btn_select_3.setVisibility(View.GONE);
        btn_select_1.setOnClickListener(clickListener);
        btn_select_2.setOnClickListener(clickListener);
        btn_select_3.setOnClickListener(clickListener);
    }

    // The filter buttons currently trigger no action.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    return;
            }
        }
    };
}
