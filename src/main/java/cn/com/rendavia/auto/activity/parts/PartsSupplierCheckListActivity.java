/*
 * Shows a paged list of suppliers for the category id passed in the launching intent, and lets the
 * user tick suppliers and confirm. On confirm the ticked suppliers are copied into the static
 * selectList of EquipmentSendOrderActivity and the screen closes. Tick state lives on each
 * ShopOfferBean in mList and is shared by the header toggle, each row's tick icon and the confirm
 * button, and each of them rewrites the "已选N" count on that button. getDataTempList parses each
 * loaded page, ticking every supplier on the first load and carrying over tick states for
 * suppliers already listed. initData checks cate_id before the base class starts loading, and
 * getDataByPage needs it positive.
 */
package cn.com.rendavia.auto.activity.parts;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentSendOrderActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentSupplierDetailActivity;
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

/*
* 配件供应商列表
* */
public class PartsSupplierCheckListActivity extends ICBaseRecyclerActivity<ShopOfferBean>{

    /**
     * Confirm button whose label carries the selected count; it is found in initView, so the
     * toggles and getDataTempList depend on initView having run first.
     */
    private TextView txt_sure;
    /**
     * Category id from the "cate_id" intent extra; 0 or below counts as invalid and closes the
     * screen.
     */
    int cate_id=0;
    /**
     * True means every supplier is treated as ticked, so the right button reads "全不选" and its next
     * tap clears all; it starts true to match the select-all on first load.
     */
    private boolean isChecdAll=true;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("供应商");
        // The flag is flipped before it is applied: from true, a tap sets it false, unticks every
        // bean, relabels the button "全选" and shows a count of 0; notifyDataSetChanged is needed so
        // visible rows redraw their icons.
        setActRightBtn("全不选", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChecdAll=!isChecdAll;
                if(isChecdAll){
                    txt_right.setText("全不选");
                    for(ShopOfferBean bean:mList){
                        bean.setCheck(true);
                    }
                    // Every item was just ticked, so the list size is the selected count.
                    txt_sure.setText("确定（已选"+mList.size()+"）");
                    mAdapter.notifyDataSetChanged();
                }else{
                    txt_right.setText("全选");
                    for(ShopOfferBean bean:mList){
                        bean.setCheck(false);
                    }
                    txt_sure.setText("确定（已选0）");
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.equipment_layout_check_list;
    }

    @Override
    protected CommonAdapter<ShopOfferBean> getAdapter() {
        mAdapter = new CommonAdapter<ShopOfferBean>(this, R.layout.equipment_item_supplier_select,mList) {
            @Override
            public void convert(ViewHolder holder, final ShopOfferBean purchaseBean, int position) {
                holder.setText(R.id.txt_title,purchaseBean.getSupplier_name());
                holder.setText(R.id.txt_address,purchaseBean.getAddress());
                holder.setText(R.id.txt_quote_count,"报价"+purchaseBean.getQuote_total()+"次");
                ImageView img_icon=holder.getView(R.id.img_icon);
                GlideUtils.loadDef(mContext,purchaseBean.getPortrait(),img_icon);
                ImageView img_tel=holder.getView(R.id.img_tel);
                img_tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallUtils.callPhone(mContext,purchaseBean.getPhone());
                    }
                });
                // Each child i of this layout shows entry i of getEquipment_list, and surplus
                // children are made INVISIBLE so they keep their space; with 3 children and 2
                // entries, child 2 is hidden. Visibility is set both ways because rows are
                // recycled, and every child is cast to TextView.
                LinearLayout lyout_type=holder.getView(R.id.lyout_type);
                for(int i=0;i<lyout_type.getChildCount();i++){
                    if(purchaseBean.getEquipment_list().size()<=i){
                        lyout_type.getChildAt(i).setVisibility(View.INVISIBLE);
                    }else{
                        TextView text= (TextView) lyout_type.getChildAt(i);
                        text.setText(purchaseBean.getEquipment_list().get(i));
                        lyout_type.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                // The icon is reset on every bind because recycled rows would otherwise show
                // another supplier's state.
                final ImageView img_check_def=holder.getView(R.id.img_check_def);
                if(purchaseBean.isCheck())img_check_def.setImageResource(R.drawable.select_sel);
                else img_check_def.setImageResource(R.drawable.select_def);
                img_check_def.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.i("=======点击选择==========");
                        // The tap changes only this bean and this icon, with no adapter refresh,
                        // and then recounts the whole mList.
                        purchaseBean.setCheck(!purchaseBean.isCheck());
                        if(purchaseBean.isCheck())img_check_def.setImageResource(R.drawable.select_sel);
                        else img_check_def.setImageResource(R.drawable.select_def);
                        int count=0;
                        for(int i=0;i<mList.size();i++){
                            if(mList.get(i).isCheck()){
                                count++;
                            }
                        }
                        txt_sure.setText("确定（已选"+count+"）");

                        // The header toggle is synced only at the extremes; with 5 suppliers all
                        // ticked, unticking one gives count 4 and leaves the flag and the "全不选"
                        // label unchanged.
                        if(count==0){
                            isChecdAll=false;
                            txt_right.setText("全选");
                        }else if(count==mList.size()){
                            isChecdAll=true;
                            txt_right.setText("全不选");
                        }
                    }
                });
            }
        };

        // A row tap opens the supplier detail, passing the uid as a string; position indexes mList
        // directly.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(mContext, EquipmentSupplierDetailActivity.class);
                intent.putExtra("uid",""+mList.get(position).getUid());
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
    protected void initData() {
        LogUtil.i("==========initData=initData==========================");
        // Checked before super.initData so that no page request starts for an invalid category; a
        // toast is shown and the screen closes instead.
        cate_id=getIntent().getIntExtra("cate_id",0);
        if(cate_id<=0){
            showToast("分类错误");
            finish();
        }else{
            super.initData();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        txt_sure= (TextView) findViewById(R.id.txt_sure);
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so an earlier confirmation does not pile up; ticked beans are then
                // added in list order.
                EquipmentSendOrderActivity.selectList.clear();
                for(int i=0;i<mList.size();i++){
                    ShopOfferBean bean=mList.get(i);
                    if(bean.isCheck()){
                        EquipmentSendOrderActivity.selectList.add(bean);
                    }
                }

                // With nothing ticked the screen stays open with a toast; otherwise it closes and
                // leaves selectList for the other activity to read.
                if(EquipmentSendOrderActivity.selectList.size()<=0){
                    showToast("最少选择一家供应商");
                }else{
                    showToast("选择了"+ EquipmentSendOrderActivity.selectList.size()+"家供应商");
                    finish();
                }
            }
        });
    }

    @Override
    public void getDataByPage(int page) {
        if(cate_id<=0){
            finish();
        }else{
            // Page number and category id are sent as string parameters.
            Map<String,String> params=new HashMap<String, String>();
            params.put("page",""+page);
            params.put("cate_id",""+cate_id);
            sendNetRequest("http://api.example/index.php?r=api-user/purchase-orders/supplier",params,this);
        }
    }

    @Override
    protected DataTempList<ShopOfferBean> getDataTempList(String response) {
        LogUtil.i("============response======"+response);
        // The parsed page is kept in the dataTempList field and also returned to the base class.
        dataTempList=new GsonUtils(ShopOfferBean.class,response).fromJsonList();
        if(dataTempList==null||dataTempList.getData()==null){
            LogUtil.i("============获取数据为空未处理======");
        }else{
            LogUtil.i("============不为空======"+response);
            List<ShopOfferBean> list=dataTempList.getData();
            //第一次是全选状态
            if(mList!=null&&mList.size()>0){
                // For each new bean equal to one already in mList, by ShopOfferBean equality
                // through contains and indexOf, the existing tick is copied over; beans not found
                // keep the check value they were parsed with.
                for(ShopOfferBean bean:dataTempList.getData()){
                    if(mList.contains(bean)){
                        int index=mList.indexOf(bean);
                        bean.setCheck(mList.get(index).isCheck());
                    }

                }
            }else{//第一次设全选
                // With an empty mList, as on the first page, every parsed supplier is ticked.
                LogUtil.i("========设置全选择=======");
                for(ShopOfferBean bean:list){
                    bean.setCheck(true);
                }
            }
            // An empty page leaves the label alone. Otherwise the count is taken over the items
            // already in mList, not the newly parsed ones; on the first load it is simply the page
            // size, so a page of 10 gives "已选10".
            if(list.size()>0){
                if(mList!=null&&mList.size()>0){
                    int count=0;
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).isCheck()){
                            count++;
                        }
                    }
                    txt_sure.setText("确定（已选"+count+"）");
                }else{
                    txt_sure.setText("确定（已选"+list.size()+"）");
                }
            }

        }
        return dataTempList;
    }
}
