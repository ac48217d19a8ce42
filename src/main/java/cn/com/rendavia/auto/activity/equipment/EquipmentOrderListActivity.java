/*
 * Paged list of the user's purchase orders. getDataByPage requests one page, and getDataTempList
 * turns the reply text into a DataTempList of PurchaseBean, also storing it in the inherited
 * dataTempList field. getAdapter binds each entry of the inherited mList into a row. Tapping a row
 * opens EquipmentReceiveQuoteListActivity for that row's order.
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

public class EquipmentOrderListActivity extends ICBaseRecyclerActivity<PurchaseBean> {
    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("我的采购");
    }

    @Override
    protected CommonAdapter<PurchaseBean> getAdapter() {
        mAdapter = new CommonAdapter<PurchaseBean>(this, R.layout.equipment_item_my_order, mList) {
            @Override
            public void convert(ViewHolder holder, PurchaseBean purchaseBean, int position) {
                LogUtil.i(purchaseBean.getTitle());
                holder.setText(R.id.txt_title, purchaseBean.getEquipment_name());
                ImageView img_icon = holder.getView(R.id.img_icon);
                GlideUtils.loadDef(mContext, purchaseBean.getImg(), img_icon);
                holder.setText(R.id.txt_reply, "");
                holder.setText(R.id.txt_address, purchaseBean.getAddress());
                holder.setText(R.id.txt_time, purchaseBean.getDate());
                // The quantity is wrapped in fixed text, so a quantity of 3 shows as "数量3件".
                holder.setText(R.id.txt_count, "数量" + purchaseBean.getQuantity() + "件");
                // The reply view ends up showing the quote count, so a count of 2 becomes "报价2人".
                holder.setText(R.id.txt_reply, "报价" + purchaseBean.getQuote() + "人");
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, EquipmentReceiveQuoteListActivity.class);
                // The empty-string prefix makes the extra a String whatever type getOrders_id
                // returns, which matches the getStringExtra read on the receiving screen.
                intent.putExtra("orders_id", "" + mList.get(position).getOrders_id());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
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
        // The page number is sent as text, so page 2 is sent as "2".
        sendNetRequest("http://api.example/index.php?r=api-user/equipment-orders/list",params,this);
    }

    @Override
    protected DataTempList<PurchaseBean> getDataTempList(String response) {
        // The assignment also keeps the parsed result in the inherited field as well as returning
        // it.
        return dataTempList = new GsonUtils<PurchaseBean>(PurchaseBean.class, response).fromJsonList();
    }
}
