/*
 * Shows one expert's profile as a list header, with that expert's topics listed below it, all
 * loaded from a single detail request. initData rejects a missing or non-positive expert id, and
 * onResume asks for page 1. getDataTempList then splits the combined response: it keeps the expert
 * in a field, fills the header through initExpert, and hands the topic list to the base list. That
 * stored expert is shared with the ask button, which only opens the question form once a response
 * has arrived. The title's right button follows the expert through collegeReq, and the server's
 * answer sets its label.
 */
package cn.com.rendavia.auto.activity.specialist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.SpacesItemDecoration;
import cn.com.rendavia.auto.activity.ICBaseRecyclerHeadActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.bean.ExpertDetailBean;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.DisplayUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpecialistDetailActivity extends ICBaseRecyclerHeadActivity<TopicBean> {

    /**
     * The expert whose page this is, read from the int extra "expert_uid". It is sent with every
     * detail and follow request.
     */
    private int expert_uid;

    private ImageView img_expert_head;
    private TextView txt_expert_name;
    private TextView txt_experts_description;
    private TextView txt_money;
    private TextView txt_fans;
    private TextView txt_answer_count;
    private ImageView img_icon_question;
    /**
     * Stays null until a detail response brings expert_info; while it is null the ask button shows
     * a wait message instead of opening the question form.
     */
    private ExpertBean expert;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so the header, follow label and topics are refreshed
        // after coming back from any screen opened here.
        getDataByPage(1);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which falls into the rejection branch below; a caller sending
        // the id as a string would also end up there.
        expert_uid = getIntent().getIntExtra("expert_uid",0);
        if(expert_uid<=0){
            showToast("非法数据传入");
            finish();
        }else{
            setHiddingListCutline(true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2Px(8), true));
        // Header views are looked up in headView, so getHeadView must already have inflated it;
        // otherwise these lookups hit a null reference.
        img_expert_head = headView.findViewById(R.id.img_expert_head);
        txt_expert_name = headView.findViewById(R.id.txt_expert_name);
        txt_experts_description = headView.findViewById(R.id.txt_experts_description);
        txt_money = headView.findViewById(R.id.txt_money);
        txt_fans = headView.findViewById(R.id.txt_fans);
        txt_answer_count = headView.findViewById(R.id.txt_answer_count);
        LogUtil.i("======================initView======================");
        img_icon_question = (ImageView)findViewById(R.id.img_icon_question);
        // INVISIBLE rather than GONE keeps the button's space in the layout when experts view
        // their own page.
        if(App.user!=null&&expert_uid==App.user.getUid()) {//专家本人不显示提问按钮
            img_icon_question.setVisibility(View.INVISIBLE);
        }else{
            img_icon_question.setVisibility(View.VISIBLE);
        }

        img_icon_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in opens login; with an expert loaded, the question form opens unless
                // this is the user's own page; otherwise the data has not arrived yet.
                if(!hasLogin()){
                    openActivity(LoginActivity.class);
                }else if(expert_uid>0&&expert!=null){
                    if(expert_uid==App.user.getUid()){
                        showToast("您不能给自己提问");
                    }else{
                        Intent intent = new Intent(mContext, SpecialistSendActivity.class);
                        // All three extras are sent as strings by concatenation, e.g. a price of
                        // 20 becomes "20".
                        intent.putExtra("expert_uid",""+expert_uid);
                        intent.putExtra("expert_name",""+expert.getReal_name());
                        intent.putExtra("money",""+expert.getTopic_price());
                        startActivity(intent);
                    }
                }else{
                    LogUtil.i("===================expert=============");
                    showToast("初始化未完成请稍后");
                }
            }
        });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("专家详情");
        // Acts as the follow toggle; its text comes from the collect flag, set by initExpert and
        // by the follow response.
        setActRightBtn(" ", 0,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collegeReq("http://api.example/index.php?r=api-user/collect/expert");
            }
        });
    }

    @Override
    public View getHeadView() {
        // Inflated with no parent; the result is also kept in headView for initView.
        return headView = LayoutInflater.from(mContext).inflate(R.layout.expert_activity_expert_detail_header, null);
    }

    @Override
    protected CommonAdapter<TopicBean> getAdapter() {
        mAdapter = new CommonAdapter<TopicBean>(this, R.layout.specialist_detail_item_topic, mList) {

            @Override
            public void convert(ViewHolder holder, final TopicBean topicBean, int position) {
                //提问人头像
                ImageView img_ask_head = (ImageView) holder.getView(R.id.img_ask_head);
                GlideUtils.loadCircle(mContext, topicBean.getUser_data().getPortrait(), img_ask_head);
                //回答人头像
                ImageView img_answer_head = (ImageView) holder.getView(R.id.img_answer_head);
                GlideUtils.loadCircle(mContext, topicBean.getExpert_user_data().getPortrait(), img_answer_head);
                //提问
                TextView txt_question = (TextView) holder.getView(R.id.txt_question);
                txt_question.setText(topicBean.getContent());
                //日期
                TextView txt_date = (TextView) holder.getView(R.id.txt_date);
                txt_date.setText(topicBean.getCreate_time());
                //旁听人
                TextView txt_fans = (TextView) holder.getView(R.id.txt_fans);
                txt_fans.setText(topicBean.getListen_count() + "人旁听");

                //喇叭图标
                ImageView img_icon_listener = (ImageView) holder.getView(R.id.img_icon_listener);
                // is_green 1 shows voice_anim_3, anything else voice_money_def; the check below
                // forces voice_anim_3 on the expert's own page.
                if (topicBean.getIs_green() == 1) {
                    img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                } else {
                    img_icon_listener.setImageResource(R.drawable.voice_money_def);
                }

                if(App.user!=null&&expert_uid==App.user.getUid()) {//专家本人看自己的回答
                    img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The header takes adapter position 0, so tapping the first topic gives 1, which
                // maps to index 0. A tap on the header becomes -1 and is dropped by the bounds
                // check.
                position--;//头部占个position
                if (position < 0 || position >= mList.size()) {
                    return;
                }
                // is_reward 1 opens the reward detail screen, anything else the question detail;
                // both get the topic id as a string and "expert" as origin.
                if(mList.get(position).getIs_reward()==1){
                    Intent intent = new Intent(mContext, SpecialistRewardDetailActivity.class);
                    intent.putExtra("topic_id",""+mList.get(position).getTopic_id());
                    intent.putExtra("from","expert");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, SpecialistQuestionDetailActivity.class);
                    intent.putExtra("topic_id",""+mList.get(position).getTopic_id());
                    intent.putExtra("from","expert");
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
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
        // The activity itself is passed as the listener for the response.
        sendNetRequest("http://api.example/index.php?r=api-specialist/default/detail",params,this);
    }


    private void initExpert(ExpertBean expert_info) {
        if (expert_info != null) {
            GlideUtils.loadCircle(mContext, expert_info.getPhoto(), img_expert_head);
            // With a class name the two are joined, e.g. "A" and "B" read "A | B"; without one
            // only the real name shows.
            if(TextUtils.isEmpty(expert_info.getClass_name()))
                txt_expert_name.setText(expert_info.getReal_name());
            else
                txt_expert_name.setText(expert_info.getReal_name() + " | "+expert_info.getClass_name());
            txt_experts_description.setText(expert_info.getExperts_description());
            // An empty description hides its view entirely.
            if(TextUtils.isEmpty(expert_info.getExperts_description())){
                txt_experts_description.setVisibility(View.GONE);
            }
            txt_answer_count.setText("回答了" + expert_info.getTopic_total() + "个问题");
            // The money text is the expert's topic price from expert_info.
            txt_money.setText("" + expert_info.getTopic_price());
            txt_fans.setText(expert_info.getFans());

            // collect 1 means the user already follows this expert; any other value offers to
            // follow.
            if(expert_info.getCollect()==1){
                txt_right.setText("已经关注");
            }else{
                txt_right.setText("+关注");
            }
        }
    }

    //关注专家
    public void collegeReq(String req_url) {
        LogUtil.i("========collegeReq=============");
        Map<String, String> reqParm = new HashMap<String, String>();
        // Only the expert id is sent, as table_id; the label then follows the server's returned
        // flag rather than flipping locally.
        reqParm.put("table_id", "" + expert_uid);
        sendNetRequest(req_url, reqParm,
                new NetResponseListener() {
                    @Override
                    public void onSuccessResponse(String response) {
                        LogUtil.i(response);
                        DataTemplant<CollectBean> tempBean = new GsonUtils<CollectBean>(CollectBean.class, response).fromJson();
                        // An unparsable reply or any code other than 200 leaves the label
                        // unchanged.
                        if(tempBean==null||tempBean.getError_code()!= 200){
                            return;
                        }
                        CollectBean pdata = tempBean.getData();
                        if(pdata.getCollect()==1){
                            txt_right.setText("已经关注");
                        }else{
                            txt_right.setText("+关注");
                        }

                    }

                    @Override
                    public void onErrorResponse(String errorMsg, boolean isReqSuccess) {
                        // Failures are only logged; the label keeps its text.
                        LogUtil.i("error=" + errorMsg);
                    }
                });
    }



    @Override
    protected DataTempList<TopicBean> getDataTempList(String response) {
        DataTemplant<ExpertDetailBean> tempDetil = new GsonUtils<ExpertDetailBean>(ExpertDetailBean.class, response).testFromJson();
        // Defaults to a successful, single, empty page, so an unparsable or data-less response
        // shows an empty list instead of an error.
        DataTempList<TopicBean> dataList = new DataTempList<>();
        dataList.setError_code(200);
        dataList.setPage(1);
        dataList.setTotal_page(1);
        dataList.setData(new ArrayList<TopicBean>());
        if(tempDetil==null||tempDetil.getData()==null){
            LogUtil.i("=========================设置了空数据================");
        }else {
            ExpertDetailBean dbean = tempDetil.getData();
            // not_expert 1 closes the screen and shows the server's message, while still returning
            // the empty default list.
            if(dbean.getNot_expert() == 1){//非专家
                finish();
                showToast(tempDetil.getError_message());
            }else {//专家
                if(dbean.getExpert_info()!=null) {
                    // Stored before the header is filled; if expert_info is absent, any earlier
                    // expert is kept.
                    expert = dbean.getExpert_info();
                    initExpert(dbean.getExpert_info());
                }
                    // Code, paging and topics now come from the response, replacing the defaults.
                    dataList.setError_code(tempDetil.getError_code());
                    dataList.setPage(tempDetil.getPage());
                    dataList.setTotal_page(tempDetil.getTotal_page());
                    dataList.setData(dbean.getTopic_list());
                LogUtil.i(response);
            }
        }

        return dataList;
    }
}
