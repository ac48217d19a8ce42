/*
 * Shows the detail of one of the user's quotes: the purchase order at the top and the quote
 * offered for it below. initData requires an orders_id extra and either finishes or requests the
 * detail. The reply fills both sections in onSuccessResponse. Views are looked up only when the
 * reply arrives, so the layout set in initView must already be in place.
 */
package cn.com.rendavia.auto.activity.parts;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.parts.bean.PartsQuoteDetailBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.PurchaseBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class PartsMyQuoteActivity extends ICBaseActivity{
	
	/**
	 * The order section, kept in a field once the reply has filled it.
	 */
	View headView;
	String url = "http://auto.example/index.php?r=api-user/purchase-orders/my-quote-detail";
	String orders_id;
	
	@Override
	protected void initData() {
		orders_id = getIntent().getStringExtra("orders_id");
		// An empty id ends the screen without sending any request.
		if (TextUtils.isEmpty(orders_id)) {
			finish();
		}else {
			Map<String, String> params = new HashMap<>();
			params.put("orders_id", ""+orders_id);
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
		
		// The finish text and phone icon in this layout are hidden on this screen.
		TextView txt_finish = (TextView) findViewById(R.id.txt_finish);
		txt_finish.setVisibility(View.GONE);
		ImageView img_phone = (ImageView) findViewById(R.id.img_phone);
		img_phone.setVisibility(View.GONE);
	}
	
	@Override
	public void onSuccessResponse(String response) {
		super.onSuccessResponse(response);
		LogUtil.i("=================成功==============" + response);
		DataTemplant<PartsQuoteDetailBean> dataTemplant = new GsonUtils(PartsQuoteDetailBean.class, response).fromJson();
		if (dataTemplant != null) {
			// Only code 200 fills the views. Every other code, or a null parse, leaves the layout
			// unfilled.
			switch (dataTemplant.getError_code()) {
			case 200:
				initPurchaseBean(dataTemplant.getData().getOrders_detail());
				initQuoteBean(dataTemplant.getData().getQuote_info());
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onErrorResponse(String error, boolean isvail) {
		super.onErrorResponse(error, isvail);
		LogUtil.i("error="+error);
	}
	
	
	void initPurchaseBean(PurchaseBean purchaseBean){
		headView = findViewById(R.id.layout_quote_order);
		TextView txt_title = (TextView) headView.findViewById(R.id.txt_title);
		txt_title.setText(purchaseBean.getParts());

		TextView txt_reply = (TextView) headView.findViewById(R.id.txt_reply);
		// INVISIBLE rather than GONE keeps the reply text's space, so the row keeps its shape.
		txt_reply.setVisibility(View.INVISIBLE);
		TextView txt_address = (TextView) headView.findViewById(R.id.txt_address);
		txt_address.setText(purchaseBean.getAddress());
		
		TextView txt_count = (TextView) headView.findViewById(R.id.txt_count);
		// For a quantity of 3, the label reads 数量3件.
		txt_count.setText("数量"+purchaseBean.getQuantity()+"件");
		
		ImageView img_icon = (ImageView) headView.findViewById(R.id.img_icon);
		GlideUtils.loadDef(mContext, purchaseBean.getImg(), img_icon);
	}
	
	/**
	 * Fills the quote section from a second PurchaseBean, using its portrait, price, supplier name
	 * and address.
	 */
	void initQuoteBean(PurchaseBean purchaseBean){
		View quoteView = findViewById(R.id.layout_quote);
		
		ImageView img_icon = (ImageView) quoteView.findViewById(R.id.img_icon);
		GlideUtils.loadDef(mContext, purchaseBean.getPortrait(), img_icon);
		
		TextView txt_price = (TextView) quoteView.findViewById(R.id.txt_price);
		// A price of 35 gives ¥35元/件.
		txt_price.setText("¥"+purchaseBean.getPrice()+"元/件");
		TextView txt_name = (TextView) quoteView.findViewById(R.id.txt_name);
		txt_name.setText(""+purchaseBean.getSupplier_name());
		
		TextView txt_address = (TextView) quoteView.findViewById(R.id.txt_address);
		txt_address.setText(""+purchaseBean.getAddress());
	}
	
	
}
