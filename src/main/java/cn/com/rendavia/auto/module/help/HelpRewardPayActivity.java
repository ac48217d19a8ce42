/*
 * Pay screen for a reward question. It reads the order and amount from the intent and closes at
 * once when no order is given. Tapping the send button starts payment through the base pay class's
 * sendPay.
 */
package cn.com.rendavia.auto.module.help;

import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BasePayActivity;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.utils.LogUtil;

/**
 * 描述
 * ${悬赏支付}
 */
public class HelpRewardPayActivity extends BasePayActivity {

    @Override
    protected void initData() {
        super.initData();
        // The caller puts the order and the money in the intent. Only a missing order closes the
        // screen; a null money value is just logged.
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        money = getIntent().getStringExtra("money");
        LogUtil.i("orderBean=================" + orderBean);
        LogUtil.i("money=================" + money);
        if (orderBean == null) {
            showToast("订单未传入");
            finish();
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("悬赏支付");
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_pay);
        initPayView();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_send:
                sendPay();
                break;
        }
    }
}
