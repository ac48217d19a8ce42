/*
 * Screen that receives WeChat SDK callbacks and shows the payment outcome. initView inflates the
 * layout and finds txt_result before creating the API and passing it the launching intent, so
 * txt_result is set before onResp can run. onNewIntent sends later intents through the same
 * handler. onResp maps a pay-type response's errCode onto ConstantPayResult.status and a result
 * message.
 */
package cn.com.rendavia.auto.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.utils.LogUtil;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends ICBaseActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	
	TextView txt_result;
	
	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("支付结果");
    setActRightBtn("完成", 0,new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.pay_result);
		
		txt_result = (TextView) findViewById(R.id.txt_result);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this delivery rather than the
		// launching one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Incoming requests are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.i("微信 支付 相应");
		
		LogUtil.d("onPayFinish, errCode = " + resp.errCode);
		
		LogUtil.d("resp.getType() = " + resp.getType());
		
		// 5: 微信支付的回调类型
		if (resp.getType() == 5) {
		
			// finish only requests closing, so the status and text below are still set in this
			// call.
			finish();// 跳出支付界面
			
			switch (resp.errCode) {
			case 0:// 支付成功
				LogUtil.i("微信 支付 成功 ");
				ConstantPayResult.status = 1;
				txt_result.setText("支付成功");
				break;
			case -1:// 支付失败
				LogUtil.i("微信 支付 失败");
				ConstantPayResult.status = -1;
				txt_result.setText("支付失败");
				break;
			case -2:// 支付取消
				LogUtil.i("微信 支付 取消");
				ConstantPayResult.status = -2;
				txt_result.setText("支付已取消");
				break;
			// Any other code resets status to 0 and leaves the message unchanged.
			default:
				ConstantPayResult.status = 0;
				break;
			}
			
			LogUtil.i("微信 支付 完成 ");
			
			finish();
			
		} else {
			// Responses of other types change the message only, not ConstantPayResult.status.
			LogUtil.i("微信未回调");
			
			txt_result.setText("支付出错，请稍后查看");
			
		}
	}	
}
