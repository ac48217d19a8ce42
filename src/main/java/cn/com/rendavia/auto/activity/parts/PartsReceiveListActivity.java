/*
 * Shows a paged list of purchase requests the user has received. Each page request posts only the
 * page number to the receive endpoint. GlideUtils.loadDef loads each row's image, and the response
 * is parsed into a list of PurchaseBean. Tapping a row opens PartsOrderDetailActivity for that
 * row's order id.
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

public class PartsReceiveListActivity extends ICBaseRecyclerActivity<PurchaseBean> {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("收到需求");
    }

    @Override
    protected CommonAdapter<PurchaseBean> getAdapter() {
        mAdapter = new CommonAdapter<PurchaseBean>(this, R.layout.parts_item_my_order, mList) {
            @Override
            public void convert(ViewHolder holder, PurchaseBean purchaseBean, int position) {

                LogUtil.i(purchaseBean.getTitle());
                // The title is the car and the title joined by one space. The reply text is
                // cleared on every bind so a recycled row never keeps text from a previous item.
                holder.setText(R.id.txt_title, purchaseBean.getCar() + " " + purchaseBean.getTitle());
                ImageView img_icon = (ImageView)holder.getView(R.id.img_icon);
                GlideUtils.loadDef(mContext,purchaseBean.getImg(),img_icon);
                holder.setText(R.id.txt_reply, "");
                holder.setText(R.id.txt_address, purchaseBean.getAddress());
                holder.setText(R.id.txt_time, purchaseBean.getDate());

            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, PartsOrderDetailActivity.class);
                // Concatenating with "" turns the id into the string extra that the detail screen
                // reads; an empty value there closes that screen.
                intent.putExtra("orders_id", "" + mList.get(position).getOrders_id());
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
        sendNetRequest("http://parts-service.example/index.php?r=api-user/purchase-orders/receive", params, this);

    }

    @Override
    protected DataTempList<PurchaseBean> getDataTempList(String response) {
        // Stores the parsed result in the inherited dataTempList field as well as returning it.
        return dataTempList = new GsonUtils(PurchaseBean.class, response).fromJsonList();
    }
}
