/*
 * Payment screen for listening to an answer. initData reads the serialized "orderBean" and the
 * "money" string into the BasePayActivity fields and finishes if there is no order. initView then
 * sets the pay layout and calls initPayView.
 */
package cn.com.rendavia.auto.module.help;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BasePayActivity;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.utils.LogUtil;

public class HelpListenPayActivity extends BasePayActivity {
    @Override
    protected void initData() {
        super.initData();
        orderBean = (OrderBean)getIntent().getSerializableExtra("orderBean");
        money = getIntent().getStringExtra("money");
        LogUtil.i("orderBean================="+orderBean);
        LogUtil.i("money================="+money);
        // Only the order is required. A missing money extra is logged as null but does not end the
        // screen.
        if(orderBean==null){
            showToast("订单未传入");
            finish();
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("旁听支付");
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_pay);
        initPayView();
    }


}
