/*
 * Displays one garage's detail page: a photo banner, address, name, business hours, a horizontal
 * row of services, worker and workstation counts, description, equipment and the garage's job
 * postings. initData reads the garage uid and requests the garage home data. handlerResponse
 * parses the reply and hands the bean to showHammer, which fills the views found in initView and
 * keeps the bean in hammer for the phone button. The collection icon toggles the favourite state
 * through sendReq, and the more link opens GarageJobListActivity for the same uid.
 */
package cn.com.rendavia.auto.activity.job;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.bean.BannerBean;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.GarageBean;
import cn.com.rendavia.auto.bean.GarageServicesBean;
import cn.com.rendavia.auto.bean.JobBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GarageShowActivity extends ICBaseActivity {

    private ImageView img_collection;
    private TextView txt_address;
    private TextView txt_company_name, txt_company_build_time, txt_business_hours, txt_garage_equipments;
    private RecyclerView recyclerView;
    private LinearLayout layout_job_info;

    private TextView  txt_description, txt_work_set, txt_more, txt_phone;


    /**
     * Garage id from the intent. It loads the page, is sent as table_id when toggling the
     * favourite, and is passed on to the job list.
     */
    private String uid;

    /**
     * Last garage loaded. It stays null until a successful response arrives, and the phone button
     * checks it before dialing.
     */
    private GarageBean hammer;
    private ArrayList<BannerBean> photoList = new ArrayList<>();

    @Override
    protected void initData() {
        uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            LogUtil.i("数据错误 uid");
            finish();
        }
        // This activity is passed as the listener, so the reply arrives in handlerResponse.
        getShow();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_garage_show_scoll);
        img_collection = (ImageView) findViewById(R.id.img_collection);
        img_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the favourite needs a logged-in user; otherwise the login screen opens
                // instead of sending the request.
                if (!hasLogin()) {
                    openActivity(LoginActivity.class);
                } else {
                    sendReq();
                }
            }
        });
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_company_name = (TextView) findViewById(R.id.txt_company_name);
        txt_company_build_time = (TextView) findViewById(R.id.txt_company_build_time);
        txt_business_hours = (TextView) findViewById(R.id.txt_business_hours);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_horizontal);
        txt_garage_equipments = (TextView) findViewById(R.id.txt_garage_equipments);
        layout_job_info = (LinearLayout) findViewById(R.id.layout_job_info);
        txt_description = (TextView) findViewById(R.id.txt_description);
        txt_work_set = (TextView) findViewById(R.id.txt_work_set);
        txt_more = (TextView) findViewById(R.id.txt_more);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hammer != null) {
                    // Dials the contact_way of the garage loaded last; before any load, only a
                    // toast is shown.
                    CallUtils.callPhone(mContext, hammer.getContact_way());
                } else {
                    showToast("未获取维修厂信息");
                }
            }
        });
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "uid" extra key matches the one GarageJobListActivity reads in its initData.
                openActivity(GarageJobListActivity.class, "uid", uid);
            }
        });
    }

    private void getShow() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", "" + uid);
        sendNetRequest("http://garage.example/index.php?r=api-garage/default/home", params, this);
    }

    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);
        // The reply is parsed as a single GarageBean wrapper. Code 200 with data fills the page.
        // Code 200 without data only toasts and logs, and the screen stays open. Codes 400, 204
        // and any other code show the server message and close the activity. A null parse result
        // only shows a toast.
        DataTemplant<GarageBean> dataTemplant = new GsonUtils<GarageBean>(GarageBean.class, response).testFromJson();
        if (dataTemplant == null) {
            showToast("数据解失败");
        } else if (dataTemplant.getError_code() == 200) {
            if (dataTemplant.getData() != null) {
                showHammer(dataTemplant.getData());
            } else {
                showToast("数据解析错？");
                LogUtil.i("数据解析错?" + dataTemplant.getError_code());
            }
        } else if (dataTemplant.getError_code() == 400) {
            showToast(dataTemplant.getError_message());
            LogUtil.i("未找到订单数据" + dataTemplant.getError_code());
            finish();
        } else if (dataTemplant.getError_code() == 204) {
            showToast(dataTemplant.getError_message());
            finish();
            LogUtil.i("未找到订单数据" + dataTemplant.getError_code());
        } else {
            showToast(dataTemplant.getError_message());
            finish();
            LogUtil.i("未知错误码" + dataTemplant.getError_code());
        }
    }

    private void showHammer(final GarageBean hammer) {
        if (hammer != null) {
            this.hammer = hammer;

            // A collect value of 1 shows the collected icon; any other value shows the plain icon.
            if (hammer.getCollect() == 1) {
                img_collection.setImageResource(R.drawable.icon_has_collection);
            } else {
                img_collection.setImageResource(R.drawable.icon_collection);
            }

            // initSlide returns without touching the banner when the photo list is null or empty.
            initSlide(hammer.getPhotos());
            txt_address.setText(hammer.getAddress());
            txt_company_name.setText(hammer.getCompany_name());
            txt_company_build_time.setText("成立时间");
            txt_business_hours.setText(hammer.getBusiness_hours());

            initHorizaontal(hammer.getGarage_services());
            // With 5 workers and 3 workstations this reads "维修工：5人     维修工位：3个".
            txt_work_set.setText("维修工：" + hammer.getWorker_quantity() + "人"
                    + "     维修工位：" + hammer.getWorkstation_quantity() + "个");
            txt_description.setText(hammer.getDescription());

            // Equipment names are joined with two trailing spaces each, so ["A","B"] becomes "A  B
            // ". The view is left as it is when the list is null.
            String equipments = "";
            if (hammer.getGarage_equipments() != null) {
                for (int i = 0; i < hammer.getGarage_equipments().size(); i++) {
                    equipments += hammer.getGarage_equipments().get(i) + "  ";
                }
                txt_garage_equipments.setText(equipments);
            }

            // One job_item_list_recruit view is inflated per posting and appended to
            // layout_job_info after any views the layout already holds.
            if (hammer.getRecruit_list() != null) {
                for (int i = 0; i < hammer.getRecruit_list().size(); i++) {

                    // The loop counter is copied into a final local so each click listener keeps
                    // its own row number. The listener looks the posting up in the hammer
                    // parameter when it is clicked.
                    final int index = i;
                    View view = LayoutInflater.from(mContext)
                            .inflate(R.layout.job_item_list_recruit, null);

                    TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
                    txt_title.setText(hammer.getRecruit_list().get(i).getPosition());
                    TextView txt_sub_title = (TextView) view.findViewById(R.id.txt_sub_title);
                    txt_sub_title.setText(hammer.getRecruit_list().get(i).getJob_grade());
                    TextView txt_salary = (TextView) view.findViewById(R.id.txt_salary);
                    txt_salary.setText(hammer.getRecruit_list().get(i).getSalary());

                    TextView txt_address = (TextView) view.findViewById(R.id.txt_address);
                    txt_address.setText(hammer.getRecruit_list().get(i).getAddress());
                    TextView txt_company_name = (TextView) view.findViewById(R.id.txt_company_name);
                    txt_company_name.setText(hammer.getRecruit_list().get(i).getCompany_name());

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, RecruitActivity.class);
                            intent.putExtra("id", hammer.getRecruit_list().get(index).getId());
                            startActivity(intent);
                        }
                    });

                    layout_job_info.addView(view);
                }
            }

        }
    }

    /**
     * Builds the photo banner from a list of image URLs. Each page is rendered by a
     * LocalImageHolderView, and the page indicator is placed on the right.
     */
    void initSlide(List<String> imgs) {

        LogUtil.i("==============imgs=============" + imgs);
        if (imgs == null ||  imgs.size()==0 )
        {
            return;
        }
        LogUtil.i("==============imgs=============" + imgs);
        LogUtil.i("==============photoList=============" + photoList);
        ConvenientBanner convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        LogUtil.i("==============convenientBanner=============" + convenientBanner);

        LogUtil.i("==============convenientBanner=============" + convenientBanner);

        // setPages pairs the holder factory with the URL list, so each page gets its own new
        // LocalImageHolderView.
        convenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, imgs)
                //设置指示器的图片
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                //设置指示器的对齐方式
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * Banner page holder. createView makes one ImageView per page, and UpdateUI later loads that
     * page's URL into it.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            LogUtil.i("====data====data=====data==========" + data);

            // Loads the URL with centre cropping and shows the default large background until the
            // image arrives.
            Glide.with((Context) mContext).load(data).centerCrop().placeholder(R.drawable.big_bg_def).into(imageView);
        }
    }

    /**
     * Shows the garage services in the horizontal RecyclerView. Each item binds its title and
     * loads its icon through GlideUtils.loadDef.
     */
    private void initHorizaontal(List<GarageServicesBean> list) {
        LogUtil.e("============================initHorizaontal==============================");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        CommonAdapter<GarageServicesBean> mAdapter = new CommonAdapter<GarageServicesBean>(mContext, R.layout.job_item_garage_services, list) {
            @Override
            public void convert(ViewHolder holder, GarageServicesBean articleBean, int position) {

                holder.setText(R.id.txt_item_title, articleBean.getTitle());


                ImageView img_item_icon = (ImageView) holder.getView(R.id.img_item_icon);
                // CENTER scaling shows the icon at its own size, centred, without stretching it to
                // fill the view.
                img_item_icon.setScaleType(ImageView.ScaleType.CENTER);
                GlideUtils.loadDef(mContext, articleBean.getImg(), img_item_icon);

            }
        };
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Asks the server to toggle this garage as a favourite of the logged-in user, using the garage
     * uid as table_id.
     */
    public void sendReq() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("table_id", "" + uid);
        sendNetRequest("http://garage.example/index.php?r=api-user/collect/garage", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                DataTemplant<CollectBean> dataTemplant = new GsonUtils<CollectBean>(CollectBean.class, response).fromJson();
                // Only a 200 reply with data changes the UI. The returned collect value is the new
                // state, with 1 meaning collected, so the icon follows the server rather than the
                // previous icon.
                if (dataTemplant != null && dataTemplant.getError_code() == 200 && dataTemplant.getData() != null) {
                    CollectBean collectBean = dataTemplant.getData();
                    if (collectBean.getCollect() == 1) {
                        showToast("收藏成功");
                        img_collection.setImageResource(R.drawable.icon_has_collection);
                    } else {
                        showToast("取消收藏成功");
                        img_collection.setImageResource(R.drawable.icon_collection);
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                // On failure the error is only logged, and the icon keeps its current state.
                LogUtil.i("异常" + error);
            }
        });
    }
}
