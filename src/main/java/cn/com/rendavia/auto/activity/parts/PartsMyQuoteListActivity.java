/*
 * Paged list of the user's quotes built on ICBaseRecyclerActivity. getDataByPage requests one
 * page, getDataTempList parses the reply into a list, and the adapter from getAdapter binds each
 * PurchaseBean in mList to a row. Tapping a row opens PartsMyQuoteActivity for that row's order.
 */
package cn.com.rendavia.auto.activity.parts;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.PurchaseBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class PartsMyQuoteListActivity extends ICBaseRecyclerActivity<PurchaseBean>{
	
	
	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("我的报价");
	}
	
	@Override
	protected CommonAdapter<PurchaseBean> getAdapter() {
		// Rows are read from mList, the same list the click handler indexes, so a position maps to
		// the bean shown in that row.
		mAdapter = new CommonAdapter<PurchaseBean>(this, R.layout.equipment_item_my_order, mList) {
			@Override
			public void convert(ViewHolder holder, PurchaseBean o, int position) {
				LogUtil.i(o.getTitle());
				holder.setText(R.id.txt_title, o.getEquipment_name());
				ImageView img_icon = holder.getView(R.id.img_icon);
				GlideUtils.loadDef(mContext, o.getImg(), img_icon);
				// The reply text is set to empty on every bind, so a recycled row never keeps text
				// from an earlier item.
				holder.setText(R.id.txt_reply, "");
				
				holder.setText(R.id.txt_address, o.getAddress());
				holder.setText(R.id.txt_time, o.getDate());
				holder.setText(R.id.txt_count, "数量"+o.getQuantity()+"件");
			}
		};
		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				Intent intent = new Intent(mContext, PartsMyQuoteActivity.class);
				// The id is turned into a String because PartsMyQuoteActivity reads it with
				// getStringExtra.
				intent.putExtra("orders_id", ""+mList.get(position).getOrders_id());
				startActivity(intent);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Returning false leaves long presses unconsumed.
				return false;
			}
		});
		return mAdapter;
	}


	@Override
	public void getDataByPage(int page) {
		Map<String, String> params = new HashMap<>();
		params.put("page", "" + page);
		sendNetRequest("http://auto.example/index.php?r=api-user/purchase-orders/my-quote", params, this);
	}
	@Override
	protected DataTempList<PurchaseBean> getDataTempList(String response) {
		// Stores the parsed list in the dataTempList field as well as returning it.
		return dataTempList = new GsonUtils(PurchaseBean.class, response).fromJsonList();
	}
}
