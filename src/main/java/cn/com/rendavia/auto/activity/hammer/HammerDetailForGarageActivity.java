/*
 * Shows one order's status on the garage side and lets the garage send one of two actions for that
 * order. initData reads orders_id from the intent and requests the detail. A 200 reply with data
 * fills the views through showHammer1, which also stores orderBean. The two buttons call sendReq
 * with type 1 or 0, and sendReq refuses to send until orderBean is set. Otherwise it posts to the
 * arrive endpoint with this activity as the listener, so the reply comes back through
 * handlerResponse, and a 200 reply with data closes the screen.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class HammerDetailForGarageActivity extends ICBaseActivity{

    /**
     * The order id from the "orders_id" extra, sent with both the detail request and the action
     * request.
     */
    private String orders_id;
    /**
     * Stays null until a detail reply is shown, and sendReq uses it as the gate for sending an
     * action.
     */
    private OrderBean orderBean;
    private TextView txt_order_id, txt_arrive_time, txt_finish_time, txt_phone, txt_order_status, txt_hammer_name, txt_cancel, txt_send;
    private ImageView img_hammer_head;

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
        setActTitle("订单状态");
    }

    @Override
    protected void initView() {
        // The layout is set here, before the lookups, so that findViewById can resolve the fields
        // below.
        setContentView(R.layout.activity_hammer_status);
        txt_order_id = (TextView) findViewById(R.id.txt_order_id);
        txt_arrive_time = (TextView) findViewById(R.id.txt_arrive_time);
        txt_finish_time = (TextView) findViewById(R.id.txt_finish_time);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_order_status = (TextView) findViewById(R.id.txt_order_status);
        txt_hammer_name = (TextView) findViewById(R.id.txt_hammer_name);
        img_hammer_head = (ImageView) findViewById(R.id.img_hammer_head);

        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button sends type 1 and the send button below sends type 0, both to
                // the same endpoint.
                sendReq(1);
            }
        });
        txt_send = (TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReq(0);
            }
        });
    }

    private void getShow() {
        Map<String, String> params = new HashMap<>();
        params.put("orders_id",""+orders_id);

        sendNetRequest("http://api.example/index.php?r=api-hammer/default/detail-for-garage",params,new NetResponseListener(){
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                // 数据解析
                DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(OrderBean.class, response).testFromJson();
                // A null result means the response could not be parsed.
                if (dataTemplant == null) {
                    showToast("数据解失败");
                }else{
                    // Only 200 with non-null data fills the screen. 200 without data, 400 and any
                    // other code each show a toast and log the code.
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
                // Every transport error gives the same toast; the error text and the alert flag
                // are not used.
                showToast("网络错误，请稍后重试");
            }
        });
    }

    private void sendReq(int type) {
        // The action is blocked until the detail has loaded, because orderBean is set only in
        // showHammer1.
        if (orderBean == null){
            showToast("订单获取未成功");
        }else{
            mProgressDao.showProgress(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("orders_id",""+orders_id);
            // The type goes as a string, "1" for cancel and "0" for send.
            params.put("type",""+type);

            sendNetRequest("http://api.example/index.php?r=api-hammer/default/arrive",params,this);
        }
    }

    @Override
    public void handlerResponse(String response) {
        // The superclass handles the response before this class parses it.
        super.handlerResponse(response);
        LogUtil.i(response);
        // Data is parsed as a plain Object because only error_code and whether data is present are
        // checked.
        DataTemplant<Object> dataTemplant = new GsonUtils<Object>(Object.class, response).testFromJson();
        LogUtil.i("=========="+"dataTemplant"+"======="+dataTemplant);
        if (dataTemplant != null) {
            // A 200 reply with null data does nothing: there is no toast and the screen stays
            // open.
            if (dataTemplant.getError_code() == 200) {
                if (dataTemplant.getData() != null){
                    LogUtil.i("快锤到达");
                    LogUtil.i("快锤到达"+dataTemplant.getData());
                    showToast("提交成功");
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
            // Storing the bean here is what lets sendReq go ahead.
            this.orderBean = orderBean;
            // The order number is concatenated onto "" so that setText receives a String.
            txt_order_id.setText(""+orderBean.getOrders_number());
            txt_arrive_time.setText(orderBean.getPre_arrive_time());
            txt_finish_time.setText(orderBean.getGo_off_time());
            txt_phone.setText(orderBean.getPhone());
            txt_hammer_name.setText(orderBean.getUsername());
            txt_order_status.setText(orderBean.getStatus_label());
            GlideUtils.loadCircle(mContext, orderBean.getPortrait(), img_hammer_head);
        }
    }
}
