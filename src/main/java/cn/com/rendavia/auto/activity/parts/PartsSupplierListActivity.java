/*
 * Lets the user pick which parts suppliers to buy from, out of a paged list for one manufacturer,
 * province and city passed in the Intent. initData reads those extras before the base class loads
 * pages through getDataByPage. Each response goes through getDataTempList, which keeps the check
 * state of suppliers already in mList and checks everything on the first page. The adapter draws
 * each row's check icon and keeps the "确定（已选N）" count label and the header toggle in step. The
 * confirm button copies the checked suppliers into the static PartsBuyActivity.selectList.
 */
package cn.com.rendavia.auto.activity.parts;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.BrandBean;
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

public class PartsSupplierListActivity extends ICBaseRecyclerActivity<ShopOfferBean> {
    String manufacturer_id = "";
    String province = "";
    String city = "";
    private TextView txt_sure;
    /**
     * The right header button flips isChecdAll and applies it to every loaded row. Because
     * isChecdAll starts true, matching the all-checked first page, the first tap clears every row
     * and relabels the button "全选".
     */
    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("供应商");
        setActRightBtn("全不选", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChecdAll=!isChecdAll;
                if(isChecdAll){
                    txt_right.setText("全不选");
                    for (ShopOfferBean bean:mList){
                        bean.setCheck(true);
                    }
                    txt_sure.setText("确定（已选"+mList.size()+"）");
                    mAdapter.notifyDataSetChanged();
                }else{
                    txt_right.setText("全选");
                    for (ShopOfferBean bean:mList){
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
        return R.layout.parts_layout_check_list;
    }
    /**
     * Tracks whether the header button should next clear or check all rows. Row taps only change
     * it when the count reaches zero or the full list size.
     */
    private boolean isChecdAll=true;
    /**
     * Builds the adapter once over mList, so the bound rows and the selection logic share the same
     * bean objects.
     */
    @Override
    protected CommonAdapter<ShopOfferBean> getAdapter() {
        mAdapter=new CommonAdapter<ShopOfferBean>(this, R.layout.parts_item_shop_select, mList) {
            @Override
            public void convert(ViewHolder holder, final ShopOfferBean purchaseBean, int position) {
                holder.setText(R.id.txt_title,purchaseBean.getSupplier_name());
                holder.setText(R.id.txt_address,purchaseBean.getAddress());
                // Fills the badge slots in lyout_type with manufacturer titles in order and hides
                // the unused slots with INVISIBLE, so they keep their space. With 3 slots and 1
                // manufacturer, slot 0 shows the title and slots 1 and 2 are hidden. Manufacturers
                // beyond the slot count are not shown.
                LinearLayout lyout_type= (LinearLayout) holder.getView(R.id.lyout_type);
                for (int i = 0; i < lyout_type.getChildCount(); i++) {
                    if(purchaseBean.getManufacturer().size()<=i){
                        lyout_type.getChildAt(i).setVisibility(View.INVISIBLE);
                    }else{
                        TextView text= (TextView) lyout_type.getChildAt(i);
                        text.setText(((BrandBean) purchaseBean.getManufacturer().get(i)).getTitle());
                        lyout_type.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
                holder.setText(R.id.txt_tel,"电话："+purchaseBean.getPhone());
                ImageView img_icon= (ImageView) holder.getView(R.id.img_icon);
                GlideUtils.loadDef(mContext,purchaseBean.getPortrait(),img_icon);
                ImageView img_tel= (ImageView) holder.getView(R.id.img_tel);
                img_tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallUtils.callPhone(mContext,purchaseBean.getPhone());
                    }
                });
                // The icon is reset from the bean on every bind, because recycled views keep the
                // previous row's image.
                final ImageView img_check_def= (ImageView) holder.getView(R.id.img_check_def);
                if(purchaseBean.isCheck()){
                    img_check_def.setImageResource(R.drawable.select_sel);
                }else{
                    img_check_def.setImageResource(R.drawable.select_def);
                }
                // Toggles this bean and recounts all of mList for the label. With 5 rows all
                // checked, unchecking one gives a count of 4. isChecdAll stays true, and the
                // header still reads "全不选".
                img_check_def.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.i("=======点击选择==========");
                        purchaseBean.setCheck(!purchaseBean.isCheck());
                        if(purchaseBean.isCheck()){
                            img_check_def.setImageResource(R.drawable.select_sel);
                        }else {
                            img_check_def.setImageResource(R.drawable.select_def);
                        }
                        int count=0;
                        for(int i=0;i<mList.size();i++){
                            if(mList.get(i).isCheck())
                                count++;
                        }
                        txt_sure.setText("确定（已选"+count+"）");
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
        // Tapping a row, rather than its check icon, opens the supplier detail screen with the uid
        // passed as a string.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(mContext,PartsSupplierDetailActivity.class);
                intent.putExtra("uid",""+mList.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return mAdapter;
    }

    /**
     * Reads the filter extras before super.initData, because getDataByPage needs manufacturer_id.
     * A missing or empty id finishes the screen.
     */
    @Override
    protected void initData() {
        LogUtil.i("==========initData=initData==========================");
        manufacturer_id=getIntent().getStringExtra("manufacturer_id");
        province=getIntent().getStringExtra("province");
        city=getIntent().getStringExtra("city");
        if(TextUtils.isEmpty(manufacturer_id)){
            finish();
        }
        super.initData();
    }

    /**
     * Wires the confirm label that the other handlers keep updating with the selected count.
     */
    @Override
    protected void initView() {
        super.initView();
        txt_sure= (TextView) findViewById(R.id.txt_sure);
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared list before refilling it, so it holds only this screen's
                // latest checked suppliers. The screen closes only when at least one is chosen;
                // otherwise a toast asks for at least one.
                PartsBuyActivity.selectList.clear();
                for(int i=0;i<mList.size();i++){
                    ShopOfferBean bean=mList.get(i);
                    if(bean.isCheck()){
                        PartsBuyActivity.selectList.add(bean);
                    }
                }
                if(PartsBuyActivity.selectList.size()>0){
                    showToast("选择了"+PartsBuyActivity.selectList.size()+"家供应商");
                    finish();
                }else{
                    showToast("最少选择一家供应商");
                }
            }
        });
    }

    /**
     * Each page query sends the page number and the three filters as strings. Through string
     * concatenation, a null province or city is sent as the text "null".
     */
    @Override
    public void getDataByPage(int page) {
        if(TextUtils.isEmpty(manufacturer_id)){
            finish();
        }else{
            Map<String,String> params=new HashMap<>();
            params.put("page",""+page);
            params.put("manufacturer_id",""+manufacturer_id);
            params.put("province",""+province);
            params.put("city",""+city);
            sendNetRequest("http://api.example/index.php?r=api-user/purchase-orders/supplier",params,this);
        }
    }

    /**
     * Runs on each page response before the base class uses the returned list.
     */
    @Override
    protected DataTempList<ShopOfferBean> getDataTempList(String response) {
        LogUtil.i("============response======"+response);
        dataTempList=new GsonUtils<>(ShopOfferBean.class,response).fromJsonList();
        if(dataTempList!=null&&dataTempList.getData()!=null){
            LogUtil.i("============不为空======"+response);
            List<ShopOfferBean> list=dataTempList.getData();
            // On later pages, an incoming supplier that equals one already in mList (by
            // ShopOfferBean.equals) takes over its check state. Suppliers not found keep the state
            // they were parsed with.
            if(mList!=null&&mList.size()>0){
                for(ShopOfferBean bean:dataTempList.getData()){
                    if(mList.contains(bean)){
                        int index=mList.indexOf(bean);
                        bean.setCheck(mList.get(index).isCheck());
                    }
                }
            }else{
                LogUtil.i("========设置全选择=======");
                for(ShopOfferBean bean:list){
                    bean.setCheck(true);
                }
            }
            // The label counts the checked rows already in mList when there are any. Otherwise it
            // uses the new page's size, since that whole page was just checked.
            if(list.size()>0){
                if(mList!=null&&mList.size()>0){
                    int count=0;
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).isCheck())
                            count++;
                    }
                    txt_sure.setText("确定（已选"+count+"）");
                }else{
                    txt_sure.setText("确定（已选"+list.size()+"）");
                }
            }
        }else{
            LogUtil.i("============获取数据为空未处理======");
        }
        return dataTempList;
    }
    boolean isCheckOther=false;
}
