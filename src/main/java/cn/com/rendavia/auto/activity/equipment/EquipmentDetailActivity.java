/*
 * Shows one equipment purchase request and lets the user call the buyer or start a quote. initData
 * reads orders_id from the launching intent and finishes at once if it is empty; otherwise it
 * requests the order details. onSuccessResponse parses the reply, and initPurchase fills the text
 * views, the image slider and the offer button state. initPurchase also keeps the bean in purchase
 * for the call button. The offer button opens EquipmentOfferActivity for a result; a returned
 * status of 1 replaces this screen with the user's quote detail for the same order.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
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

/**
 * 配件求购详情
 */

public class EquipmentDetailActivity extends ICBaseActivity {

    ImageView img_back;
    View layout_slide;

    /**
     * Null until a successful response arrives. While it is null, the call button does nothing.
     */
    PurchaseBean purchase;

    private TextView txt_order_title;//标题
    private TextView txt_count;//数量

    private TextView txt_message;//描述
    private TextView   txt_address;//地址

    private TextView    txt_offer_now;//马上报价
    private TextView    txt_call;//打电话

    /**
     * Request code used when opening the offer screen and checked again in onActivityResult.
     */
    private final int EQUIPMENT_OFFER=2323;


    /**
     * Sent to the detail request and also passed to the offer and quote screens, so all of them
     * refer to the same order.
     */
    String orders_id="";
    @Override
    protected void initData() {
        orders_id=getIntent().getStringExtra("orders_id");
        if (TextUtils.isEmpty(orders_id)){
            finish();
        }else{
            Map<String,String> params=new HashMap<>();
            params.put("orders_id",""+orders_id);

            sendNetRequest("http://api.example/index.php?r=api-user/equipment-orders/show",params,this);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_equipment_detail);

        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        layout_slide=findViewById(R.id.layout_slide);


        txt_order_title=(TextView) findViewById(R.id.txt_order_title);
        txt_count=(TextView) findViewById(R.id.txt_count);

        txt_address=(TextView) findViewById(R.id.txt_address);
        txt_message=(TextView) findViewById(R.id.txt_message);

        txt_offer_now=(TextView) findViewById(R.id.txt_offer_now);
        txt_offer_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mContext, EquipmentOfferActivity.class);
                intent.putExtra("orders_id",orders_id);
                // The offer screen gets the quote endpoint through the intent, together with the
                // order id.
                intent.putExtra("url","http://api.example/index.php?r=api-user/equipment-orders/quote");
                startActivityForResult(intent,EQUIPMENT_OFFER);
            }
        });
        txt_call=(TextView) findViewById(R.id.txt_call);
        txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (purchase!=null){
                    CallUtils.callPhone(mContext,purchase.getPhone());
                }
            }
        });
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================="+"成功"+"=============="+response);


        DataTemplant<PurchaseBean> dataTemplant= new GsonUtils<>(PurchaseBean.class,response).fromJson();
        if (dataTemplant!=null){
            // Only code 200 is handled. Any other code, or a reply that parses to null, leaves the
            // views unchanged.
            switch (dataTemplant.getError_code()){
                case 200:

                    initPurchase(dataTemplant.getData());


                    break;
            }
        }
    }





    /**
     * 记录求购信息
     */
    private void initPurchase(PurchaseBean data) {


        if (data==null){
            showToast("数据获取失败");
        }else{
            purchase=data;

            //设置标题
            txt_order_title.setText(data.getEquipment_name());

            //设置描述信息
            txt_address.setText(data.getAddress());
            txt_message.setText(data.getRemark());

            txt_count.setText(""+data.getQuantity());
            //设置标题图片
            if (purchase.getImgs()!=null&&purchase.getImgs().size()>0){

                LogUtil.i("==========purchase.getImgs()====="+purchase.getImgs());
                new PurchaseDetailSlideInit().initSlidePager(mContext,layout_slide,purchase.getImgs());
            }else{
                LogUtil.i("==========purchase.getImg()====="+purchase.getImg());
                List<String> imgList=new ArrayList<>();
                imgList.add(purchase.getImg());

                new PurchaseDetailSlideInit().initSlidePager(mContext,layout_slide,imgList);
            }


            // Button state: enable 0 means the order is closed, and that case wins. Otherwise
            // status 1 and is_quote 1 are checked in turn. When both are 1, the later text is the
            // one that stays. With enable 1, status 0 and is_quote 0, the button keeps its layout
            // text.
            if (txt_offer_now!=null){
                if (purchase.getEnable()==0){
                    txt_offer_now.setText("订单已关闭");
                    txt_offer_now.setClickable(false);
                }else{
                    if (purchase.getStatus()==1){
                        txt_offer_now.setText("订单已完成");
                        txt_offer_now.setClickable(false);
                    }
                    if (purchase.getIs_quote()==1){
                        txt_offer_now.setText("订单报过价");
                        txt_offer_now.setClickable(false);
                    }
                }

            }
        }
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        LogUtil.i("error="+error);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK&&data!=null){
            switch (requestCode){
                case EQUIPMENT_OFFER:
                    // A status of 1 from the offer screen opens the quote detail for this order
                    // and closes this screen. Any other result leaves it open.
                    if (data.getIntExtra("status",0)==1){
                        openActivity(EquipmentMyQuoteActivity.class,"orders_id",orders_id);
                        finish();
                    }
                    break;
            }
        }
    }
}
