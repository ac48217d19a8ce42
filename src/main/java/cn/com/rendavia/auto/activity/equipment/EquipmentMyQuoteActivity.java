/*
 * Shows the current user's quote for one equipment order next to a summary of that order. initData
 * reads orders_id from the intent, finishes if it is empty, and otherwise requests the quote
 * detail. initView hides the finish text and the phone icon in the layout. On a 200 response, the
 * order part of the reply fills the order block and the quote part fills the quote block.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.EquipmentQuoteDetailBean;
import cn.com.rendavia.auto.bean.PurchaseBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *我的报价详情
 */

public class EquipmentMyQuoteActivity extends ICBaseActivity {

    String orders_id;
    /**
     * Quote-detail endpoint. The request sends only orders_id.
     */
    String url = "http://api.example/index.php?r=api-user/equipment-orders/my-quote-detail";

    @Override
    protected void initData() {
        orders_id = getIntent().getStringExtra("orders_id");
        if (TextUtils.isEmpty(orders_id)) {
            finish();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("orders_id", "" + orders_id);

            sendNetRequest(url, params, this);
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();

        setActTitle("报价详情");
    }

    @Override
    protected void initView() {
        super.initView();

        setContentView(R.layout.activity_equipment_my_quote);


        TextView txt_finish = (TextView) findViewById(R.id.txt_finish);
        txt_finish.setVisibility(View.GONE);
        ImageView img_phone = (ImageView) findViewById(R.id.img_phone);
        img_phone.setVisibility(View.GONE);


    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("=================" + "成功" + "==============" + response);


        DataTemplant<EquipmentQuoteDetailBean> dataTemplant = new GsonUtils<>(EquipmentQuoteDetailBean.class, response).fromJson();
        if (dataTemplant != null) {
            switch (dataTemplant.getError_code()) {
                case 200:


                    // The order block is filled before the quote block. Both read from the same
                    // parsed data object.
                    initPurchaseBean(dataTemplant.getData().getOrders_detail());
                    initQuoteBean(dataTemplant.getData().getQuote_info());


                    break;
            }
        }
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        LogUtil.i("error=" + error);
    }


    /**
     * 订单信息
     */
    void initPurchaseBean(PurchaseBean purchaseBean) {


        // Views are looked up inside their container because the order and quote blocks reuse ids
        // such as img_icon and txt_address. A lookup from the activity root would return only the
        // first match.
        headView = findViewById(R.id.layout_quote_order);

        TextView txt_title = (TextView) headView.findViewById(R.id.txt_title);
        txt_title.setText(purchaseBean.getEquipment_name());


        TextView txt_reply = (TextView) headView.findViewById(R.id.txt_reply);
        // INVISIBLE rather than GONE, so the reply field still keeps its space in the row layout.
        txt_reply.setVisibility(View.INVISIBLE);


        TextView txt_address = (TextView) headView.findViewById(R.id.txt_address);
        txt_address.setText(purchaseBean.getAddress());


        TextView txt_count = (TextView) headView.findViewById(R.id.txt_count);
        /**
         * 数量1件
         */
        txt_count.setText("数量" + purchaseBean.getQuantity() + "件");


        ImageView img_icon = (ImageView) headView.findViewById(R.id.img_icon);
        GlideUtils.loadDef(mContext, purchaseBean.getImg(), img_icon);

    }

    View headView;


    /**
     * 报价信息
     */
    void initQuoteBean(PurchaseBean purchaseBean) {

        // The quote is parsed into a PurchaseBean as well. Portrait, price, supplier name and
        // address all come from the quote part of the reply.
        View quoteView = findViewById(R.id.layout_quote);


        ImageView img_icon = (ImageView) quoteView.findViewById(R.id.img_icon);
        GlideUtils.loadDef(mContext, purchaseBean.getPortrait(), img_icon);

        TextView txt_price = (TextView) quoteView.findViewById(R.id.txt_price);
        // A price of 120 is shown as ¥120元/件.
        txt_price.setText("¥" + purchaseBean.getPrice() + "元/件");

        TextView txt_name = (TextView) quoteView.findViewById(R.id.txt_name);
        txt_name.setText("" + purchaseBean.getSupplier_name());

        TextView txt_address = (TextView) quoteView.findViewById(R.id.txt_address);
        txt_address.setText("" + purchaseBean.getAddress());



    }

}
