/*
 * Shows one expert's profile header and a paged list of that expert's answered topics, all loaded
 * from a single detail request keyed by the expert uid passed in the launching intent. initData
 * checks the uid and requests page 1. getDataTempList then turns the detail response into a
 * DataTempList, fills the header from the expert info and starts a follow-state query. The
 * title-bar button sends a follow request, and both follow requests set the button label from the
 * collect flag the server returns. Page 1 is reloaded on every resume after the first and after a
 * successful purchase; the ask button needs expert_uid and expert to be set before it opens the
 * question editor.
 */
package cn.com.rendavia.auto.activity.expert;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerHeadActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.bean.ExpertDetailBean;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertDetailActivity extends ICBaseRecyclerHeadActivity<TopicBean> {


    /**
     * Read once from the intent in initData; zero or negative values close the screen before any
     * request is sent.
     */
    private int expert_uid;
    /**
     * Stays null until a detail response carries expert_info; the ask button refuses to proceed
     * while it is null.
     */
    private ExpertBean expert;

    private ImageView img_expert_head;
    private TextView  txt_expert_name;
    private TextView  txt_experts_description;
    private TextView  txt_money;
    private TextView  txt_fans;
    private ImageView img_icon_question;
    /**
     * Request code for the pay screen, matched again in onActivityResult.
     */
    private final int REQUEST_CODE = 234;

    /**
     * False until the first onResume, so that first resume does not repeat the page-1 load
     * initData already started.
     */
    private boolean isInit = false;
    @Override
    protected void initData() {
        // A missing extra defaults to 0, which the check below treats as invalid.
        expert_uid = getIntent().getIntExtra("expert_uid",0);
        if(expert_uid<=0){
            showToast("非法数据传入");
            finish();
        }else {
            getDataByPage(1);
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("专家详情");
        // The initial label is replaced by whatever the follow-state responses return; a click
        // always sends collegeReq whatever the label shows.
        setActRightBtn("+关注", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collegeReq();
            }
        });

    }

    @Override
    public View getHeadView() {
        // Inflated with no parent and kept in headView; initView looks up the header widgets in
        // headView, so it relies on this assignment having happened first.
        return headView = LayoutInflater.from(mContext).inflate(R.layout.expert_activity_expert_detail_header,null);
    }

    @Override
    protected CommonAdapter<TopicBean> getAdapter() {
        // Binds one topic row: asker and expert portraits, date, listener count, an icon chosen by
        // is_green, the question capped at three lines, and thumbnails in the fixed slots of
        // layout_imgs.
        mAdapter = new CommonAdapter<TopicBean>(this, R.layout.expert_item_list_topic,mList) {
            @Override
            public void convert(ViewHolder holder, final TopicBean topicBean, int position) {

                ImageView img_ask_head = holder.getView(R.id.img_ask_head);
                GlideUtils.loadCircle(mContext,topicBean.getUser_data().getPortrait(),img_ask_head);

                ImageView img_answer_head = holder.getView(R.id.img_answer_head);
                GlideUtils.loadCircle(mContext,topicBean.getExpert_user_data().getPortrait(),img_answer_head);

                 TextView txt_date = holder.getView(R.id.txt_date);
                txt_date.setText(topicBean.getCreate_time());
                 TextView txt_fans = holder.getView(R.id.txt_fans);
                txt_fans.setText(topicBean.getListen_count() + "人旁听");

                ImageView img_icon_listener = holder.getView(R.id.img_icon_listener);
                // An is_green of 1 selects the voice icon; every other value selects the paid
                // icon.
                if(topicBean.getIs_green()==1){
                    img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                }else {
                    img_icon_listener.setImageResource(R.drawable.voice_money_def);
                }

                TextView txt_question = holder.getView(R.id.txt_question);
                txt_question.setText(topicBean.getContent());
                // Selection and line cap are reset on each bind because RecyclerView reuses
                // holders, which may carry state from an earlier row.
                txt_question.setSelected(false);
                txt_question.setMaxLines(3);

                LinearLayout layout_imgs = holder.getView(R.id.layout_imgs);
                if(topicBean.getImgs()==null||topicBean.getImgs().size()<=0){
                    layout_imgs.setVisibility(View.GONE);
                }else {
                    layout_imgs.setVisibility(View.VISIBLE);
                    final List<String> imgs = topicBean.getImgs();
                    // Loops over the layout's child slots, not over the URLs. With 3 slots and 2
                    // URLs, slots 0 and 1 load images and slot 2 turns invisible; URLs beyond the
                    // slot count are never shown.
                    for(int i=0;i<layout_imgs.getChildCount();i++){

                        // A final copy of the index lets each thumbnail's click listener open the
                        // preview at its own position.
                        final int indexPic = i;
                        ImageView imgView = (ImageView)layout_imgs.getChildAt(indexPic);
                        if(i>=imgs.size()){
                            // INVISIBLE rather than GONE keeps the filled thumbnails at fixed
                            // positions.
                            imgView.setVisibility(View.INVISIBLE);
                        }else {
                            imgView.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(imgs.get(i)).into(imgView);
                            imgView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LogUtil.i("===========imgView点击======");
                                    PreviewPictureActivity.startPreview(ExpertDetailActivity.this,imgs,indexPic);
                                }
                            });
                        }

                    }
                }
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position 0 is the header view
                int index = position-1;
                // The header takes adapter position 0, so position 0 maps to index -1 and is
                // ignored. Position 3, for example, opens mList.get(2).
                if(index>=0&&index<mList.size()){
                    Intent intent = new Intent(mContext,ExpertDetailListenActivity.class);
                    // The topic id is sent as a string, and "from" tells the listen screen which
                    // screen opened it.
                    intent.putExtra("topic_id",""+mList.get(index).getTopic_id());
                    intent.putExtra("from", "expert");
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        return mAdapter;
    }
    @Override
    public void getDataByPage(int page) {
        Map<String,String> params = new HashMap<>();
        params.put("page",""+page);
        params.put("expert_uid",""+expert_uid);
        // The activity itself is passed as the response listener for the detail request.
        sendNetRequest("http://api.autoservice.example/index.php?r=api-specialist/default/detail", params,this);
    }

    @Override
    protected DataTempList<TopicBean> getDataTempList(String response) {
        // The body is parsed with testFromJson, while the follow and listen requests parse with
        // fromJson.
        DataTemplant<ExpertDetailBean> dataTemplant = new GsonUtils<ExpertDetailBean>(ExpertDetailBean.class,response).testFromJson();
        // Fallback result: error code 200, page 1 of 1 and an empty list. It is returned unchanged
        // when parsing fails or the body has no data, so a bad response gives an empty single
        // page.
        DataTempList<TopicBean> dataTempList = new DataTempList<>();
        dataTempList.setError_code(200);
        dataTempList.setPage(1);
        dataTempList.setTotal_page(1);
        dataTempList.setData(new ArrayList<TopicBean>());
        if(dataTemplant!=null&&dataTemplant.getData()!=null){
            ExpertDetailBean detail = dataTemplant.getData();
            // A not_expert value of 1 closes the screen and shows the server's error message; the
            // empty fallback list is still returned.
            if(detail.getNot_expert()==1){
                finish();
                showToast(dataTemplant.getError_message());
            }else {
                // The header and follow state are refreshed on every successful load, including
                // the reloads triggered by onResume and by a purchase.
                if(detail.getExpert_info()!=null){
                    this.expert = detail.getExpert_info();
                    initExpert(detail.getExpert_info());
                }

                // Error code and paging come from the response envelope, while the rows come from
                // the detail body's topic list.
                dataTempList.setError_code(dataTemplant.getError_code());
                dataTempList.setPage(dataTemplant.getPage());
                dataTempList.setTotal_page(dataTemplant.getTotal_page());

                dataTempList.setData(detail.getTopic_list());
                LogUtil.i(response);
            }

        }else {
            LogUtil.i("=========================设置了空数据================");
        }
        return dataTempList;
    }
    private void initExpert(ExpertBean expert_info){
        if(expert_info!=null){
            GlideUtils.loadCircle(mContext,expert_info.getPhoto(),img_expert_head);
            // With a class name, real name "Name" and class "Engine" display as "Name | Engine";
            // with no class name, only the real name shows.
            if(TextUtils.isEmpty(expert_info.getClass_name())){
                txt_expert_name.setText(expert_info.getReal_name());
            }else {
                txt_expert_name.setText(expert_info.getReal_name()+" | "+expert_info.getClass_name());
            }
            txt_experts_description.setText(expert_info.getExperts_description());
            // The description view is hidden here when the text is empty; this method never makes
            // it visible again.
            if(TextUtils.isEmpty(expert_info.getExperts_description())){
                txt_experts_description.setVisibility(View.GONE);
            }
            txt_money.setText(expert_info.getTopic_price());
            txt_fans.setText(expert_info.getFans());

            // The follow-state query runs only after expert info has arrived, so the label is not
            // updated for responses that lack it.
            isCollegeReq();
        }

    }
    @Override
    protected void initView() {
        super.initView();

        // The header widgets live in headView, not in the activity layout, so they are looked up
        // there.
        img_expert_head = (ImageView)headView.findViewById(R.id.img_expert_head);
        txt_expert_name = (TextView)headView.findViewById(R.id.txt_expert_name);
        txt_experts_description = (TextView)headView.findViewById(R.id.txt_experts_description);
        txt_money = (TextView)headView.findViewById(R.id.txt_money);
        txt_fans = (TextView)headView.findViewById(R.id.txt_fans);

        LogUtil.i("======================initView======================");
        // The question icon belongs to the activity layout; it is shown here and acts as the entry
        // point for asking the expert.
        img_icon_question = (ImageView)findViewById(R.id.img_icon_question);
        img_icon_question.setVisibility(View.VISIBLE);
        img_icon_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: a logged-out user goes to login; a logged-in user needs a valid
                // uid and loaded expert info, otherwise gets a "not ready" toast; matching the
                // logged-in uid blocks asking oneself.
                if(!hasLogin()){
                    openActivity(LoginActivity.class);
                }else {
                    if(expert_uid>0&&expert!=null){
                        if(expert_uid==App.user.getUid()){
                            showToast("您不能给自己提问");
                        }else {
                            Intent intent = new Intent(mContext, ExpertEditActivity.class);
                            // Uid and price are passed to the editor as strings.
                            intent.putExtra("expert_uid",""+expert_uid);
                            intent.putExtra("money",""+expert.getTopic_price());
                            startActivity(intent);
                        }

                    }else {
                        LogUtil.i("===================expert=============");
                        showToast("初始化未完成请稍后");
                    }
                }

            }
        });
    }

    /**
     * Asks the server whether the current user follows this expert. Only a response with error
     * code 200 changes the label: a collect value of 1 shows "已经关注", any other value "+关注". Errors
     * are only logged.
     */
    public void isCollegeReq(){
        LogUtil.i("==========isCollegeReq===============");
        Map<String,String> params = new HashMap<>();
        params.put("expert_uid",""+expert_uid);
        sendNetRequest("http://api.autoservice.example/index.php?r=api-specialist/default/collect", params,new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                DataTemplant<CollectBean> dataTemplant = new GsonUtils<CollectBean>(CollectBean.class,response).fromJson();
                if(dataTemplant!=null&&dataTemplant.getError_code()==200){
                    CollectBean collectBean = dataTemplant.getData();
                    if(collectBean.getCollect()==1){
                        txt_right.setText("已经关注");
                    }else {
                        txt_right.setText("+关注");
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean is) {
                LogUtil.i("error=" + error);

            }
        });
    }
    /**
     * Sends the follow request with the expert uid as table_id. The label then follows the collect
     * value in the response, exactly as in isCollegeReq; a failed request leaves the label as it
     * was.
     */
    public void collegeReq(){
        LogUtil.i("========collegeReq=============");
        Map<String,String> params = new HashMap<>();
        params.put("table_id",""+expert_uid);
        sendNetRequest("http://api.autoservice.example/index.php?r=api-user/collect/expert", params,new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                DataTemplant<CollectBean> dataTemplant = new GsonUtils<CollectBean>(CollectBean.class,response).fromJson();
                if(dataTemplant!=null&&dataTemplant.getError_code()==200){
                    CollectBean collectBean = dataTemplant.getData();
                    if(collectBean.getCollect()==1){
                        txt_right.setText("已经关注");
                    }else {
                        txt_right.setText("+关注");
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean is) {
                LogUtil.i("error=" + error);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Requests a listen order for a topic behind a progress dialog, which is dismissed on both
     * success and error. An unpaid order opens the pay screen for a result; a paid order or any
     * other is_pay value is only logged.
     */
    public void listenAdd(final TopicBean topicBean, final int index){
        mProgressDao.showProgress(mContext);
        LogUtil.i("========collegeReq=============");
        Map<String,String> params = new HashMap<>();
        params.put("topic_id",""+topicBean.getTopic_id());
        sendNetRequest("https://api.autoservice.example/index.php?r=api-specialist/listen/add", params,new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                mProgressDao.dismissProgress(mContext);
                DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(OrderBean.class,response).fromJson();
                if(dataTemplant!=null){
                    if(dataTemplant!=null&&dataTemplant.getError_code()==200) {
                        OrderBean orderBean = dataTemplant.getData();
                        // A 200 response with no order body shows a retry toast.
                        if (orderBean == null) {
                            showToast("请稍后再试");
                        } else {
                            if ("0".equals(orderBean.getIs_pay())) {
                                LogUtil.i("=======================去支付====");
                                // The pay screen reads orders_id, so it is filled from the order's
                                // id before the order is passed on.
                                orderBean.setOrders_id(orderBean.getId());
                                Intent intent = new Intent(mContext, ExpertListenPayActivity.class);
                                intent.putExtra("orderBean", orderBean);
                                intent.putExtra("money", "1");
                                // The result comes back to onActivityResult under REQUEST_CODE.
                                startActivityForResult(intent,REQUEST_CODE);
                            }else if("1".equals(orderBean.getIs_pay())) {
                                LogUtil.i("=======================已支付====");
                            }else {
                                LogUtil.i("=======================错误====");
                            }
                        }
                    }
                    if(dataTemplant!=null&&dataTemplant.getError_code()==400){
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean is) {
                LogUtil.i("error=" + error);
                mProgressDao.dismissProgress(mContext);
                showToast("请稍后再试");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data){
        // A reload needs all three: RESULT_OK, the pay request code, and an is_buy extra of 1. A
        // missing extra defaults to 0, so no reload happens.
        if(resultCode== Activity.RESULT_OK) {
            LogUtil.i("===================返回======================"+requestCode);
            switch(requestCode){
                case REQUEST_CODE:
                    if(data!=null){
                        int is_buy = data.getIntExtra("is_buy",0);
                        LogUtil.i("===================返回===============is_buy======="+is_buy);
                        if(is_buy==1){
                            showToast("购买成功");
                            // Reloading page 1 refreshes the topic list and the header after the
                            // purchase.
                            getDataByPage(1);
                        }
                    }
                    break;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From the second resume on, such as after returning from the editor or another screen,
        // page 1 is fetched again.
        if(isInit){
            getDataByPage(1);
        }
        isInit = true;
    }
}
