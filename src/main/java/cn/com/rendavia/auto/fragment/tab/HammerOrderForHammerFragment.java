/*
 * Shows the repairer's own repair orders for one status tab as a paged list. newInstance stores
 * the tab status in the arguments, initData copies it into the status field, and getDataByPage
 * sends it with the page number to one of two server lists. getDataTempList turns the JSON reply
 * into beans for the base list. convert builds each row's price, status label and rating link, and
 * a row tap opens a screen chosen by the order's enable flag and status.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.hammer.HammerDetailForHammerActivity;
import cn.com.rendavia.auto.activity.hammer.HammerGradeForGarageActivity;
import cn.com.rendavia.auto.activity.hammer.HammerOrderDetailActivity;
import cn.com.rendavia.auto.activity.hammer.HammerShowActivity;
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
public class HammerOrderForHammerFragment extends ICBaseRecyclerFragment<HammerOrderBean> {

	/**
	 * Tab status from the arguments; it picks the endpoint in getDataByPage and is sent as the
	 * status parameter. It stays 0 until initData runs.
	 */
	private int status = 0;

	@Override
	protected void initData() {
		// Set before the base initialization continues, so status holds the tab value from then
		// on. It needs arguments as set by newInstance; without them getArguments() returns null
		// and this line throws.
		status = getArguments().getInt("status");
		super.initData();
	}

	public static HammerOrderForHammerFragment newInstance(
			int status) {
		Bundle args = new Bundle();
		// Stored under the same "status" key that initData reads, so the value survives the system
		// re-creating the fragment from its arguments.
		args.putInt("status", status);
		HammerOrderForHammerFragment fragment = new HammerOrderForHammerFragment();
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


				TextView txt_go_pay = holder.getView(R.id.txt_go_pay);
				// Rows are recycled, so the label colour goes back to the plain colour first;
				// otherwise a brown "rate" colour from an earlier row would carry over.
				txt_go_pay.setTextColor(getResources().getColor(R.color.item_content));
				LogUtil.i("=================HammerOrderForHammerFragment=================" + "articleBean.getStatus()======="+articleBean.getStatus());
				// Status picks the label: 0 grabbed, 1 awaiting departure, 2 departed, 3 awaiting
				// completion, 4 completed or, when garage_evaluate is not 1, a brown "rate" label.
				// Other values match no case.
				switch (articleBean.getStatus()){
					case 0:
						// Only in status 0 is the price set above from getMoney overwritten by the
						// quoted amount.
						holder.setText(R.id.txt_price,"¥" + articleBean.getQuote_money());
						txt_go_pay.setText("已抢单");
						break;
					case 1:
						txt_go_pay.setText("待出发");
						break;
					case 2:
						txt_go_pay.setText("已出发");
						break;
					case 3:
						txt_go_pay.setText("待完成");
						break;
					case 4:
						LogUtil.i("==============" + articleBean.getGarage_evaluate());
						if (articleBean.getGarage_evaluate()==1){
							txt_go_pay.setText("已完成");
						}else {
							txt_go_pay.setText("评价");
							txt_go_pay.setTextColor(getResources().getColor(R.color.text_brown));
						}
						break;

				}

				//订单是否关闭 enable 0关闭    disable_type 1取消
				if (articleBean.getEnable()==0){
					// A closed order overrides the status label in grey: disable_type 1 shows
					// cancelled, any other value shows closed. For example status 2 with enable 0
					// and disable_type 2 ends as closed, not departed.
					txt_go_pay.setTextColor(getResources().getColor(R.color.item_content));
					txt_go_pay.setText("已取消");
					if (articleBean.getDisable_type()==1){
						txt_go_pay.setText("已取消");
					}else {
						txt_go_pay.setText("已关闭");
					}
				}

				// Set again on every bind so it captures this row's bean; only status 4 with
				// garage_evaluate 0 opens the rating screen, with orders_id as a string extra, and
				// other taps do nothing.
				txt_go_pay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//待评价
						if (articleBean.getStatus()==4&&articleBean.getGarage_evaluate()==0){
							Intent intent = new Intent(mContext,
									HammerGradeForGarageActivity.class);
							intent.putExtra("orders_id", "" + articleBean
									.getOrders_id());
							startActivity(intent);
						}
					}
				});

				ImageView img_pic = holder
						.getView(R.id.img_pic);
				GlideUtils.loadDef(mContext, articleBean.getImg(),
						img_pic);
			}
		};
		// A closed order (enable 0) always opens the order detail; otherwise status 0 opens the
		// quote view, 1 the repairer detail, 2 only shows a toast that arrival is awaiting
		// confirmation, 3 and 4 the order detail, and other statuses do nothing.
		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder,
									int position) {
				//判断订单是否被关闭
				if (mList.get(position).getEnable()==0){
					Intent intent = new Intent(mContext,
							HammerOrderDetailActivity.class);
					intent.putExtra("orders_id", "" + mList.get(position).getOrders_id());
					startActivity(intent);
				}else {
					switch (mList.get(position).getStatus()){
						case 0:
							Intent intent2 = new Intent(mContext,
									HammerShowActivity.class);
							intent2.putExtra("orders_id", "" + mList.get(position).getOrders_id());
							startActivity(intent2);
							break;
						case 1:
							Intent intent1 = new Intent(mContext,
									HammerDetailForHammerActivity.class);
							intent1.putExtra("orders_id", "" + mList.get(position).getOrders_id());
							startActivity(intent1);
							break;
						case 2:
							showToast("已出发,等待确认到达");
							break;
						case 3:
							Intent intent3 = new Intent(mContext,
									HammerOrderDetailActivity.class);
							intent3.putExtra("orders_id", "" + mList.get(position).getOrders_id());
							startActivity(intent3);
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
				// Returning false leaves long presses unhandled.
				return false;
			}
		});
		return mAdapter;
	}

	@Override
	public void getDataByPage(int page) {
		Map<String, String> params = new HashMap<>();
		params.put("page", "" + page);
		params.put("status",""+status);
		// Status 0 goes to the quote list, every other status to the general order list; both
		// requests send page and status as strings.
		if (status==0){
			sendNetRequest("https://api.example/index.php?r=api-user/hammer-orders/my-quote-list",params,this);
		}else {
			sendNetRequest("https://api.example/index.php?r=api-user/hammer-orders/list",params,this);
		}
	}

	@Override
	protected DataTempList<HammerOrderBean> getDataTempList(
			String response) {
		// Parses the reply into a list of HammerOrderBean and keeps it in the dataTempList field
		// as well as returning it.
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
		// Reloads from the first page on every resume, so coming back from a detail or rating
		// screen shows current statuses.
		getDataByPage(1);
	}

	@Override
	public void onFragmentShow() {
		super.onFragmentShow();

	}
}
