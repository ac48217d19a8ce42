/*
 * Payment screen for listening in on a question. It reads the order and amount from the intent
 * into orderBean and money from BasePayActivity, and closes with a toast when no order was passed.
 * It then shows activity_pay with initPayView, and a tap on txt_send calls sendPay.
 */
package cn.com.rendavia.auto.activity.expert;

import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BasePayActivity;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.utils.LogUtil;

/**
 * 旁听支付
 */
public class ExpertListenPayActivity extends BasePayActivity {

	@Override
	protected void initData() {
		super.initData();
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
		setActTitle("旁听支付");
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
