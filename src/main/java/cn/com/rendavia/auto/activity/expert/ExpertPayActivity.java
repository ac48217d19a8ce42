/*
 * Payment screen for a question to an expert, opened for a result by ExpertEditActivity with
 * orderBean and money extras. It stores both in fields from BasePayActivity and closes when the
 * order is missing. It then shows activity_pay through initPayView and calls sendPay when txt_send
 * is tapped.
 */
package cn.com.rendavia.auto.activity.expert;

import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BasePayActivity;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.utils.LogUtil;

/**
 * 问大师 支付
 */
public class ExpertPayActivity extends BasePayActivity {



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
		setActTitle("专家提问支付");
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
