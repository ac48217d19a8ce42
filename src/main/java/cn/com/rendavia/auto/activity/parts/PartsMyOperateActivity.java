/*
 * Menu screen with two tappable sections: one opens the parts orders waiting to be taken, the
 * other opens the user's submitted quotes.
 */
package cn.com.rendavia.auto.activity.parts;

import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;

public class PartsMyOperateActivity extends ICBaseActivity{
	
	/**
	 * 待接单
	 * */
	private View layout_receive;
	/**
	 * 已报价
	 * */
	private View layout_quote;	
	
	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("找配件");
	}
	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_equipment_operate);
		
		// Each section only starts its list activity, with no extras passed along.
		layout_receive = findViewById(R.id.layout_receive);
		layout_receive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(PartsReceiveListActivity.class);
			}
		});
		
		layout_quote = findViewById(R.id.layout_quote);
		layout_quote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(PartsMyQuoteListActivity.class);
			}
		});
		
	}
}
