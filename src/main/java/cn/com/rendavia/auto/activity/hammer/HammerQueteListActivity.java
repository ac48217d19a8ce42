/*
 * Shows a paged list of orders that can be grabbed, and opens an order's detail screen when its
 * row is tapped. getDataByPage posts the requested page number to the list endpoint with this
 * activity as the callback. getDataTempList turns a response into a DataTempList of
 * HammerOrderBean. The adapter binds rows from the inherited mList, so rows show whatever the base
 * class has loaded into that list.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.HammerOrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class HammerQueteListActivity extends ICBaseRecyclerActivity<HammerOrderBean> {

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("抢单");
        LogUtil.i("===========initTitleView====================");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected CommonAdapter<HammerOrderBean> getAdapter() {
        // The adapter is built over mList itself, so rows reflect whatever the base class has put
        // into that list.
        mAdapter = new CommonAdapter<HammerOrderBean>(mContext, R.layout.harmmer_item_list_order, mList) {
            @Override
            public void convert(ViewHolder holder, HammerOrderBean articleBean, int position) {
                holder.setText(R.id.txt_order_title, "车型:" + articleBean.getCar());
                holder.setText(R.id.txt_price, "¥" + articleBean.getPre_bid());
                holder.setText(R.id.txt_hammer_name, articleBean.getContent());
                holder.setText(R.id.txt_date, articleBean.getDate());
                TextView txt_go_pay = holder.getView(R.id.txt_go_pay);
                // Clears any background on the action label, so its look comes only from the text
                // set below.
                txt_go_pay.setBackgroundResource(0);
                // The quoted/not-quoted text is set first and then overridden when the order is
                // disabled. For example, is_quote 1, enable 0 and disable_type 2 ends as 超时取消, not
                // 已抢单.
                if(articleBean.getIs_quote()==1){
                    txt_go_pay.setText("已抢单");
                }else{
                    txt_go_pay.setText("去抢单");
                }
                if(articleBean.getEnable()==0){
                    txt_go_pay.setText("已取消");
                    // While enable is 0, disable_type 1 shows 已取消 and any other value shows 超时取消.
                    if(articleBean.getDisable_type()==1){
                        txt_go_pay.setText("已取消");
                    }else{
                        txt_go_pay.setText("超时取消");
                    }
                }
                ImageView img_pic = holder.getView(R.id.img_pic);
                GlideUtils.loadDef(mContext, articleBean.getImg(), img_pic);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, HammerShowActivity.class);
                // The order id is passed as a string extra under orders_id, so the detail screen
                // must read it as a string.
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
        Map<String, String> params = new HashMap<>();
        // The page number goes to the server as its decimal text, for example page 3 is sent as
        // "3".
        params.put("page", page + "");
        sendNetRequest("http://api.example/index.php?r=api-hammer/default/list", params, this);
    }

    @Override
    protected DataTempList<HammerOrderBean> getDataTempList(String response) {
        LogUtil.i("=========response====" + response);
        // The parsed list is stored in the inherited dataTempList field as well as returned.
        dataTempList = new GsonUtils<>(HammerOrderBean.class, response).fromJsonList();
        return dataTempList;
    }
}
