/*
 * Reads the current balance from the intent and shows it, then on the send button posts the typed
 * amount as a recharge request. A successful reply becomes the order that the inherited sendPay
 * goes on to pay, with the typed amount stored alongside it.
 */
package cn.com.rendavia.auto.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.BasePayActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值: the amount typed makes a recharge order (api-user/money/recharge), which is paid like
 * the other orders (BasePayActivity) by Alipay or WeChat; the wallet can't pay its own recharge,
 * so the layout has no balance row.
 */
public class RechargeActivity extends BasePayActivity {
	private double balance_money;
	private EditText edit_money;

	@Override
	protected void initData() {
		super.initData();
		// A missing extra gives 0, shown as 当前余额0.0元; a balance of 12.5 shows as 当前余额12.5元, since
		// the double is joined into the text as it is.
		balance_money = getIntent().getDoubleExtra("balance_money", 0);
	}

	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("充值");
	}

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_recharge);
		initPayView();
		edit_money = (EditText) findViewById(R.id.edit_money);
		((TextView) findViewById(R.id.txt_balance_money)).setText("当前余额" + balance_money + "元");
	}

	@Override
	public void onClick(View view) {
		// Only the send button is handled; clicks from any other view fall through and do nothing.
		switch (view.getId()) {
			case R.id.txt_send:
				recharge();
				break;
		}
	}

	private void recharge() {
		final String moneyStr = edit_money.getText().toString().trim();
		// Only an empty field is turned away here; any other text, once trimmed, is sent as the
		// money parameter as it stands.
		if (TextUtils.isEmpty(moneyStr)) {
			showToast("请输入充值金额");
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("money", moneyStr);
		// moneyStr is final so the reply handler can use it once the response arrives.
		sendNetRequest("http://service.example/index.php?r=api-user/money/recharge", params, new NetResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(OrderBean.class, response).testFromJson();
				// A reply that cannot be parsed shows a parse error; a code of 200 with no data
				// falls through to the server's message, just like any other code.
				if (dataTemplant == null) {
					showToast("数据解失败");
				} else if (dataTemplant.getError_code() == 200 && dataTemplant.getData() != null) {
					// orderBean and money are set before sendPay, and sendPay runs only when the
					// server answered 200 with an order.
					orderBean = dataTemplant.getData();
					money = moneyStr;
					sendPay();
				} else {
					showToast(dataTemplant.getError_message());
				}
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i(error);
				showToast("网络错误，请稍后重试");
			}
		});
	}
}
