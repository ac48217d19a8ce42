/*
 * Drives payment for one order: subclasses supply orderBean and money, which this class reads but
 * never sets, and call initPayView, whose three check images choose payment_type. sendPay posts
 * the order number and that type to the pay server, and handlerResponse then starts the WeChat or
 * Alipay SDK or completes at once, depending on payment_type. Alipay results come back to the main
 * thread through mHandler, while WeChat results come back through the static ConstantPayResult
 * fields, which onResume and onActivityResult check. Each success path calls goSuccess, which
 * returns is_buy=1 to the calling screen and closes this one.
 */
package cn.com.rendavia.auto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.alipay.PayResult;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.MyPayResult;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.wxapi.ConstantPayResult;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePayActivity extends ICBaseActivity implements View.OnClickListener {
    protected View layout_alipay, layout_weixin, layout_pay;
    protected OrderBean orderBean;
    /**
     * Stays -1 until a check image is tapped; sendPay still sends -1 in that case, and
     * handlerResponse acts only on 1, 2 or 3.
     */
    protected int payment_type = -1;
    /**
     * Index order matters: 0 is the Alipay image, 1 the WeChat image and 2 the pay image, and
     * setCheckView maps each index to its payment_type.
     */
    protected ImageView[] checkView = new ImageView[3];
    protected String money;
    private TextView txt_money, txt_send;


    protected void initPayView() {
        layout_alipay = findViewById(R.id.layout_alipay);
        layout_weixin = findViewById(R.id.layout_weixin);
        layout_pay = findViewById(R.id.layout_pay);
        checkView[0] = (ImageView) findViewById(R.id.img_check_ali);
        checkView[1] = (ImageView) findViewById(R.id.img_check_weixin);
        checkView[2] = (ImageView) findViewById(R.id.img_check_pay);
        txt_money = (TextView) findViewById(R.id.txt_money);
        // money is read here, so it must be set before initPayView runs; a null money shows as the
        // text "null" in the total.
        txt_money.setText("总价：" + money + "元");

        txt_send = (TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(this);

        for (int i = 0; i < 3; i++) {
            // The loop variable is copied into a final local so each anonymous listener keeps its
            // own index.
            final int index = i;
            checkView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckView(index);
                }
            });
        }
    }

    /**
     * Maps the tapped index to the code the server and handlerResponse expect: 0 gives 3, 1 gives
     * 2 and 2 gives 1, so tapping the WeChat image sets 2 and the reply then goes to payByWeiXin.
     */
    private void setCheckView(int index) {
        switch (index) {
            case 0:
                payment_type = 3;
                break;
            case 1:
                payment_type = 2;
                break;
            case 2:
                payment_type = 1;
                break;
        }
        // Every image is reset to the default icon before the tapped one is marked, so exactly one
        // shows as selected.
        for (int i = 0; i < 3; i++) {
            checkView[i].setImageResource(R.drawable.icon_check_def);
            if (i == index) {
                checkView[i].setImageResource(R.drawable.icon_check_select);
            }
        }
    }


    protected void sendPay() {

        // Without an order nothing is sent, and only a log line records it.
        if (orderBean == null) {
            LogUtil.i("未找到订单");
            return;
        }

        String pay_password = "";
        if (App.user != null) {
            if (App.user.getPay_password() == 1) {
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("orders_number", orderBean.getOrders_number() + "");
        params.put("payment_type", payment_type + "");
        params.put("pay_password", pay_password + "");

        // Passing this as the listener routes the server reply through onSuccessResponse into
        // handlerResponse below.
        sendNetRequest("https://pay-server.example/index.php?r=api-pay", params, this);
    }


    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);
        // The reply is parsed into a DataTemplant; a null result skips every branch, including the
        // progress dismiss at the end.
        GsonUtils<MyPayResult> jsonTools = new GsonUtils<>(MyPayResult.class, response);
        DataTemplant<MyPayResult> dataTemplant = jsonTools.testFromJson();
        LogUtil.i("==========dataTemplant=======" + dataTemplant);
        if (dataTemplant != null) {
            if (dataTemplant.getError_code() == 200) {

                if (dataTemplant.getData() != null) {
                    LogUtil.i("获取订单支付");
                    LogUtil.i("获取订单支付" + dataTemplant.getData() + "");
                    if (payment_type == 2) {
                        payByWeiXin(dataTemplant.getData());
                    } else if (payment_type == 3) {
                        payByAlipay(dataTemplant.getData().getOrder_string());
                    } else if (payment_type == 1) {
                        // Type 1 needs no third-party SDK, so a 200 reply with data counts as paid
                        // straight away.
                        goSuccess();

                        LogUtil.i("支付成功");
                        LogUtil.i("支付成功" + dataTemplant.getData() + "");
                    }
                }
            }
            // Checked separately from 200: the server message is shown, and the order is still
            // treated as paid when the data reports is_buy equal to 1.
            if (dataTemplant.getError_code() == 400) {
                showToast(dataTemplant.getError_message());

                if (dataTemplant.getData() != null) {

                    if (dataTemplant.getData().getIs_buy() == 1) {
                        goSuccess();
                    }
                }
            }
            mProgressDao.dismissProgress(mContext);
        }
    }


    /**
     * Tag that links the message posted by the Alipay thread to the matching case in mHandler.
     */
    private final int SDK_PAY_FLAG = 1010;

    private void payByAlipay(final String orderInfo) {


        // payV2 blocks until the user leaves the Alipay screen, so it runs on its own thread and
        // hands its result map to mHandler to reach the main thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BasePayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private void payByWeiXin(MyPayResult orderInfo) {
        // Clears any earlier status and records this order id, so onResume only treats a status of
        // 1 as success when it belongs to this order.
        ConstantPayResult.status = 0;
        ConstantPayResult.order = "" + orderBean.getOrders_id();
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp("YOUR_WX_APP_ID");

        LogUtil.i("=============payByWeiXin===========");

        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        // Each field is joined with an empty string, so a null value from the server is sent as
        // the text "null".
        request.partnerId = orderInfo.getPartnerid() + "";
        request.prepayId = orderInfo.getPrepayid() + "";
        request.packageValue = orderInfo.getPackage_sign() + "";
        request.nonceStr = orderInfo.getNoncestr() + "";
        request.timeStamp = orderInfo.getTimestamp() + "";
        request.sign = orderInfo.getSign() + "";
        api.sendReq(request);

    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        goSuccess();
                        Toast.makeText(BasePayActivity.this, "支付成功", Toast
                                .LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(BasePayActivity.this, "支付失败", Toast
                                .LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("================onResume====支付 返回===============");
        LogUtil.i("ConstantPayResult.order=========================" + ConstantPayResult.order);
        LogUtil.i(" ConstantPayResult.statusr=========================" + ConstantPayResult.status);
        if (orderBean == null) {
            return;
        }
        LogUtil.i("orderBean.getOrders_id().order=========================" + orderBean.getOrders_id());

        // The id is turned into a string to match how payByWeiXin stored it, and both the id and a
        // status of 1 must match before the order counts as paid.
        if ((orderBean.getOrders_id() + "").equals(ConstantPayResult.order) && ConstantPayResult.status == 1) {
            goSuccess();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request and result codes are ignored; only the static WeChat status decides success
        // here.
        if (ConstantPayResult.status == 1) {
            goSuccess();
        }

    }

    protected void goSuccess() {
        // Status goes back to 0 so a later onResume does not report the same payment again.
        ConstantPayResult.status = 0;

        Intent intent = new Intent();
        intent.putExtra("is_buy", 1);
        // The result must be set before finish so the caller receives is_buy=1 in its
        // onActivityResult.
        setResult(Activity.RESULT_OK, intent);
        finish();
        showToast("支付成功");
    }


}
