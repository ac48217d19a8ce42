/*
 * Shows income and expense records as a paged list. newInstance stores type and source in the
 * arguments, initData copies them into fields, and getDataByPage sends both with the page number
 * to the money record list. getDataTempList logs and parses the reply for the base list. Each row
 * shows a description, a time and a signed, coloured amount, and a tap opens that record's detail
 * by its id.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.personal.MyMoneyDetailActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.MoneyDetailBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:收支明细
 */
public class MoneyBalanceFragment extends ICBaseRecyclerFragment<MoneyDetailBean> {
	/**
	 * Filter values from the arguments, sent unchanged with every page request; both are 0 until
	 * initData runs.
	 */
	private int type;
	private int source;

	@Override
	protected void initData() {
		// Both values must be set before the base initialization continues; without arguments, as
		// given by newInstance, getArguments() is null and this throws.
		type = getArguments().getInt("type");
		source = getArguments().getInt("source");
		super.initData();
	}

	public static MoneyBalanceFragment newInstance(int type, int source) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putInt("source", source);
		MoneyBalanceFragment fragment = new MoneyBalanceFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected CommonAdapter<MoneyDetailBean> getAdapter() {
		mAdapter = new CommonAdapter<MoneyDetailBean>(mContext,
				R.layout.item_money_balance, mList) {
			@Override
			public void convert(ViewHolder holder, final MoneyDetailBean topicBean, int position) {
				holder.setText(R.id.txt_item_title, topicBean.getDescription());
				holder.setText(R.id.txt_item_time, topicBean.getCreate_time());
				TextView txt_item_money = holder.getView(R.id.txt_item_money);
				//0：收入，1：支出
				if (topicBean.getOperation_type() == 0) {
					// Operation type 0 is income, shown brown with a plus sign, so an amount of 20
					// reads "+ 20"; any other type is shown grey as "- 20". Both branches set the
					// colour, so a recycled row never keeps the other one.
					txt_item_money.setTextColor(getResources().getColor
							(R.color.text_brown));
					holder.setText(R.id.txt_item_money,"+ " + topicBean.getOperation_money());
				} else {
					txt_item_money.setTextColor(getResources().getColor
							(R.color.item_content));
					holder.setText(R.id.txt_item_money,"- " + topicBean.getOperation_money());
				}
			}
		};
		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder,
									int position) {
				Intent intent = new Intent(mContext, MyMoneyDetailActivity.class);
				// The record id is passed under the "id" extra for the detail screen to load.
				intent.putExtra("id", mList.get(position).getId());
				startActivity(intent);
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
		// Page, source and type all go as strings in one request to the record list.
		params.put("page", "" + page);
		params.put("source", "" + source);
		params.put("type", "" + type);
		sendNetRequest("https://api.example/index.php?r=api-user/money/record",params,this);
	}

	@Override
	protected DataTempList<MoneyDetailBean> getDataTempList(
			String response) {
		// The raw reply is logged before parsing, and the parsed list is kept in dataTempList as
		// well as returned.
		LogUtil.i("-------------------------------------");
		LogUtil.i(response);
		dataTempList = new GsonUtils<MoneyDetailBean>(MoneyDetailBean.class, response)
				.fromJsonList();
		return dataTempList;
	}

}
