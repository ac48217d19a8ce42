/*
 * Menu screen with two tappable layouts: one opens EquipmentReceiveListActivity and the other
 * opens EquipmentMyQuoteListActivity.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;

public class EquipmentOperateActivity extends ICBaseActivity {
    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("找设备");
    }

    private View layout_receive;
    private View layout_quote;

    @Override
    protected void initView() {
        super.initView();
        // The layout must be set before findViewById, or both lookups return null and the listener
        // calls throw.
        setContentView(R.layout.activity_equipment_operate);
        layout_receive = findViewById(R.id.layout_receive);
        layout_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(EquipmentReceiveListActivity.class);
            }
        });
        layout_quote = findViewById(R.id.layout_quote);
        layout_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(EquipmentMyQuoteListActivity.class);
            }
        });
    }
}
