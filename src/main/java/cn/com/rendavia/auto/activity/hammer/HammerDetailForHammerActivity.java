/*
 * Shows one order on the hammer side, including car and address, with a single button that posts
 * the order to the go-off endpoint. initData reads orders_id and requests the detail-for-hammer
 * view. showHammer1 fills the views and stores orderBean, and sendReq needs orderBean before it
 * posts. The reply comes back through handlerResponse, which on 200 with data opens the hammer
 * order list and closes this screen.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class HammerDetailForHammerActivity extends ICBaseActivity{

    private TextView txt_finish_time, txt_phone, txt_order_id, txt_car, txt_arrive_time, txt_send;
    private TextView txt_order_status, txt_address;
    /**
     * The order id from the "orders_id" extra, sent with both the detail and go-off requests.
     */
    private String orders_id;
    /**
     * Stays null until the detail reply is shown, and it blocks sendReq until then.
     */
    private OrderBean orderBean;

    @Override
    protected void initData() {
        orders_id = getIntent().getStringExtra("orders_id");

        if (TextUtils.isEmpty(orders_id)){
            showToast("数据错误 无expert_uid");
            finish();
        }
        getShow();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("抢单");
    }

    @Override
    protected void initView() {
        // The layout must be set before the view lookups that follow.
        setContentView(R.layout.activity_hammer_status_hammer);
        txt_car = (TextView) findViewById(R.id.txt_car);
        txt_order_id = (TextView) findViewById(R.id.txt_order_id);
        txt_arrive_time = (TextView) findViewById(R.id.txt_arrive_time);
        txt_finish_time = (TextView) findViewById(R.id.txt_finish_time);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_order_status = (TextView) findViewById(R.id.txt_order_status);
        txt_address = (TextView) findViewById(R.id.txt_address);

        txt_send = (TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button has no arguments of its own; the request carries only orders_id.
                sendReq();
            }
        });
    }

    private void getShow() {
        Map<String, String> params = new HashMap<>();
        params.put("orders_id",""+orders_id);

        sendNetRequest("http://api.example/index.php?r=api-hammer/default/detail-for-hammer",params,new NetResponseListener(){

            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                // 数据解析
                DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(OrderBean.class, response).testFromJson();
                // A null result means the response could not be parsed.
                if (dataTemplant == null) {
                    showToast("数据解失败");
                }else{
                    // Only 200 with data fills the views. 200 without data, 400 and other codes
                    // each toast and log the code.
                    if (dataTemplant.getError_code() == 200) {
                        if (dataTemplant.getData() != null){
                            showHammer1(dataTemplant.getData());
                        }else{
                            showToast("数据解析错？");
                            LogUtil.i("数据解析错?"+dataTemplant.getError_code());
                        }
                    }else if (dataTemplant.getError_code() == 400) {
                        showToast("未找到订单数据");
                        LogUtil.i("未找到订单数据"+dataTemplant.getError_code());
                    }else{
                        showToast("未知错误码"+dataTemplant.getError_code());
                        LogUtil.i("未知错误码"+dataTemplant.getError_code());
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                // Every transport error gives the same toast, whatever the error text or alert
                // flag.
                showToast("网络错误，请稍后重试");
            }
        });

    }

    private void sendReq() {
        // No go-off is sent until a detail reply has set orderBean.
        if (orderBean == null){
            showToast("订单获取未成功");
        }else{
            // The progress dialog is shown just before the request is sent.
            mProgressDao.showProgress(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("orders_id",""+orders_id);

            sendNetRequest("http://api.example/index.php?r=api-hammer/default/go-off",params,this);
        }
    }

    @Override
    public void handlerResponse(String response) {
        // The superclass handles the response first, then this class parses it.
        super.handlerResponse(response);
        LogUtil.i(response);
        // Data is parsed as Object because only error_code and whether data is present are used.
        DataTemplant<Object> dataTemplant = new GsonUtils<Object>(Object.class, response).testFromJson();
        LogUtil.i("=========="+"dataTemplant"+"======="+dataTemplant);
        if (dataTemplant != null) {
            // A 200 reply with null data does nothing: there is no toast and no navigation.
            if (dataTemplant.getError_code() == 200) {
                if (dataTemplant.getData() != null){
                    LogUtil.i("快锤出发");
                    LogUtil.i("已经出发"+dataTemplant.getData());
                    showToast("已经出发");
                    // the hammer's own list, on its 已出发 tab
                    startActivity(new Intent(mContext, HammerOrderForHammerActivity.class).putExtra("index", 2));
                    // finish runs after startActivity, so Back from the list does not return to
                    // this order.
                    finish();
                }
            }
            if (dataTemplant.getError_code() == 400) {
                showToast("未找到订单");
            }
        }
    }


    private void showHammer1(OrderBean orderBean) {
        if (orderBean != null) {
            LogUtil.i(orderBean);
            // Storing the bean unlocks sendReq.
            this.orderBean = orderBean;
            // The order number is concatenated onto "" so that setText receives a String.
            txt_order_id.setText(""+orderBean.getOrders_number());
            txt_arrive_time.setText(orderBean.getPre_arrive_time());
            txt_finish_time.setText(orderBean.getGo_off_time());
            txt_phone.setText(orderBean.getPhone());
            txt_car.setText(orderBean.getCar());
            txt_order_status.setText(orderBean.getStatus_label());
            txt_address.setText(orderBean.getAddress());
        }
    }
}
