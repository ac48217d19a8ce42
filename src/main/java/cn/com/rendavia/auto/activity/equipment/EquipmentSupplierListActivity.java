/*
 * Lists the suppliers of one equipment category with a checkbox on each row, so the user can pick
 * which suppliers an order goes to. Pages are requested by cate_id through the paged base
 * activity. getDataTempList marks a fresh load as all selected and carries existing selections
 * over on later pages. The row checkboxes, the right-hand select-all button and the confirm button
 * share the check flags on the beans in mList plus the isChecdAll field. Confirming copies the
 * checked beans into EquipmentSendOrderActivity's static selectList and closes the screen.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.ShopOfferBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CallUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应商列表
 */
public class EquipmentSupplierListActivity extends ICBaseRecyclerActivity<ShopOfferBean>{

    /**
     * Category id from the "cate_id" Intent extra; 0 means it was not supplied, and any value of 0
     * or less closes the screen.
     */
    int cate_id = 0;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("供应商");
        // The button starts as 全不选 to match a first load, where every supplier is checked.
        setActRightBtn("全不选", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap flips isChecdAll and then forces every bean to the new state, so the
                // confirm count becomes either the full list size or 0. For example, with all rows
                // checked, unchecking one row leaves isChecdAll true, so the next tap here
                // unchecks everything rather than rechecking that row.
                isChecdAll = !isChecdAll;
                if(isChecdAll){
                    txt_right.setText("全不选");
                    for (ShopOfferBean s : mList) {
                        s.setCheck(true);
                    }
                    txt_sure.setText("确定（已选" + mList.size() + "）");
                    mAdapter.notifyDataSetChanged();
                }else {
                    txt_right.setText("全选");
                    for (ShopOfferBean s : mList) {
                        s.setCheck(false);
                    }
                    txt_sure.setText("确定（已选0）");
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Whether the next select-all tap treats the list as fully selected. It starts true because a
     * fresh page is marked all selected, and row taps change it only when the count reaches 0 or
     * the full size.
     */
    private boolean isChecdAll = true;
    @Override
    protected int getLayoutID() {
        return R.layout.equipment_layout_check_list;
    }

    @Override
    protected CommonAdapter<ShopOfferBean> getAdapter() {
        // Row binder: fills name, address, quote count, portrait and a call button, then the
        // equipment tags and the checkbox state from the bean.
        mAdapter =  new CommonAdapter<ShopOfferBean>(this,R.layout.equipment_item_supplier_select,mList) {
            @Override
            public void convert(ViewHolder holder, final ShopOfferBean purchaseBean, int position) {
                holder.setText(R.id.txt_title, purchaseBean.getSupplier_name());//供应商名称
                holder.setText(R.id.txt_address,purchaseBean.getAddress());     //地址
                holder.setText(R.id.txt_quote_count,"报价"+purchaseBean.getQuote_total()+"次");
                //图片
                ImageView img_icon = holder.getView(R.id.img_icon);
                GlideUtils.loadDef(mContext,purchaseBean.getPortrait(),img_icon);
                ImageView img_tel = holder.getView(R.id.img_tel);
                img_tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallUtils.callPhone(mContext,purchaseBean.getPhone());
                    }
                });
                //服务器返回数据    显示
                LinearLayout lyout_type = (LinearLayout) holder.getView(R.id.lyout_type);
                // The tag row holds a fixed set of TextViews; the names fill them in order and
                // unused ones turn INVISIBLE, keeping their space. With three views and two names,
                // the third is hidden; names beyond the number of views are not shown.
                for (int i = 0; i < lyout_type.getChildCount(); i++) {
                    if(purchaseBean.getEquipment_list().size()<=i){
                        lyout_type.getChildAt(i).setVisibility(View.INVISIBLE);
                    }else {
                        TextView text = (TextView) lyout_type.getChildAt(i);
                        text.setText(purchaseBean.getEquipment_list().get(i));
                        lyout_type.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                final ImageView img_check_def = holder.getView(R.id.img_check_def);
                // The image is set from the bean on every bind, since a recycled row would
                // otherwise keep the previous bean's check image.
                if(purchaseBean.isCheck()){
                    img_check_def.setImageResource(R.drawable.select_sel);
                }else {
                    img_check_def.setImageResource(R.drawable.select_def);
                }

                img_check_def.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.i("=======点击选择==========");
                        // The click flips the flag on the bean itself, so the state survives
                        // recycling and is what the confirm button later reads.
                        purchaseBean.setCheck(!purchaseBean.isCheck());
                        if(purchaseBean.isCheck()){
                            img_check_def.setImageResource(R.drawable.select_sel);
                        }else {
                            img_check_def.setImageResource(R.drawable.select_def);
                        }
                        // The selected count is recomputed over all of mList rather than adjusted
                        // by one, so it stays right after select-all changes.
                        int checkedCount = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            if(mList.get(i).isCheck()){
                                checkedCount++;
                            }
                        }
                        txt_sure.setText("确定（已选"+checkedCount+"）");
                        // Only the two ends update isChecdAll and the button text; a partial
                        // selection leaves both as they were.
                        if(checkedCount==0){
                            isChecdAll=false;
                            txt_right.setText("全选");
                        }else if(checkedCount==mList.size()){
                            isChecdAll=true;
                            txt_right.setText("全不选");
                        }
                    }
                });
            }
        };
        // 设置 点击当前条例的 监听事件
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen for the tapped supplier, passing its uid as a string
                // extra.
                Intent intent = new Intent(mContext,EquipmentSupplierDetailActivity.class);
                // 商铺id：uid
                intent.putExtra("uid",""+mList.get(position).getUid());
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
    protected void initData() {
        LogUtil.i("==========initData=initData==========================");
        cate_id = getIntent().getIntExtra("cate_id",0);
        // The base initData runs only with a valid category, so no page is requested otherwise.
        if(cate_id<=0){
            showToast("分类错误");
            finish();
        }else {
            super.initData();
        }
    }

    private TextView txt_sure;

    @Override
    protected void initView() {
        super.initView();
        // txt_sure is looked up after the base view setup. getDataTempList and the checkbox
        // listeners write to it, so it must be assigned before the first response.
        txt_sure = (TextView) findViewById(R.id.txt_sure);
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectList is a static list shared with EquipmentSendOrderActivity; it is
                // cleared and rebuilt from the checked beans on every confirm.
                EquipmentSendOrderActivity.selectList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    ShopOfferBean shopOfferBean = mList.get(i);
                    if(shopOfferBean.isCheck()){
                        EquipmentSendOrderActivity.selectList.add(shopOfferBean);
                     }
                }
                // With nothing checked, the screen stays open with a toast; otherwise it closes
                // after reporting how many suppliers were chosen.
                if(EquipmentSendOrderActivity.selectList.size()<=0){
                    showToast("最少选择一家供应商");
                }else {
                    showToast("选择了"+EquipmentSendOrderActivity.selectList.size()+"家供应商");
                    finish();
                }
            }
        });
    }

    // 供应商查询
    @Override
    public void getDataByPage(int page) {
        // Each page request sends the page number and category id as strings and passes this
        // activity as the response listener.
        if(cate_id<=0){
            finish();
        }else {
            Map<String,String> params = new HashMap<>();
            params.put("page",""+page);
            params.put("cate_id",""+cate_id);
            sendNetRequest("http://api.backend.example/index.php?r=api-equipment/orders/supplier", params,this);
        }

    }
    @Override
    protected DataTempList<ShopOfferBean> getDataTempList(String response) {
        LogUtil.i("============response======"+response);
        // fromJsonList parses the reply into a paged wrapper; it is stored in the base's
        // dataTempList and returned whether or not parsing succeeded.
        dataTempList = new GsonUtils<ShopOfferBean>(ShopOfferBean.class,response).fromJsonList();
        if(dataTempList!=null && dataTempList.getData()!=null){
            LogUtil.i("============不为空======"+response);
            List<ShopOfferBean> list = dataTempList.getData();
                // A non-empty mList means a later page. Items equal to one already in mList, by
                // the bean's equals, take over its check flag, and new items keep the flag they
                // were parsed with. A null or empty mList means a fresh load, so every item is
                // checked.
                if(mList!=null&&mList.size()>0){       // 如果是加载更多，比较，选中的重新再设置进去
                    for (ShopOfferBean s : dataTempList.getData()) {
                        if(mList.contains(s)){
                            int index = mList.indexOf(s);
                            s.setCheck(mList.get(index).isCheck());
                        }
                    }
                }else {                                // 如果是刷新，设置全选中
                    LogUtil.i("========设置全选择=======");
                    for (ShopOfferBean s : list) {
                        s.setCheck(true);
                    }
                }

            // 设置初始选中条数
            if(list.size()>0){
                // For a later page the count covers only beans already in mList; for a fresh load
                // it is the page size, so 20 items give 已选20. An empty page leaves the label
                // unchanged.
                if(mList!=null&&mList.size()>0){
                    int count=0;
                    for (int i = 0; i < mList.size(); i++) {
                        if(mList.get(i).isCheck())   count++;
                    }
                    txt_sure.setText("确定（已选"+count+"）");
                }else {
                    txt_sure.setText("确定（已选"+list.size()+"）");
                }
            }
        }else {
            LogUtil.i("============获取数据为空未处理======");
        }
        return dataTempList;
    }


}
