/*
 * Shows the quotes submitted for one order as a sortable list where the user ticks a single quote,
 * then either confirms it or cancels the order. The order id arrives as the "orders_id" intent
 * extra and is sent with every page request. The filter buttons rewrite the sort fields and reload
 * from page 1 through getDataByPage. Ticking a row stores its quote id in select_id and its price
 * in money, which selectHammer sends to the server and passes on to the payment screen. A
 * successful payment result returned under REQUEST_PAY closes this screen and opens the order
 * tabs.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICFilterActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.HammerQuoteBean;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;
import cn.com.rendavia.auto.widget.StarBar;
import cn.com.rendavia.auto.widget.pop.ListPopWindow;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class HammerListActivity extends ICFilterActivity<HammerQuoteBean>
{

    private TextView txt_cancel;
    private TextView txt_send;
    /**
     * Quote id of the ticked row, where 0 means nothing is ticked. Row binding compares against
     * it, and selectHammer rejects any value of 0 or below.
     */
    int select_id = 0;
    protected String orders_id;
    protected int layoutID = R.layout.layout_refresh_filter_list_with_button;

    @Override
    protected int getLayoutID()
    {
        return R.layout.layout_refresh_filter_list_with_button;
    }

    @Override
    protected void initData()
    {
        // Without this id neither the list request nor the cancel request can name the order, so
        // an empty extra shows an error toast and finishes the screen.
        orders_id = getIntent().getStringExtra("orders_id");
        if (TextUtils.isEmpty(orders_id))
        {
            showToast("数据错误 无orders_id");
            finish();
        }

        // Loads the first page; re-sorted reloads also go through getDataByPage with page 1.
        getDataByPage(1);
    }

    @Override
    protected void initTitleView()
    {
        super.initTitleView();
        setActTitle("快锤列表");
    }


    @Override
    protected void initView()
    {
        super.initView();
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_send = (TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectHammer();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cancelHammer();
            }
        });
    }

    @Override
    protected CommonAdapter<HammerQuoteBean> getAdapter()
    {
        // Rows bind against the inherited mList, so whatever the base class puts in that list is
        // what gets drawn here.
        mAdapter = new CommonAdapter<HammerQuoteBean>(this, R.layout.hammer_item_select, mList)
        {
            @Override
            public void convert(ViewHolder holder, final HammerQuoteBean purchaseBean, int position)
            {
                holder.setText(R.id.txt_title, purchaseBean.getReal_name());
                // Price is shown as the raw number and distance gets a metre suffix. The rating
                // appears both as bracketed text and as the star bar mark.
                holder.setText(R.id.txt_money, "" + purchaseBean.getPrice());
                holder.setText(R.id.txt_loc, purchaseBean.getDistance() + "米");
                holder.setText(R.id.txt_star, "(" + purchaseBean.getHammer_evaluate() + ")");
                //评分
                StarBar starBar = holder.getView(R.id.starBar);
                starBar.setStarMark(purchaseBean.getHammer_evaluate());

                ImageView img_pic = holder.getView(R.id.img_pic);
                GlideUtils.loadCircle(mContext, purchaseBean.getPortrait(), img_pic);


                final ImageView img_check = holder.getView(R.id.img_check);

                // The check icon is chosen from select_id on every bind rather than stored per
                // row, so recycled views show the current selection.
                if (purchaseBean.getQuote_id() == select_id)
                {
                    img_check.setImageResource(R.drawable.icon_check_select);
                }
                else
                {
                    img_check.setImageResource(R.drawable.icon_check_def);
                }
                img_check.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Tapping the ticked row clears the selection and the stored money.
                        // Tapping any other row makes it the only selection: ticking quote 7 after
                        // quote 3 sets select_id to 7 and money to quote 7's price.
                        if (purchaseBean.getQuote_id() == select_id)
                        {
                            select_id = 0;
                            img_check.setImageResource(R.drawable.icon_check_def);
                            money = 0;
                        }
                        else
                        {
                            money = purchaseBean.getPrice();
                            select_id = purchaseBean.getQuote_id();
                            img_check.setImageResource(R.drawable.icon_check_select);
                        }
                        // Rebinding every row is what switches off the previously ticked row's
                        // icon, since only the tapped row's image was changed directly.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // A tap elsewhere on the row opens that worker's grade list, keyed by the quote's
                // hammer_uid, and leaves the selection unchanged.
                Intent intent = new Intent(mContext, HammerGradeListActivity.class);
                intent.putExtra("hammer_uid", mList.get(position).getHammer_uid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
        });
        return mAdapter;
    }

    /**
     * Builds the page request for this order and adds at most one order_field/order_type pair.
     * Every filter choice calls resetFilter first, so only one sort field holds a non-default
     * value at a time; if several did, later checks would overwrite order_field, with price
     * winning. For example, choosing the price menu's second entry leaves price_sort at 1 and
     * sends order_field=price, order_type=1.
     */
    @Override
    public void getDataByPage(int page)
    {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("orders_id", orders_id);
        // grade_sort is only ever set to -1 or 1, so the rating sort always sends order_type 1.
        if (grade_sort == 1)
        {
            params.put("order_field", "hammer_evaluate");
            params.put("order_type", "" + grade_sort);
        }
        if (distance_sort >= 0 && distance_sort <= 1)
        {
            params.put("order_field", "distance");
            params.put("order_type", "" + distance_sort);
        }
        if (price_sort >= 0 && price_sort <= 1)
        {
            params.put("order_field", "price");
            params.put("order_type", "" + price_sort);
        }
        sendNetRequest("http://www.server.example/index.php?r=api-hammer/default/quote-list", params, this);
    }


    @Override
    protected DataTempList<HammerQuoteBean> getDataTempList(String response)
    {
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        // Parses the response as a list of quotes and keeps it in the inherited dataTempList field
        // as well as returning it.
        dataTempList = new GsonUtils<HammerQuoteBean>(HammerQuoteBean.class, response).fromJsonList();
        return dataTempList;
    }

    /**
     * Sort state for the three filters: -1 means not sorting by that field, and any other value is
     * sent as order_type.
     */
    int price_sort = -1;
    int distance_sort = -1;
    int grade_sort = -1;

    @Override
    protected void initFilter()
    {
        super.initFilter();
        resetFilter();
        //评分
        btn_select_1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each filter clears the others first, so only one sort applies per request.
                // Load-more and refresh are switched off on the layout before the reload from page
                // 1.
                resetFilter();
                grade_sort = 1;
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                getDataByPage(1);
            }
        });

        //报价
        String[] data_hammer_price = new String[]{"默认", "报价降序", "报价升序",};
        final ListPopWindow pricePopWindow = new ListPopWindow(this, data_hammer_price);
        btn_select_3.setVisibility(View.VISIBLE);
        btn_select_3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pricePopWindow.showPopupWindow(btn_select_3);
            }
        });
        pricePopWindow.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener()
        {
            @Override
            public void onPopItemSelect(int pos)
            {
                resetFilter();
                // The switch replaces the pos - 1 value for every menu position. Entry 0 gives -1
                // (no price sort), entry 1, the descending label, gives 1, and entry 2, the
                // ascending label, gives 0.
                price_sort = pos - 1;
                switch (pos)
                {
                    case 0:
                        price_sort = -1;
                        break;
                    case 1:
                        price_sort = 1;
                        break;
                    case 2:
                        price_sort = 0;
                        break;
                }
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                // Choosing the default entry keeps the label that resetFilter just set instead of
                // copying the menu text onto the button.
                if (pos > 0)
                {
                    btn_select_3.setText(data_hammer_price[pos]);
                }
                getDataByPage(1);
            }
        });

        //距离
        String[] data_hammer_distance = new String[]{"距离", "距离降序", "距离升序",};
        final ListPopWindow distancePopWindow = new ListPopWindow(this, data_hammer_distance);

        btn_select_2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                distancePopWindow.showPopupWindow(btn_select_2);
            }
        });
        distancePopWindow.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener()
        {
            @Override
            public void onPopItemSelect(int pos)
            {
                resetFilter();
                // Uses the same mapping as the price menu: entry 1 (descending) sends order_type
                // 1, entry 2 (ascending) sends 0, and entry 0 turns the distance sort off.
                distance_sort = pos - 1;
                switch (pos)
                {
                    case 0:
                        distance_sort = -1;
                        break;
                    case 1:
                        distance_sort = 1;
                        break;
                    case 2:
                        distance_sort = 0;
                        break;
                }
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                if (pos > 0)
                {
                    btn_select_2.setText(data_hammer_distance[pos]);
                }
                getDataByPage(1);
            }
        });
    }

    /**
     * Returns all three sort fields to -1 and restores the three buttons' default labels; every
     * filter choice calls it before setting its own field.
     */
    private void resetFilter()
    {
        price_sort = -1;
        distance_sort = -1;
        grade_sort = -1;
        btn_select_1.setText("好评");
        btn_select_2.setText("距离");
        btn_select_3.setText("报价");
    }

    /**
     * Price of the ticked quote, set or cleared together with select_id by the check icon and
     * handed to the payment screen as the "money" extra.
     */
    private double money;

    /**
     * Confirms the ticked quote with the server. On code 200 with an order body, it opens the
     * payment screen for a result, passing the order number, the order id as a string, and money.
     * Code 400 shows the server's message; a null parse, a missing body or any other code shows an
     * error toast. The progress dialog is dismissed on every reply and on network errors.
     */
    private void selectHammer()
    {
        if (select_id <= 0)
        {
            showToast("请选择一位快锤师傅");
        }
        else
        {
            mProgressDao.showProgress(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("quote_id", "" + select_id);
            sendNetRequest("http://www.server.example/index.php?r=api-hammer/default/select-hammer", params, new NetResponseListener()
            {
                @Override
                public void onSuccessResponse(String response)
                {
                    mProgressDao.dismissProgress(mContext);
                    LogUtil.i(response);
                    DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(OrderBean.class, response).testFromJson();
                    if (dataTemplant == null)
                    {
                        showToast("数据解失败");
                    }
                    else if (dataTemplant.getError_code() == 400)
                    {
                        showToast(dataTemplant.getError_message());
                    }
                    else if (dataTemplant.getError_code() == 200)
                    {
                        OrderBean orderBean = dataTemplant.getData();
                        if (orderBean != null)
                        {
                            showToast("订单提交成功");
                            Intent intent = new Intent(mContext, MyHammerPayActivity.class);
                            intent.putExtra("orders_number", orderBean.getOrders_number());
                            intent.putExtra("orders_id", "" + orderBean.getOrders_id());
                            intent.putExtra("money", money);
                            startActivityForResult(intent, REQUEST_PAY);
                        }
                        else
                        {
                            showToast("数据解析错？");
                            LogUtil.i("数据解析错?" + dataTemplant.getError_code());
                        }
                    }
                    else
                    {
                        showToast("未知错误码:" + dataTemplant.getError_message());
                        LogUtil.i("未知错误码" + dataTemplant.getError_code());
                    }
                }

                @Override
                public void onErrorResponse(String error, boolean alert)
                {
                    mProgressDao.dismissProgress(mContext);
                    showToast("网络错误，请稍后重试");
                }
            });
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the payment screen's reply.
     */
    final int REQUEST_PAY = 101;

    /**
     * Asks the server to mark this order by orders_id. Code 200 shows a toast and closes the
     * screen, 400 shows the server's message, and other codes show the message and log the code.
     */
    private void cancelHammer()
    {
        if (TextUtils.isEmpty(orders_id))
        {
            showToast("进入错误");
        }
        else
        {
            mProgressDao.showProgress(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("orders_id", "" + orders_id);
            sendNetRequest("http://www.server.example/index.php?r=api-hammer/default/unable", params, new NetResponseListener()
            {
                @Override
                public void onSuccessResponse(String response)
                {
                    mProgressDao.dismissProgress(mContext);
                    LogUtil.i(response);
                    DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class, response).testFromJson();
                    if (dataTemplant == null)
                    {
                        showToast("数据解失败");
                    }
                    else if (dataTemplant.getError_code() == 400)
                    {
                        showToast(dataTemplant.getError_message());
                    }
                    else if (dataTemplant.getError_code() == 200)
                    {
                        showToast("订单取消成功");
                        finish();
                    }
                    else
                    {
                        showToast("未知错误码:" + dataTemplant.getError_message());
                        LogUtil.i("未知错误码" + dataTemplant.getError_code());
                    }
                }

                @Override
                public void onErrorResponse(String error, boolean alert)
                {
                    mProgressDao.dismissProgress(mContext);
                    showToast("网络错误，请稍后重试");
                }
            });
        }
    }

    /**
     * Acts only on RESULT_OK from the payment screen with an "is_buy" extra of 1, where a missing
     * extra counts as 0. It then closes this screen and opens the order tabs with "index" set to
     * 1. Any other result leaves the list open so another quote can be chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            LogUtil.i("===================返回======================" + requestCode);
            switch (requestCode)
            {
                case REQUEST_PAY:
                    if (data != null)
                    {
                        int is_buy = data.getIntExtra("is_buy", 0);
                        LogUtil.i("===================返回===============is_buy=======" + is_buy);
                        if (is_buy == 1)
                        {
                            showToast("购买成功");
                            finish();
                            openActivity(HammerOrderActivity.class, "index", 1);
                        }
                    }
                    break;
            }

        }
    }
}
