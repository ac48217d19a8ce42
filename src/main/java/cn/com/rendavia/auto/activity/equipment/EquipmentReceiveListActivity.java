/*
 * Pages through purchase requests from the receive endpoint and binds each PurchaseBean into a row
 * showing name, image, address, date and quantity. Tapping a row opens EquipmentDetailActivity
 * with the order id and a quote endpoint under the "url" key. Every onResume after the first
 * refetches page 1, so the list is reloaded each time the user comes back to it.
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
 * 我收到的需求
 */

public class EquipmentReceiveListActivity extends ICBaseRecyclerActivity<PurchaseBean> {
    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("收到需求");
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
                // The reply field of the shared row layout is blanked, because this list shows no
                // quote count.
                holder.setText(R.id.txt_reply, "");
                holder.setText(R.id.txt_address, purchaseBean.getAddress());
                holder.setText(R.id.txt_time, purchaseBean.getDate());
                holder.setText(R.id.txt_count, "数量" + purchaseBean.getQuantity() + "件");
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, EquipmentDetailActivity.class);
                // The order id is sent as a String so getStringExtra can read it, and the quote
                // endpoint travels under the key "url".
                intent.putExtra("orders_id","" + mList.get(position).getOrders_id());
                intent.putExtra("url", "http://api.example/index.php?r=api-user/equipment-orders/quote");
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
        // Same paging scheme as the purchase list: the page number is sent as text, but to the
        // receive endpoint.
        sendNetRequest("http://api.example/index.php?r=api-user/equipment-orders/receive", params, this);
    }

    @Override
    protected DataTempList<PurchaseBean> getDataTempList(String response) {
        // The parsed page is stored in the inherited field as well as returned.
        return dataTempList = new GsonUtils<PurchaseBean>(PurchaseBean.class, response).fromJsonList();
    }

    /**
     * Separates the first onResume, which follows creation directly, from later ones when the user
     * returns to this screen.
     */
    private boolean hasInit = false;

    // Reload the first page when coming back, but not on the first resume
    @Override
    protected void onResume() {
        super.onResume();
        if (!hasInit) {
            hasInit = true;
        } else {
            // Only page 1 is requested, for example after coming back from the detail screen.
            getDataByPage(1);
        }
    }
}
