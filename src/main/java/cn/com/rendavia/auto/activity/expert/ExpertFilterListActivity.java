/*
 * Shows a paged list of experts loaded from the list endpoint, narrowed by two popup filters. The
 * category popup (btn_select_1) sets expert_class, and the price popup (btn_select_2) sets
 * order_type. getDataByPage adds both fields to every page request, and each new selection reloads
 * page 1 with swipe refresh and load-more turned off. Responses are parsed into ExpertBean lists
 * by getDataTempList. Tapping a row opens ExpertDetailActivity with that expert's uid and price.
 */
package cn.com.rendavia.auto.activity.expert;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICFilterActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.widget.pop.ListPopWindow;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家列表
 */
public class ExpertFilterListActivity extends ICFilterActivity<ExpertBean> {

    /**
     * 0 means no category filter, matching popup position 0, "类别". Positions 1 to 3 are sent
     * unchanged as the category value.
     */
    int expert_class;
    /**
     * Starts at 0, which getDataByPage treats as a sort. So loads before any price selection
     * already send order_type 0 with order_field topic_price, and only choosing "价格" sets -1 to
     * drop the sort.
     */
    int order_type;
    private boolean hasInit = false;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("专家列表");
    }

    @Override
    protected CommonAdapter<ExpertBean> getAdapter() {
        mAdapter = new CommonAdapter<ExpertBean>(this, R.layout.export_item_expert_list, mList) {
            @Override
            public void convert(ViewHolder holder, ExpertBean purchaseBean, int position) {
                holder.setText(R.id.txt_title, purchaseBean.getReal_name());
                holder.setText(R.id.txt_experts_description,purchaseBean.getExperts_description());
                holder.setText(R.id.txt_money, purchaseBean.getTopic_price());
                holder.setText(R.id.txt_fans,purchaseBean.getFans());
                holder.setText(R.id.txt_seat,purchaseBean.getClass_name());
                ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
                GlideUtils.loadCircle(mContext, purchaseBean.getPhoto(), img_pic);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent it = new Intent(mContext, ExpertDetailActivity.class);
                it.putExtra("expert_uid", mList.get(position).getExpert_uid());
                // Prefixing "" makes the extra a String whatever type the getter returns, and
                // ExpertEditActivity later reads "money" as a String.
                it.putExtra("money",""+mList.get(position).getTopic_price());
                startActivity(it);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int positionn) {
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("page", "" + page);
        // A category of 0 or less adds no expert_class parameter, so the server gets an unfiltered
        // list.
        if (expert_class > 0) {
            parmas.put("expert_class", "" + expert_class);
        }
        // Any order_type of 0 or more sorts by topic_price. For example, "从高到低" at position 2
        // sends order_type 1.
        if (order_type >= 0) {
            parmas.put("order_type", "" + order_type);
            parmas.put("order_field", "topic_price");
        }
        sendNetRequest("http://api.example/index.php?r=api-specialist/default/list", parmas, this);
    }

    @Override
    protected DataTempList<ExpertBean> getDataTempList(String response) {
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        GsonUtils<ExpertBean> gsonUtils = new GsonUtils<>(ExpertBean.class, response);
        // The parsed page is also kept in the dataTempList field as well as being returned.
        return dataTempList = gsonUtils.fromJsonList();
    }

    @Override
    protected void initFilter() {
        super.initFilter();
        final List<String> data_list_expert_price = new ArrayList<>();
        data_list_expert_price.add("价格");
        data_list_expert_price.add("从低到高");
        data_list_expert_price.add("从高到低");
        btn_select_2.setText(data_list_expert_price.get(0));
        final ListPopWindow expertPricePopWindow = new ListPopWindow(this, data_list_expert_price);
        btn_select_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expertPricePopWindow.showPopupWindow(btn_select_2);
            }
        });
        expertPricePopWindow.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener() {
            @Override
            public void onPopItemSelect(int pos) {
                // Maps popup positions to sort values: 0 becomes -1 (no sort), 1 becomes 0, and 2
                // becomes 1.
                switch (pos) {
                    case 0:
                        order_type=-1;
                        break;
                    case 1:
                        order_type=0;
                        break;
                    case 2:
                        order_type=1;
                        break;
                }
                // Swipe refresh and load-more are switched off before the filtered reload of page
                // 1.
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                btn_select_2.setText(data_list_expert_price.get(pos));
                getDataByPage(1);
            }
        });
        final List<String> data_list_expert_class = new ArrayList<>();
        data_list_expert_class.add("类别");
        data_list_expert_class.add("机电");
        data_list_expert_class.add("钣金");
        data_list_expert_class.add("喷漆");
        btn_select_1.setText(data_list_expert_class.get(0));
        final ListPopWindow expertClassPopWindow = new ListPopWindow(this, data_list_expert_class);
        btn_select_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expertClassPopWindow.showPopupWindow(btn_select_1);
            }
        });
        expertClassPopWindow.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener() {
            @Override
            public void onPopItemSelect(int pos) {
                // The popup position is used directly as the category value, so choosing position
                // 0 clears the filter.
                expert_class=pos;
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                btn_select_1.setText(data_list_expert_class.get(pos));
                getDataByPage(1);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (hasInit) {
            getDataByPage(1);
        }
    }
}
