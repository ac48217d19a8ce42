/*
 * Shows one order's details for the hammer-side user and lets them report that they have set off.
 * initData reads orders_id from the launching intent and closes the screen if it is empty.
 * Otherwise getShow fetches the order and showHammer1 fills the text views. Tapping txt_send posts
 * the go-off request through sendReq. That request passes the activity itself as listener, and
 * handlerResponse parses the reply. On code 200 with data, handlerResponse opens
 * HammerOrderDetailActivity with the same orders_id and closes this screen.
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

public class HammerDetailForHammerGoActivity extends ICBaseActivity {
    private TextView txt_car;
    private TextView txt_order_id;
    private TextView txt_arrive_time;
    private TextView txt_finish_time;
    private TextView txt_phone;
    private TextView txt_order_status;
    private TextView txt_address;
    private TextView txt_send;
    /**
     * Order key passed in under the intent extra "orders_id"; it is sent as the request parameter
     * of both calls.
     */
    private String orders_id;
    /**
     * Set only once the detail request succeeds; until then sendReq refuses to send.
     */
    private OrderBean orderBean;


    @Override
    protected void initData() {
        orders_id = (getIntent().getStringExtra("orders_id"));
        if (TextUtils.isEmpty(orders_id)) {
            showToast("数据错误 无expert_uid");
            finish();
            // Return after finish so getShow is never called without an order id.
            return;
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
                sendReq();
            }
        });
    }

    private void getShow() {
        Map<String, String> params = new HashMap<>();
        params.put("orders_id", "" + orders_id);
        // Uses an anonymous listener, so the detail reply is handled here and does not reach this
        // class's handlerResponse.
        sendNetRequest("http://api.example/index.php?r=api-hammer/default/detail-for-hammer", params, new NetResponseListener() {

            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(OrderBean.class, response).testFromJson();

                if (dataTemplant == null) {
                    showToast("数据解失败");

                    return;
                }
                // 200 fills the screen only when data is present, 400 means the order was not
                // found, and any other code is shown to the user with its value.
                if (dataTemplant.getError_code() == 200) {
                    if (dataTemplant.getData() == null) {
                        showToast("数据解析错？");
                        LogUtil.i("数据解析错?" + dataTemplant.getError_code());
                    } else {

                        showHammer1(dataTemplant.getData());

                    }
                } else if (dataTemplant.getError_code() == 400) {
                    showToast("未找到订单数据");
                    LogUtil.i("未找到订单数据" + dataTemplant.getError_code());
                } else {
                    showToast("未知错误码" + dataTemplant.getError_code());
                    LogUtil.i("未知错误码" + dataTemplant.getError_code());
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                showToast("网络错误，请稍后重试");
            }
        });
    }

    private void sendReq() {
        // Guards against a tap before the details have loaded, or after loading failed.
        if (orderBean == null) {
            showToast("订单获取未成功");
            return;

        }
        mProgressDao.showProgress(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("orders_id", "" + orders_id);
        // The activity itself is the listener here, unlike in getShow, so the go-off reply is
        // handled outside the anonymous detail handler.
        sendNetRequest("http://api.example/index.php?r=api-hammer/default/go-off", params, this);

    }

    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);
        // The reply is parsed with Object as data type because only error_code and the presence of
        // data are checked.
        DataTemplant<Object> dataTemplant = new GsonUtils<>(Object.class, response).testFromJson();
        LogUtil.i("==========dataTemplant=======" + dataTemplant);
        if (dataTemplant != null) {
            if (dataTemplant.getError_code() == 200) {
                // A 200 reply with null data does nothing, and the user stays on this screen.
                if (dataTemplant.getData() != null) {
                    LogUtil.i("快锤出发");
                    LogUtil.i("已经出发" + dataTemplant.getData());
                    showToast("已经出发");
                    Intent intent = new Intent(mContext, HammerOrderDetailActivity.class);
                    intent.putExtra("orders_id", "" + orders_id);
                    startActivity(intent);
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
            this.orderBean = orderBean;
            // The empty-string prefix turns the order number into a String, so setText treats it
            // as text and not as a resource id.
            txt_order_id.setText("" + orderBean.getOrders_number());
            txt_arrive_time.setText(orderBean.getPre_arrive_time());
            txt_finish_time.setText(orderBean.getGo_off_time());
            txt_phone.setText(orderBean.getPhone());
            txt_car.setText(orderBean.getCar());
            txt_order_status.setText(orderBean.getStatus_label());
            txt_address.setText(orderBean.getAddress());
        }
    }
}
