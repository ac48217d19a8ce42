/*
 * Pays for an order by wallet, WeChat or Alipay and, on success, returns is_buy = 1 to the caller.
 * initData reads the order number, order id and amount from the intent. Tapping one of three check
 * icons sets payment_type, which defaults to wallet. sendPay posts the order number and type, and
 * handlerResponse acts on the server reply according to the chosen type. Wallet payment finishes
 * at once. Alipay runs off the main thread and reports back through mHandler. WeChat is launched
 * with server-supplied signing fields, and its outcome is read from the shared
 * ConstantPayResult.status in onActivityResult.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.annotation.SuppressLint;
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
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.alipay.PayResult;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.MyPayResult;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.wxapi.ConstantPayResult;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class MyHammerPayActivity extends ICBaseActivity {

    private View layout_weixin;

    private View layout_alipay;

    private View layout_pay;

    private TextView txt_send;

    private String orders_number;

    /**
     * Server payment code: 1 wallet, 2 WeChat, 3 Alipay. It stays 1 unless an icon is tapped.
     */
    private int payment_type=1;

    /**
     * Slot 0 is the Alipay icon, slot 1 WeChat and slot 2 wallet, in the order setCheckView maps
     * them.
     */
    private ImageView[] checkView=new ImageView[3];

    private double money;

    private TextView txt_money;

    private String orders_id;

    @Override
    protected void initData() {
        orders_number=getIntent().getStringExtra("orders_number");
        orders_id = getIntent().getStringExtra("orders_id");
        // The amount defaults to 0 when the extra is missing; it is only displayed and is never
        // sent in sendPay.
        money = getIntent().getDoubleExtra("money",0);

        if(TextUtils.isEmpty(orders_number)){
            showToast("数据错误 orders_number");
            finish();
        }
        LogUtil.i("============money====="+money);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("接单");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay);


        layout_alipay=findViewById(R.id.layout_alipay);

        layout_weixin=findViewById(R.id.layout_weixin);

        layout_pay=findViewById(R.id.layout_pay);

        checkView[0]= (ImageView) findViewById(R.id.img_check_ali);
        checkView[1]= (ImageView) findViewById(R.id.img_check_weixin);
        checkView[2]= (ImageView) findViewById(R.id.img_check_pay);


        txt_money= (TextView) findViewById(R.id.txt_money);
        txt_money.setText("总价：" + money+"元");
        LogUtil.i("============money====="+money);

        txt_send= (TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPay();
            }
        });

        // The loop copies i into a final local so that each listener keeps its own index.
        for(int i=0;i<3;i++){
            final  int index=i;
            checkView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCheckView(index);
                }
            });
        }
    }


    private void setCheckView(int index) {

        // Icon slots map to payment codes in reverse. For example, tapping the WeChat icon (slot
        // 1) sets payment_type to 2, so handlerResponse takes the WeChat path.
        switch (index){
            case 0:payment_type=3;break;
            case 1:payment_type=2;break;
            case 2:payment_type=1;break;
        }
        // Every icon is reset first and then only the chosen one is marked, so exactly one icon
        // appears selected.
        for(int i=0;i<3;i++){
            checkView[i].setImageResource(R.drawable.icon_check_def);
            if(i==index){
                checkView[i].setImageResource(R.drawable.icon_check_select);
            }
        }
    }


    private void sendPay() {
        mProgressDao.showProgress(mContext);
        Map<String,String> params=new HashMap<>();
        params.put("orders_number",""+orders_number);
        params.put("payment_type",""+payment_type);
        // Only the order number and payment type are sent; the amount comes from the server side.
        sendNetRequest("https://api.example/index.php?r=api-pay",params,this);
    }


    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);

        DataTemplant<MyPayResult> dataTemplant=new GsonUtils<MyPayResult>(MyPayResult.class,response).testFromJson();
        LogUtil.i("==========dataTemplant======="+dataTemplant);

        if(dataTemplant!=null){
            if(dataTemplant.getError_code()==200){
                if(dataTemplant.getData()!=null){
                    LogUtil.i("获取订单支付");
                    LogUtil.i("获取订单支付"+String.valueOf(dataTemplant.getData()));
                    // The type is read when the reply arrives, and it picks the path for the
                    // returned data. WeChat uses the signing fields, Alipay uses only the order
                    // string, and wallet is already settled.
                    if(payment_type == 2)
                    {
                        //微信
                        payByWeiXin(dataTemplant.getData());
                    }
                    else if(payment_type == 3)
                    {
                        //支付宝
                        payByAlipay(dataTemplant.getData().getOrder_string());
                    }
                    else if(payment_type == 1)
                    {
                        //钱包支付成功
                        goSuccess();
                        LogUtil.i("支付成功");
                        LogUtil.i("支付成功"+String.valueOf(dataTemplant.getData()));
                    }
                }
            }
            if(dataTemplant.getError_code()==400){
                showToast(dataTemplant.getError_message());
                // A 400 reply that reports the order as already bought still counts as success and
                // closes with is_buy = 1.
                if(dataTemplant.getData()!=null&&dataTemplant.getData().getIs_buy()==1){
                    goSuccess();
                }
            }
        }
    }

    /**
     * Message tag that ties the Alipay thread's result to the matching case in mHandler.
     */
    private final int SDK_PAY_FLAG = 1010;

    /**
     * The handler is made during construction on the main thread, so handleMessage runs there and
     * can show toasts and finish the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The object posted is the result map from payV2, so the cast matches what
                    // payByAlipay sends.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only a status of "9000" calls goSuccess. Any other status shows a
                        // failure toast and leaves the screen open so the user can pay again.
                        goSuccess();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    //通过服务器提供的data 获取支付的签名数据
    private void payByAlipay(final String orderInfo){

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyHammerPayActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // and not on the main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result is posted back to the main thread instead of being handled in this
                // worker thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    //通过服务器提供的data 获取支付的签名数据
    private void payByWeiXin(MyPayResult orderInfo)
    {
        // Resets the shared status before launching, so a stale success from an earlier payment
        // cannot finish this one.
        ConstantPayResult.status = 0;
        ConstantPayResult.order =(orders_id)+"";
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        LogUtil.i("=============payByWeiXin===========");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";    //AppID
        // Each server field is turned into a string by concatenation before it is placed in the
        // request.
        request.partnerId = orderInfo.getPartnerid() +"";
        request.prepayId= orderInfo.getPrepayid() +"";
        request.packageValue = orderInfo.getPackage_sign() +"";
        request.nonceStr= orderInfo.getNoncestr() +"";
        request.timeStamp= orderInfo.getTimestamp() +"";
        request.sign= orderInfo.getSign() +"";
        api.sendReq(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the shared status is checked; request and result codes are ignored, so any
        // returning result finishes the screen while status is 1.
        if(ConstantPayResult.status == 1)
        {
            // 支付成功
            goSuccess();
        }
    }

     void  goSuccess()
     {
         // The status is cleared again so the next payment starts from 0.
         ConstantPayResult.status = 0;
         Intent intent=new Intent();
         // The caller receives RESULT_OK with is_buy = 1 on every success path: wallet, Alipay
         // status 9000, WeChat status 1, or already bought.
         intent.putExtra("is_buy",1);
         setResult(RESULT_OK,intent);
         finish();
     }

}
