/*
 * Shows repair orders for one status tab as a paged list. newInstance stores the tab status in the
 * arguments, initData copies it into the status field, and getDataByPage sends it with the page
 * number to the order list. getDataTempList parses the reply for the base list. convert draws each
 * row's price and status label and links status 3 to a rating screen, and a row tap opens a screen
 * chosen by the enable flag and status.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.hammer.HammerDetailForGarageActivity;
import cn.com.rendavia.auto.activity.hammer.HammerGradeHammerFinishActivity;
import cn.com.rendavia.auto.activity.hammer.HammerListActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderDetailActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.HammerOrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:修理订单
 */
public class HammerOrderFragment extends ICBaseRecyclerFragment<HammerOrderBean> {

	/**
	 * Tab status from the arguments, sent as the status parameter of every page request; 0 until
	 * initData runs.
	 */
	private int status = 0;
	private int role = 0;

	@Override
	protected void initData() {
		// Set before the base initialization continues; arguments must have been set, as
		// newInstance does, or getArguments() is null and this line throws.
		status = getArguments().getInt("status");
		super.initData();
	}

	public static HammerOrderFragment newInstance(
			int status) {
		Bundle args = new Bundle();
		// Same "status" key that initData reads back, so the tab survives the fragment being
		// re-created from its arguments.
		args.putInt("status", status);
		HammerOrderFragment fragment = new HammerOrderFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected CommonAdapter<HammerOrderBean> getAdapter() {
		mAdapter = new CommonAdapter<HammerOrderBean>(mContext,
				R.layout.harmmer_item_list_order, mList) {
			@Override
			public void convert(ViewHolder holder, final HammerOrderBean articleBean, int position) {

				holder.setText(R.id.txt_order_title, "车型:" + articleBean.getCar());
				holder.setText(R.id.txt_price, "¥" + articleBean.getMoney());
				holder.setText(R.id.txt_hammer_name, articleBean.getContent());
				holder.setText(R.id.txt_date, articleBean.getDate());

				//status    0：提交维修（待确认）1：确认维修（待出发）2：已出发3：待完成4：已完成
				TextView txt_go_pay = holder.getView(R.id.txt_go_pay);
				// Recycled rows may still carry the brown "rate" colour, so the plain colour is
				// restored before the switch.
				txt_go_pay.setTextColor(getResources().getColor(R.color.item_content));




				LogUtil.i("=================HammerOrderFragment=================" + "articleBean.getStatus()======="+articleBean.getStatus());
				// Labels by status: 0 awaiting confirmation, 1 confirmed, 2 departed, 3 a brown
				// "rate" label, 4 completed; other values leave the label text unchanged.
				switch (articleBean.getStatus()){
					case 0:
						txt_go_pay.setText("待确认");
						// In status 0 the price from getMoney is replaced by the pre-bid amount.
						holder.setText(R.id.txt_price,"¥" + articleBean.getPre_bid());
						break;
					case 1:
						txt_go_pay.setText("已确认");
						break;
					case 2:
						txt_go_pay.setText("已出发");
						break;
					case 3:
						txt_go_pay.setTextColor(getResources().getColor(R.color.text_brown));
						txt_go_pay.setText("评价");

						break;
					case 4:
						txt_go_pay.setText("已完成");
						break;

				}

				// Rebound per row so it sees this bean; only status 3 opens the finish-rating
				// screen with orders_id as a string, other taps on the label do nothing.
				txt_go_pay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (articleBean.getStatus()==3){
							Intent intent = new Intent(mContext,
									HammerGradeHammerFinishActivity.class);
							intent.putExtra("orders_id", "" + articleBean
									.getOrders_id());
							startActivity(intent);
						}
					}
				});


				//订单是否关闭 enable 0关闭    disable_type 1取消
				if (articleBean.getEnable()==0){
					// Closed orders (enable 0) show a grey label whatever their status: cancelled
					// when disable_type is 1, closed for any other value.
					txt_go_pay.setTextColor(getResources().getColor(R.color.item_content));
					txt_go_pay.setText("已取消");
					if (articleBean.getDisable_type()==1){
						txt_go_pay.setText("已取消");
					}else {
						txt_go_pay.setText("已关闭");
					}
				}


				ImageView img_pic = holder
						.getView(R.id.img_pic);
				GlideUtils.loadDef(mContext, articleBean.getImg(),
						img_pic);
			}
		};
		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder,
									int position) {
				LogUtil.i("====================================" + "status======"+status);

					//判断订单是否被关闭enable 0关闭
				if (mList.get(position).getEnable()==0){
					Intent intent = new Intent(mContext,
							HammerOrderDetailActivity.class);
					intent.putExtra("orders_id", "" + mList.get(position).getOrders_id());
					startActivity(intent);
				}else {
					//status    0：提交维修（待确认）1：确认维修（待出发）2：已出发3：待完成4：已完成
					switch (mList.get(position).getStatus()){

						case 0:
							Intent intent5 = new Intent(mContext,
									HammerListActivity.class);
							intent5.putExtra("orders_id", "" + mList.get(position).getOrders_id());
							startActivity(intent5);
							break;
						case 1:
							showToast("等待师傅出发");
							break;
						case 2:
							Intent intent2 = new Intent(mContext,
									HammerDetailForGarageActivity.class);
							intent2.putExtra("orders_id", "" + mList.get(position).getOrders_id());
							startActivity(intent2);
							break;
						case 4:
							Intent intent4 = new Intent(mContext,
									HammerOrderDetailActivity.class);
							intent4.putExtra("orders_id", "" + mList.get(position).getOrders_id());
							startActivity(intent4);
							break;

					}
				}

			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
										   int position) {
				return false;
			}
		});
		return mAdapter;
	}

	@Override
	public void getDataByPage(int page) {
		Map<String, String> params = new HashMap<>();
		params.put("page", "" + page);
		params.put("status", ""+ status);

		// One endpoint serves every tab; page and status are both sent as strings.
		sendNetRequest("https://api.example/index.php?r=api-user/hammer-orders/list",params,this);
	}

	@Override
	protected DataTempList<HammerOrderBean> getDataTempList(
			String response) {
		// Parses the reply into a list of HammerOrderBean, storing it in dataTempList before
		// returning it.
		dataTempList = new GsonUtils<HammerOrderBean>(HammerOrderBean.class, response)
				.fromJsonList();
		return dataTempList;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
		LogUtil.i("hidden======"+hidden);
		LogUtil.i("status======"+status);

	}
	@Override
	public void onResume() {
		super.onResume();

		LogUtil.i("===========HammerOrderFragment======onResume==========="+status);
		// Every resume reloads page 1, so statuses changed in another screen show on return.
		getDataByPage(1);
	}

	@Override
	public void onFragmentShow() {
		super.onFragmentShow();

	}
}
