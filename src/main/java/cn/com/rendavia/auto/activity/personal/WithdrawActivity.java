/*
 * Collects withdrawal details and submits them to the server. The balance arrives as the
 * "balance_money" intent extra; it is displayed, used to fill the all-funds shortcut, and used as
 * the upper bound for the amount entered. sendReq checks each field in turn, showing the first
 * problem as a toast, before posting the request. handlerResponse then closes the screen on
 * success or shows the server's message on code 400.
 */
package cn.com.rendavia.auto.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends ICBaseActivity {
	private EditText edit_real_name, edit_bank_name, edit_bank_number, edit_money;
	private TextView txt_balance_money, txt_send;// 余额,发送提现申请
	private TextView txt_all_money;// 全部提现
	/**
	 * Defaults to 0 when the extra is missing, which would limit every parsed amount to at most 0.
	 */
	private double balance_money;

	@Override
	protected void initData() {
		super.initData();
		balance_money = getIntent().getDoubleExtra("balance_money", 0);
	}

	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("提现");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_withdraw);
		edit_real_name = (EditText) findViewById(R.id.edit_real_name);
		edit_bank_name = (EditText) findViewById(R.id.edit_bank_name);
		edit_bank_number = (EditText) findViewById(R.id.edit_bank_number);
		edit_money = (EditText) findViewById(R.id.edit_money);
		txt_balance_money = (TextView) findViewById(R.id.txt_balance_money);
		// This line reads balance_money, so it relies on initData having set it before initView
		// runs.
		txt_balance_money.setText("当前余额" + balance_money + "元");

		txt_all_money = (TextView) findViewById(R.id.txt_all_money);
		txt_all_money.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fills in the whole balance as text; for example, 100.5 becomes "100.5".
				edit_money.setText(balance_money + "");
			}
		});

		txt_send = (TextView) findViewById(R.id.txt_send);
		txt_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendReq();
			}
		});
	}

	/**
	 * Fields are checked in order: name, bank, card number, amount. Only the first empty one is
	 * reported, and all input is trimmed first.
	 */
	private void sendReq() {
		String real_name, bank_name, bank_number, moneyStr;
		double money = 0;
		real_name = edit_real_name.getText().toString().trim();
		if (TextUtils.isEmpty(real_name)) {
			showToast("姓名不能为空");
		} else {
			bank_name = edit_bank_name.getText().toString().trim();
			if (TextUtils.isEmpty(bank_name)) {
				showToast("开户行不能为空");
			} else {
				bank_number = edit_bank_number.getText().toString().trim();
				if (TextUtils.isEmpty(bank_number)) {
					showToast("银行卡号不能为空");
				} else {
					moneyStr = edit_money.getText().toString().trim();
					if (TextUtils.isEmpty(moneyStr)) {
						showToast("请输入提现金额");
					} else {
						// If the text does not parse, for example "abc", money stays 0, so the
						// balance check below passes and the request is still sent.
						try {
							money = Double.parseDouble(moneyStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						LogUtil.i("=============money=============" + money);
						// With balance 100.5, entering 120 shows the limit toast, while 100.5 is
						// allowed because only amounts strictly greater are rejected.
						if (money > balance_money) {
							showToast("最多可以提现" + balance_money);
						} else {
							mProgressDao.showProgress(mContext);
							String url = "http://service.example/index.php?r=api-user/money/withdraw";
							Map<String, String> params = new HashMap<String, String>();
							params.put("account_holder", "" + real_name);
							params.put("bank_name", "" + bank_name);
							params.put("bank_number", "" + bank_number);
							// The trimmed text the user typed is sent, not the parsed double.
							params.put("money", "" + moneyStr);
							sendNetRequest(url, params, this);
						}
					}
				}
			}
		}
	}

	public void handlerResponse(String response) {
		super.handlerResponse(response);
		LogUtil.i(response);
		DataTemplant<Object> dataTemplant = new GsonUtils<Object>(Object.class, response).testFromJson();
		LogUtil.i("==========dataTemplant=======" + dataTemplant);
		if (dataTemplant != null) {
			// Success requires both code 200 and a non-null data field; a 200 without data closes
			// nothing and shows nothing.
			if (dataTemplant.getError_code() == 200 && dataTemplant.getData() != null) {
				LogUtil.i("快锤出发");
				LogUtil.i("已经出发" + dataTemplant.getData());
				showToast("提现成功");
				finish();
			}
			if (dataTemplant.getError_code() == 400) {
				showToast(dataTemplant.getError_message());
			}
		}
	};
}
