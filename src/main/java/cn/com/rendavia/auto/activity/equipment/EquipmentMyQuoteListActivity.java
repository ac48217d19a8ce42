/*
 * Lists the quotes the current user has made, page by page, and opens the quote detail when one is
 * tapped. The base recycler activity supplies mList, mAdapter and dataTempList. This class
 * provides the row adapter, the request for a given page, and the parsing of a reply into a list
 * of PurchaseBean.
 */
package cn.com.rendavia.auto.activity.equipment;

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

/**
 * 我的报价列表
 */

public class EquipmentMyQuoteListActivity extends ICBaseRecyclerActivity<PurchaseBean> {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("我的报价");
    }

    @Override
    protected CommonAdapter<PurchaseBean> getAdapter() {
        // Rows are bound directly from mList, so the click handler can index that list with the
        // same position.
        mAdapter = new CommonAdapter<PurchaseBean>(this, R.layout.equipment_item_my_order, mList) {
            @Override
            public void convert(ViewHolder holder, PurchaseBean purchaseBean, int position) {
                LogUtil.i(purchaseBean.getTitle());


                holder.setText(R.id.txt_title, purchaseBean.getEquipment_name());


                ImageView img_icon = holder.getView(R.id.img_icon);
                GlideUtils.loadDef(mContext, purchaseBean.getImg(), img_icon);


                // Cleared on every bind, so a recycled row never keeps text from an earlier item.
                holder.setText(R.id.txt_reply, "");
                holder.setText(R.id.txt_address, purchaseBean.getAddress());

                holder.setText(R.id.txt_time, purchaseBean.getDate());

                /**
                 * 数量1件
                 */
                holder.setText(R.id.txt_count, "数量" + purchaseBean.getQuantity() + "件");

            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, EquipmentMyQuoteActivity.class);
                // The order id is passed as a string because the detail screen reads it with
                // getStringExtra and finishes when it is empty.
                intent.putExtra("orders_id", "" + mList.get(position).getOrders_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return mAdapter;
    }


    @Override
    public void getDataByPage(int page) {

        Map<String, String> params = new HashMap<>();
        // The page number is sent as text, with no keyword or other filter.
        params.put("page", "" + page);
        sendNetRequest("http://api.example/index.php?r=api-user/equipment-orders/my-quote", params, this);
    }


    @Override
    protected DataTempList<PurchaseBean> getDataTempList(String response) {
        // The parsed list is stored in the inherited dataTempList field as well as returned.
        return dataTempList = new GsonUtils<>(PurchaseBean.class, response).fromJsonList();
    }


}
