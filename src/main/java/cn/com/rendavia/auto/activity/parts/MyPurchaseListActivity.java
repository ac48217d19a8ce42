/*
 * Shows the current user's purchase orders page by page through the ICBaseRecyclerActivity hooks.
 * getDataByPage requests a page, getDataTempList parses the JSON reply into PurchaseBean items,
 * and the adapter binds each item of mList to a parts_item_my_order row. Tapping a row opens the
 * quote list for that order.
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

/**
 * 我的采购
 */
public class MyPurchaseListActivity extends ICBaseRecyclerActivity<PurchaseBean> {


    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("我的采购");
    }
    @Override
    protected CommonAdapter<PurchaseBean> getAdapter() {
        mAdapter = new CommonAdapter<PurchaseBean>(this, R.layout.parts_item_my_order, mList) {
            // Fields are joined by string concatenation, so a null value shows as the text "null";
            // for example, car "A" with title "B" gives the title "A B".
            @Override
            public void convert(ViewHolder holder, PurchaseBean purchaseBean, int position) {
                LogUtil.i(purchaseBean.getTitle());
                holder.setText(R.id.txt_title, purchaseBean.getCar()+" "+purchaseBean.getTitle());
                //缩略图
                ImageView img_icon = (ImageView)holder.getView(R.id.img_icon);
                GlideUtils.loadDef(mContext,purchaseBean.getImg(),img_icon);
                // The quote count is wrapped in fixed Chinese text, so 3 reads as "已有3人报价", and
                // the quantity as "数量3件".
                holder.setText(R.id.txt_reply,"已有"+purchaseBean.getQuote()+"人报价");
                holder.setText(R.id.txt_address, purchaseBean.getAddress());
                holder.setText(R.id.txt_time, purchaseBean.getDate());
                holder.setText(R.id.txt_count, "数量"+ purchaseBean.getQuantity()+"件");
                holder.setText(R.id.txt_title, purchaseBean.getCar()+" "+purchaseBean.getTitle());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                //跳转至报价列表
                Intent intent = new Intent(mContext,PartsQuoteListActivity.class);
                // The order id is turned into a String by concatenation, so the extra is always a
                // String, whatever type getOrders_id returns.
                intent.putExtra("orders_id",""+mList.get(position).getOrders_id());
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
        Map<String,String> params = new HashMap<>();
        // The page number is sent as a decimal string.
        params.put("page",""+page);
        sendNetRequest("http://api.example/index.php?r=api-user/purchase-orders/list",params,this);
    }

    @Override
    protected DataTempList<PurchaseBean> getDataTempList(String response) {
        // The response is parsed into a DataTempList of PurchaseBean, which is stored in
        // dataTempList and also returned.
        dataTempList = new GsonUtils<PurchaseBean>(PurchaseBean.class,response).fromJsonList();
        return dataTempList;
    }
}
