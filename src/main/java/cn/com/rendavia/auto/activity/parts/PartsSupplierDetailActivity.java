/*
 * Shows the details of one parts supplier identified by a "uid" intent extra. initData reads the
 * uid, and initView sets the layout and starts a single request. The success callback parses the
 * response into a PartsSupplierBean and passes it to showEquipment, which fills the text fields,
 * the phone button, a horizontal brand list, a photo banner and a grid of service images. The
 * response's error code decides which toast appears when nothing is shown. Banner pages are built
 * by the inner LocalImageHolderView, one per photo URL.
 */
package cn.com.rendavia.auto.activity.parts;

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
import cn.com.rendavia.auto.bean.BrandBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.PartsSupplierBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CallUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
*
*
*
* 配件的供应商详情
*
* */
public class PartsSupplierDetailActivity extends ICBaseActivity {

    /**
     * Supplier id from the intent, sent as the "uid" request parameter.
     */
    private String uid;

    @Override
    protected void initData() {
        uid=getIntent().getStringExtra("uid");
        // A null or empty uid shows a toast and finishes the activity.
        if(TextUtils.isEmpty(uid)){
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
        // The layout is set before the request because showEquipment looks up its views with
        // findViewById once the response arrives.
        setContentView(R.layout.activity_equipment_supplier_detail);
        LogUtil.i("=============initView====完成=========");
        getEquipment();
    }


    private void getEquipment(){
        Map<String,String> params=new HashMap<String, String>();
        params.put("uid",uid);
        sendNetRequest("http://api.example/index.php?r=api-fittings/default/home",params,new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                // A null parse gives a parse-failure toast; code 200 with data shows it; 200
                // without data, 400 and any other code each give their own toast and log line.
                DataTemplant<PartsSupplierBean> dataTemplant=new GsonUtils(PartsSupplierBean.class,response).testFromJson();
                if(dataTemplant==null){
                    showToast("数据解失败");
                }else if(dataTemplant.getError_code()==200){
                    if(dataTemplant.getData()!=null){
                        showEquipment(dataTemplant.getData());
                    }else{
                        showToast("数据解析错？");
                        LogUtil.i("数据解析错?"+dataTemplant.getError_code());
                    }

                }else if(dataTemplant.getError_code()==400){
                    showToast("未找到订单数据");
                    LogUtil.i("未找到订单数据"+dataTemplant.getError_code());
                }else{
                    showToast("未知错误码"+dataTemplant.getError_code());
                    LogUtil.i("未知错误码"+dataTemplant.getError_code());
                }
            }

            @Override
            public void onErrorResponse(String error, boolean isFaslePase) {
                LogUtil.i(error);
                showToast("网络错误，请稍后重试");
            }
        });
    }

    private void showEquipment(final PartsSupplierBean data){
        TextView txt_equipment_name= (TextView) findViewById(R.id.txt_equipment_name);
        txt_equipment_name.setText(data.getCompany_name());
        TextView txt_quote_count= (TextView) findViewById(R.id.txt_quote_count);
        txt_quote_count.setText("报价"+data.getQuote_total()+"次");
        TextView txt_address= (TextView) findViewById(R.id.txt_address);
        txt_address.setText(data.getAddress());
        TextView txt_content_no_finish= (TextView) findViewById(R.id.txt_content_no_finish);
        TextView txt_description=(TextView) findViewById(R.id.txt_description);
        // An empty description shows the placeholder view and hides the description; otherwise
        // only the text is set and both views keep their layout visibility.
        if(TextUtils.isEmpty(data.getDescription())){
            //内容未完善
            txt_content_no_finish.setVisibility(View.VISIBLE);
            txt_description.setVisibility(View.GONE);
        }else{
            //显示 内容
            txt_description.setText(data.getDescription());
        }
        ImageView img_phone= (ImageView) findViewById(R.id.img_phone);
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number comes from the data captured when the details were shown.
                CallUtils.callPhone(mContext,data.getPhone());
            }
        });

        initHorizaontal(data.getManufacturer());
        initPhotos(data.getPhotos());
        //服务图片
        List<PartsSupplierBean.SupplierService> business_services=data.getBusiness_services();
        GridView grid_service=(GridView) findViewById(R.id.grid_service);

        // Each grid cell reuses convertView when given one and inflates a new one otherwise, then
        // loads only the image URL of the service at that position.
        MyBaseAdapter<PartsSupplierBean.SupplierService> adapter=new MyBaseAdapter<PartsSupplierBean.SupplierService>(mContext,business_services) {
            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                if(convertView==null){
                    convertView= LayoutInflater.from(mContext).inflate(R.layout.equipment_item_detail_service,null);
                }
                ImageView img_image= (ImageView) convertView.findViewById(R.id.img_image);
                GlideUtils.loadDef(mContext,mList.get(position).getImg(),img_image);
                LogUtil.i("==========grid_service=============="+mList.get(position).getImg());
                return convertView;
            }
        };

        grid_service.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Horizontal list of brands showing only each title; the logo is logged but not displayed.
     */
    private void initHorizaontal(List<BrandBean> list){
        LogUtil.e("============================initHorizaontal=============================="+list);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recyclerview_horizontal);
        recyclerView.setLayoutManager(layoutManager);
        CommonAdapter<BrandBean> mAdapter=new CommonAdapter<BrandBean>(mContext,R.layout.equipment_item_jingying,list) {
            @Override
            public void convert(ViewHolder holder, BrandBean articleBean, int i) {
                LogUtil.i("======articleBean.getLogo()======"+articleBean.getLogo());
                    holder.setText(R.id.txt_item_title,articleBean.getTitle());
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Banner view, looked up in initPhotos.
     */
    ConvenientBanner convenientBanner;

    /**
     * One banner page per URL in localImages, with a two-drawable indicator (normal, focused)
     * aligned to the right.
     */
    private void initPhotos(List<String> localImages){
        LogUtil.i("================localImages=============="+localImages);
        convenientBanner= (ConvenientBanner) findViewById(R.id.convenientBanner);
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                                      @Override
                                      public LocalImageHolderView createHolder() {
                                          return new LocalImageHolderView();

                                      }
                                  },localImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

    }


    /*
*
* 自适应图片
* */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        /**
         * Created in createView and reused by UpdateUI for the page this holder serves.
         */
        private  ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView=new ImageView(context);
            // FIT_XY is set on the view, while the Glide request in UpdateUI also applies
            // centerCrop to the loaded image.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            LogUtil.i("====data===="+"data====="+"data=========="+data);
            // Loads the page's URL, showing big_bg_def until the image arrives.
            Glide.with((Context) mContext).load(data).centerCrop().placeholder(R.drawable.big_bg_def).into(imageView);
        }

    }


}
