/*
 * Shows one supplier's details. The uid passed in the launching Intent is sent to the server, the
 * JSON reply is parsed into an EquipmentSupplierBean, and showEquipment binds it to the layout.
 * showEquipment hands parts of the bean to helpers that fill a horizontal list of equipment names,
 * a photo banner and a grid of service images. The layout must be set before the request is sent,
 * because every binder looks its views up with findViewById.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.adapter.MyBaseAdapter;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.EquipmentSupplierBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CallUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应商详情
 */
public class EquipmentSupplierDetailActivity extends ICBaseActivity {
    /**
     * Supplier id read from the "uid" Intent extra; it is the only request parameter.
     */
    private String uid;
    @Override
    protected void initData() {
        uid =getIntent().getStringExtra("uid");
        // An absent extra gives null and an empty one gives ""; TextUtils.isEmpty treats both as
        // missing, so the screen shows a toast and closes.
        if (TextUtils.isEmpty(uid)){
            showToast("数据错误 uid");
            finish();
        }
        LogUtil.i("=============uid============="+uid);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("商家详情");
    }

    @Override
    protected void initView() {
        LogUtil.i("=============initView=============");
        // setContentView comes before getEquipment so that the views showEquipment looks up exist
        // by the time a reply arrives.
        setContentView(R.layout.activity_equipment_supplier_detail);
        LogUtil.i("=============initView====完成=========");
        getEquipment();
    }

    private void getEquipment(){
        Map<String,String> params = new HashMap<>();
        params.put("uid",uid);
        // The uid is posted to the supplier home endpoint, and the listener below receives either
        // the raw response text or an error.
        sendNetRequest("http://api.backend.example/index.php?r=api-equipment/default/home", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                // testFromJson wraps the payload in a DataTemplant; a null result means the reply
                // could not be parsed at all.
                DataTemplant<EquipmentSupplierBean> dataTemplant = new GsonUtils<EquipmentSupplierBean>(EquipmentSupplierBean.class,response).testFromJson();
                if(dataTemplant == null){
                    showToast("数据解失败");
                }else {
                        // Only code 200 with a non-null data object reaches showEquipment; 200
                        // with null data, 400 and any other code each end in a toast and a log
                        // line, leaving the layout unfilled.
                        if(dataTemplant.getError_code()==200){
                                if(dataTemplant.getData()!=null){
                                    showEquipment(dataTemplant.getData());
                                }else {
                                    showToast("数据解析错？");
                                    LogUtil.i("数据解析错?"+dataTemplant.getError_code());
                                }
                        }else if(dataTemplant.getError_code()==400){
                            showToast("未找到订单数据");
                            LogUtil.i("未找到订单数据"+dataTemplant.getError_code());
                        }else {
                            showToast("未知错误码"+dataTemplant.getError_code());
                            LogUtil.i("未知错误码"+dataTemplant.getError_code());
                        }
                }

            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i(error);
                showToast("网络错误，请稍后重试");
            }
        });
    }
    /**
     * Banner of supplier photos, kept as a field once initPhotos has looked it up.
     */
    ConvenientBanner convenientBanner;

    /**
     * Binds every part of the screen from one bean; quote_total is placed inside the 报价…次 label,
     * so 12 gives 报价12次.
     */
    private void showEquipment(final EquipmentSupplierBean data) {
        TextView txt_equipment_name = (TextView) findViewById(R.id.txt_equipment_name);
        txt_equipment_name.setText(data.getCompany_name());
        TextView txt_quote_count = (TextView) findViewById(R.id.txt_quote_count);
        txt_quote_count.setText("报价"+data.getQuote_total()+"次");
        TextView txt_address = (TextView) findViewById(R.id.txt_address);
        txt_address.setText(data.getAddress());
        TextView txt_content_no_finish= (TextView) findViewById(R.id.txt_content_no_finish);
        TextView txt_description = (TextView) findViewById(R.id.txt_description);
        // A null or empty description hides the description view and shows the not-finished
        // placeholder instead; otherwise only the text is set, and visibility stays as the layout
        // defines it.
        if(TextUtils.isEmpty(data.getDescription())){
            txt_content_no_finish.setVisibility(View.VISIBLE);
            txt_description.setVisibility(View.GONE);
        }else {
            txt_description.setText(data.getDescription());
        }
        ImageView img_phone = (ImageView) findViewById(R.id.img_phone); //电话号码
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read from the bean at tap time, so the listener keeps no
                // copy of it.
                CallUtils.callPhone(mContext,data.getPhone());
            }
        });
        initHorizaontal(data.getEquipment_list());
        initPhotos(data.getPhotos());

        List<EquipmentSupplierBean.SupplierService> business_services = data.getBusiness_services();
        GridView grid_service = (GridView) findViewById(R.id.grid_service);
        // Adapter over the service list; each cell shows only the service image, loaded with
        // GlideUtils.loadDef.
        MyBaseAdapter<EquipmentSupplierBean.SupplierService> adapter = new MyBaseAdapter<EquipmentSupplierBean.SupplierService>(mContext, business_services) {
            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                // Recycled cells are reused and only missing ones are inflated; inflating with a
                // null parent means the item layout's root layout params are not applied.
                if(convertView==null){
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.equipment_item_detail_service,null);
                }
                ImageView img_image = (ImageView) convertView.findViewById(R.id.img_image);
                GlideUtils.loadDef(mContext,mList.get(position).getImg(),img_image);
                LogUtil.i("=========="+"grid_service=============="+mList.get(position).getImg());
                return convertView;
            }
        };
        grid_service.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the horizontal RecyclerView with one item per equipment name, placing each string in
     * txt_item_title.
     */
    private void initHorizaontal(List<String> list) {
        LogUtil.e("============================initHorizaontal=============================="+list );
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // LinearLayoutManager defaults to vertical, so the orientation is switched to lay the
        // items out in a row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_horizontal);
        recyclerView.setLayoutManager(layoutManager);

        CommonAdapter<String> mAdapter = new CommonAdapter<String>(mContext,R.layout.equipment_item_jingying,list) {
            @Override
            public void convert(ViewHolder holder, String articleBean, int position) {
                holder.setText(R.id.txt_item_title,articleBean);
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Each photo URL in localImages becomes one banner page rendered by a LocalImageHolderView.
     */
    private void initPhotos(List<String> localImages) {
        LogUtil.i("================localImages=============="+localImages);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
            // The indicator array lists the normal dot drawable first and the focused one second,
            // and the dots are aligned to the right edge.
            convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }}, localImages)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * Page holder for the banner. createView builds the page view once and UpdateUI later loads a
     * URL into it, so UpdateUI relies on createView having already run for the same holder.
     */
    public class LocalImageHolderView implements Holder<String> {

        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            LogUtil.i("====data====data====="+"data=========="+data);
            // Glide is tied to the activity's context, shows big_bg_def while loading and
            // center-crops the photo to the view.
            Glide.with(EquipmentSupplierDetailActivity.this.mContext)
                    .load(data)
                    .centerCrop()
                    .placeholder(R.drawable.big_bg_def)
                    .into(imageView);
        }
    }
}
