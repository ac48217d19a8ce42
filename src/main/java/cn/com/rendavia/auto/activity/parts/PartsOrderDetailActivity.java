/*
 * Shows the detail of one purchase order whose id arrives as the "orders_id" intent extra.
 * initData posts that id to the detail endpoint, and onSuccessResponse parses the reply into a
 * PurchaseBean. On error code 200, initPurchase fills the text views, sets the offer button's
 * label and clickability, and builds the photo slide pager. initPurchase writes to views that
 * initView looks up, so it depends on initView having run first. The offer button opens
 * EquipmentOfferActivity with the same id, and the call button dials the loaded order's phone.
 */
package cn.com.rendavia.auto.activity.parts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentOfferActivity;
import cn.com.rendavia.auto.adapter.PurchaseDetailSlideInit;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.PurchaseBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CallUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartsOrderDetailActivity extends ICBaseActivity {

    /**
     * Detail endpoint; initData posts the order id to it as the only parameter.
     */
    String url = "http://parts-service.example/index.php?r=api-user/purchase-orders/detail";
    String orders_id = "";
    /**
     * Stays null until a successful response with non-null data, so the call button does nothing
     * before then.
     */
    PurchaseBean purchase;

    ImageView img_back;


    View layout_slide;
    private TextView txt_order_title;
    private TextView txt_module;
    private TextView txt_car;
    private TextView txt_address;
    private TextView txt_message;
    private TextView txt_offer_now;
    private TextView txt_call;

    @Override
    protected void initData() {
        orders_id = getIntent().getStringExtra("orders_id");
        // TextUtils.isEmpty is true for both null and "", so a missing extra closes the screen
        // without sending any request.
        if (TextUtils.isEmpty(orders_id)) {
            finish();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("orders_id", "" + orders_id);
            sendNetRequest(url, params, this);
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_parts_order_detail);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layout_slide = findViewById(R.id.layout_slide);
        txt_order_title = (TextView) findViewById(R.id.txt_order_title);
        txt_module = (TextView) findViewById(R.id.txt_module);
        txt_car = (TextView) findViewById(R.id.txt_car);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_message = (TextView) findViewById(R.id.txt_message);
        txt_offer_now = (TextView) findViewById(R.id.txt_offer_now);
        txt_offer_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the raw order id, so this works even if the detail request has not
                // returned yet.
                Intent intent = new Intent(mContext, EquipmentOfferActivity.class);
                intent.putExtra("orders_id", orders_id);
                startActivity(intent);
            }
        });

        txt_call = (TextView) findViewById(R.id.txt_call);
        txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping before the detail has loaded is silently ignored.
                if (purchase != null)
                    CallUtils.callPhone(mContext, purchase.getPhone());
            }
        });
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("=================成功==============" + response);
        // A null parse result skips all handling.
        DataTemplant<PurchaseBean> dataTemplant = new GsonUtils(PurchaseBean.class, response).fromJson();
        if (dataTemplant != null)
            switch (dataTemplant.getError_code()) {
                // Only code 200 binds data; other codes get no handling in this method beyond what
                // the super call does.
                case 200:
                    initPurchase(dataTemplant.getData());
                    break;
            }
    }

    private void initPurchase(PurchaseBean data) {
        // Null data shows a toast and leaves the views and purchase unchanged.
        if (data == null)
            showToast("数据获取失败");
        else {
            purchase = data;
            txt_order_title.setText(data.getParts());
            txt_module.setText(data.getModule());
            txt_car.setText(data.getCar());
            txt_address.setText(data.getAddress());
            txt_message.setText(data.getRemark());
            if (txt_offer_now != null) {
                // A disabled order (enable 0) returns early, which also skips the photo pager
                // below.
                if (purchase.getEnable() == 0) {
                    txt_offer_now.setText("订单已关闭");
                    txt_offer_now.setClickable(false);
                    return;
                }
                // Status and quote checks both run, so if status is 1 and is_quote is 1 the later
                // quote label is the one left showing.
                if (purchase.getStatus() == 1) {
                    txt_offer_now.setText("订单已完成");
                    txt_offer_now.setClickable(false);
                }
                if (purchase.getIs_quote() == 1) {
                    txt_offer_now.setText("订单报过价");
                    txt_offer_now.setClickable(false);

                }
            }


            // Uses the photo list when it has entries; otherwise it wraps the single img value in
            // a one-item list so the pager still gets a list.
            if (purchase.getPhoto() != null && purchase.getPhoto().size() > 0) {
                new PurchaseDetailSlideInit().initSlidePager(mContext, layout_slide, purchase.getPhoto());
            } else {
                List<String> imgList = new ArrayList<>();
                imgList.add(purchase.getImg());
                new PurchaseDetailSlideInit().initSlidePager(mContext, layout_slide, imgList);
            }


        }

    }


    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        LogUtil.i("error=" + error);
    }
}
