/*
 * Shows an expert's profile header above a list of the topics they answered, with a follow button
 * in the title bar and an ask button. initData checks "expert_uid", and every onResume reloads
 * page 1 through getDataByPage. The base class hands each response to getDataTempList, which
 * caches the expert for the ask button, fills the header through initExpert and returns the topic
 * list. A one-second Handler loop counts down each topic's free-listening time and redraws the
 * list while the screen is not paused; onDestroy clears that loop. The follow button posts to a
 * collect endpoint and sets its label from the returned collect flag.
 */
package cn.com.rendavia.auto.module.help;

import android.content.Intent;
import android.os.Handler;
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
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.module.help.bean.HelpExpertBean;
import cn.com.rendavia.auto.module.help.bean.HelpExpertDetailBean;
import cn.com.rendavia.auto.module.help.bean.HelpTopicBean;
import cn.com.rendavia.auto.module.help.utils.TimeFormtUtils;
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

/**
 * 专家详情
 */
public class HelpExpertDetailActivity extends ICBaseRecyclerHeadActivity<HelpTopicBean> {
    /**
     * Drives the countdown. runnable stays null until the first onResume creates it through
     * getRun.
     */
    Handler handler = new Handler();
    Runnable runnable = null;
    private int expert_uid;
    private ImageView img_expert_head;
    private TextView txt_expert_name;
    private TextView txt_experts_description;
    private TextView txt_money;
    private TextView txt_fans;
    private TextView txt_answer_count;
    private ImageView img_icon_question;
    private HelpExpertBean expert;
    /**
     * Set in onPause and cleared in onResume. While it is true, the countdown still lowers the
     * values but skips redrawing.
     */
    private boolean isOnPause = false;

    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        // Page 1 is requested on every resume, so coming back from another screen reloads both the
        // header and the first page.
        getDataByPage(1);

        // The runnable reposts itself, so only the first resume starts it. Starting it again on
        // later resumes would stack loops and make the countdown run faster.
        if(runnable == null) {
            handler.postDelayed(getRun(), 1000);
        }
    }

    @Override
    protected void initData() {
        expert_uid = getIntent().getIntExtra("expert_uid",0);
        // getIntExtra yields 0 when the extra is missing, so an absent, zero or negative id ends
        // the activity.
        if(expert_uid<=0){
            showToast("非法数据传入");
            finish();
        }else {
            setHiddingListCutline(true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2Px(8),true));
        // The header fields are found in headView, which getHeadView inflated. The ask icon is
        // looked up in the activity layout instead.
        img_expert_head = (ImageView)headView.findViewById(R.id.img_expert_head);
        txt_expert_name = (TextView)headView.findViewById(R.id.txt_expert_name);
        txt_experts_description = (TextView)headView.findViewById(R.id.txt_experts_description);
        txt_money = (TextView)headView.findViewById(R.id.txt_money);
        txt_fans = (TextView)headView.findViewById(R.id.txt_fans);
        txt_answer_count = (TextView)headView.findViewById(R.id.txt_answer_count);
        LogUtil.i("======================initView======================");
        img_icon_question = (ImageView)findViewById(R.id.img_icon_question);
        // The ask icon is hidden only when a user is set and that user's uid equals expert_uid.
        // INVISIBLE keeps its space in the layout.
        if(App.user!=null&&expert_uid == App.user.getUid()){
            img_icon_question.setVisibility(View.INVISIBLE);
        }else {
            img_icon_question.setVisibility(View.VISIBLE);
        }
        img_icon_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: login first, then whether the expert has loaded,
                // then whether the user is asking themselves.
                if(!hasLogin()){
                    openActivity(LoginActivity.class);
                    return;
                }
                // expert is set only after getDataTempList parses expert info, so a tap before the
                // first response shows a please-wait toast.
                if(expert_uid>0&&expert!=null){

                    if(expert_uid == App.user.getUid()){
                        //自己不能问自己
                        showToast("您不能给自己提问");
                    }else {
                        Intent intent = new Intent(mContext,HelpSendQuestionActivity.class);
                        // All three extras go out as strings, including the uid and the price, so
                        // the receiving screen must read them as strings.
                        intent.putExtra("expert_uid",""+expert_uid);
                        intent.putExtra("expert_name",""+expert.getReal_name());
                        intent.putExtra("money",""+expert.getTopic_price());
                        startActivity(intent);
                    }
                }else {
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
        // The right button starts with a blank label. initExpert and the collect reply then
        // replace it with the follow state.
        setActRightBtn(" ", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap posts to the collect endpoint. The label comes from the server's reply
                // rather than being flipped locally.
                collegeReq("http://app-server.example/index.php?r=api-user/collect/expert");
            }
        });
    }

    @Override
    public View getHeadView() {
        // The inflated header is stored in headView so initView can find the header's child views
        // in it.
        return headView = LayoutInflater.from(mContext).inflate(R.layout.help_expert_detail_header,null);
    }

    @Override
    protected CommonAdapter<HelpTopicBean> getAdapter() {
        mAdapter= new CommonAdapter<HelpTopicBean>(this, R.layout.specialist_detail_item_topic, mList) {
            @Override
            public void convert(ViewHolder holder, HelpTopicBean topicBean, int position) {


                ImageView img_ask_head = (ImageView)holder.getView(R.id.img_ask_head);
                GlideUtils.loadCircle(mContext,topicBean.getUser_data().getPortrait(),img_ask_head);

                ImageView img_answer_head = (ImageView)holder.getView(R.id.img_answer_head);
                GlideUtils.loadCircle(mContext,topicBean.getExpert_user_data().getPortrait(),img_answer_head);

                TextView txt_question = (TextView)holder.getView(R.id.txt_question);
                txt_question.setText(topicBean.getContent());

                TextView txt_date = (TextView)holder.getView(R.id.txt_date);
                txt_date.setText(topicBean.getCreate_time());

                TextView txt_fans = (TextView)holder.getView(R.id.txt_fans);
                txt_fans.setText(topicBean.getListen_count()+"人旁听");
                ImageView img_icon_listener = (ImageView)holder.getView(R.id.img_icon_listener);
                // The listener icon is set in steps, and each later step overrides the earlier
                // one. is_green 1 gives the voice icon, otherwise the paid icon is used. Viewing
                // your own expert page forces the voice icon. Any remaining free time overrides
                // both with the free icon and replaces the listener count with the remaining time.
                // For example, is_green 0 with a residue of 30 shows the free icon and the text
                // from getRemainingTime(30).
                if(topicBean.getIs_green() == 1){
                    img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                }else {
                    img_icon_listener.setImageResource(R.drawable.voice_money_def);
                }
                if(App.user!=null&&expert_uid == App.user.getUid()){//专家是自己不需要付费了
                    img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                }
                // The text colour is set in both branches because a recycled holder keeps whatever
                // colour it had before.
                if(topicBean.getFree_time_residue()>0l){//免费
                    img_icon_listener.setImageResource(R.drawable.voice_money_free);
                    txt_fans.setTextColor(getResources().getColor(R.color.text_brown_drak));
                    txt_fans.setText(TimeFormtUtils.getRemainingTime(topicBean.getFree_time_residue()));
                }else {
                    txt_fans.setTextColor(getResources().getColor(R.color.text_brown));
                }

            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position counts the header row, so one is subtracted. A tap on the
                // header becomes -1 and is ignored by the range check.
                position = position -1;
                if(position<0||position>=mList.size()){
                    return;
                }
                // is_reward 1 opens the reward detail, and every other value opens the normal
                // question detail. Both send the topic id as a string and "from" as "expert".
                if(mList.get(position).getIs_reward() == 1){//悬赏
                    Intent intent = new Intent(mContext,HelpRewardDetailActivity.class);
                    intent.putExtra("topic_id",""+mList.get(position).getTopic_id());
                    intent.putExtra("from","expert");
                    startActivity(intent);

                }else {//普通帖子
                    Intent intent = new Intent(mContext,HelpQuestionDetailActivity.class);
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
        // Both parameters are sent as strings built by concatenation.
        params.put("page",""+page);
        params.put("expert_uid",""+expert_uid);
        sendNetRequest("http://app-server.example/index.php?r=api-specialist/default/detail",params,this);
    }

    private void initExpert(HelpExpertBean expert_info) {
        if(expert_info!=null){
            GlideUtils.loadCircle(mContext,expert_info.getPhoto(),img_expert_head);
            // A non-empty class name is appended after " | " to the real name. Otherwise only the
            // real name is shown.
            if(TextUtils.isEmpty(expert_info.getClass_name())){
                txt_expert_name.setText(expert_info.getReal_name());
            }else {
                txt_expert_name.setText(expert_info.getReal_name()+" | "+expert_info.getClass_name());
            }
            txt_experts_description.setText(expert_info.getExperts_description());
            // An empty description hides its view so it leaves no blank line in the header.
            if(TextUtils.isEmpty(expert_info.getExperts_description())){
                txt_experts_description.setVisibility(View.GONE);
            }
            txt_answer_count.setText("回答了"+expert_info.getTopic_total()+"个问题");
            txt_money.setText(""+expert_info.getTopic_price());
            txt_fans.setText(expert_info.getFans());
            // A collect value of 1 means the user already follows this expert. Any other value
            // shows the follow prompt.
            if(expert_info.getCollect() == 1){
                txt_right.setText("已经关注");
            }else {
                txt_right.setText("+关注");
            }
        }
    }

    public void collegeReq(String url) {
        LogUtil.i("========collegeReq=============");
        final Map<String, String> params = new HashMap<>();
        params.put("table_id", "" + expert_uid);
        // This request uses its own listener, so the reply does not go through getDataTempList and
        // the list is not reloaded. On error it only logs, and the label stays unchanged.
        sendNetRequest(url, params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                GsonUtils<CollectBean> utils = new GsonUtils<CollectBean>(CollectBean.class, response);
                DataTemplant<CollectBean> dataTemplant = utils.fromJson();
                if (dataTemplant != null) {
                    switch (dataTemplant.getError_code()) {
                        case 200:
                            CollectBean collectBean = dataTemplant.getData();
                            if (collectBean.getCollect() == 1) {
                                txt_right.setText("已经关注");
                            } else {
                                txt_right.setText("+关注");
                            }
                            break;
                        default:

                            break;
                    }
                }

            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i("error=" + error);
            }
        });
    }


    @Override
    protected DataTempList<HelpTopicBean> getDataTempList(String response) {
        // The result starts as an empty single page with code 200. A reply that cannot be parsed,
        // or has no data, therefore yields an empty list rather than an error.
        GsonUtils<HelpExpertDetailBean> utils = new GsonUtils<HelpExpertDetailBean>(HelpExpertDetailBean.class,response);
        DataTemplant<HelpExpertDetailBean> dataTemplant1  = utils.testFromJson();
        DataTempList<HelpTopicBean> dataTempList = new DataTempList<>();
        dataTempList.setError_code(200);
        dataTempList.setPage(1);
        dataTempList.setTotal_page(1);
        dataTempList.setData(new ArrayList<HelpTopicBean>());
        //判断数据是否合法
        if(dataTemplant1==null||dataTemplant1.getData()==null){
            LogUtil.i("=========================设置了空数据================");
        }else {
            HelpExpertDetailBean detail = dataTemplant1.getData();
            // A not_expert value of 1 closes the screen, shows the server's message and returns
            // the empty default list.
            if(detail.getNot_expert() == 1){//不是专家
                finish();
                showToast(dataTemplant1.getError_message());
            }else {
                // expert is cached only when expert_info is present. Without it the ask button
                // keeps showing the please-wait toast.
                if(detail.getExpert_info() !=null){
                    expert = detail.getExpert_info();
                    initExpert(detail.getExpert_info());
                }
                // Only on a valid expert reply are the code, the paging values and the topic list
                // copied from the server.
                dataTempList.setError_code(dataTemplant1.getError_code());
                dataTempList.setPage(dataTemplant1.getPage());
                dataTempList.setTotal_page(dataTemplant1.getTotal_page());
                dataTempList.setData(detail.getTopic_list());
                LogUtil.i(response);
            }

        }
        return dataTempList;
    }

    private Runnable getRun() {
        runnable = new Runnable() {
            public void run() {
                try {

                    // The next tick is queued before the work runs, so an exception thrown by the
                    // work is logged and the loop still continues.
                    handler.postDelayed(this,1000);//每隔1s执行
                    HelpExpertDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshList();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("exception...");
                }
            }
        };
        return runnable;
    }

    private void refreshList() {
        if(mList!=null&&mList.size()>0){

            // Each positive free-time value drops by one second, and all other values are clamped
            // to 0. For example, 3, 0 and -2 become 2, 0 and 0.
            for(int i=0;i<mList.size();i++){
                HelpTopicBean all = mList.get(i);
                if(all!=null){
                    if(all.getFree_time_residue()>0){
                        all.setFree_time_residue(all.getFree_time_residue()-1);
                    }else {
                        all.setFree_time_residue(0l);
                    }
                }
            }
            // Values keep falling while paused, so time spent in the background is still counted.
            // Only the redraw waits for the screen to resume.
            if(!isOnPause){
                if(mHeaderAndFooterWrapper!=null){
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            }

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    public void onDestroy() {
        // Clears every pending callback on the handler, including the self-reposting countdown, so
        // it stops with the activity.
        handler.removeCallbacksAndMessages(null);//移除计时器
        super.onDestroy();
    }
}
