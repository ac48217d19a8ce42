/*
 * Payment screen for a reward. It reads the order bean and amount from the intent into fields
 * declared by BasePayActivity, closes if no order was passed, and sets the pay layout before
 * initPayView builds the payment controls.
 */
package cn.com.rendavia.auto.activity.specialist;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BasePayActivity;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.utils.LogUtil;

public class SpecialistRewardPayActivity extends BasePayActivity {

    @Override
    protected void initData() {
        super.initData();
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        money = getIntent().getStringExtra("money");
        LogUtil.i("orderBean=================" + orderBean);
        LogUtil.i("money=================" + money);

        // Only a missing order ends the screen; a null money extra is passed through as is.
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
}
