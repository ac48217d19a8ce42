/*
 * Shows one reward question in detail: a header with the asker, question text, images, reward
 * amount, date and listener count, and a list of expert answers below it. initData reads topic_id
 * and hands over to the base list class, whose page request posts that id; getDataTempList parses
 * the reply, refreshes the header and returns the answers as list data, and handlerResponse then
 * restarts a one-second countdown that lowers topicBean's free_time_residue. Tapping an answer's
 * voice icon either places a listen order and opens payment, or plays the reply audio with a
 * one-second refresh of the playing row. The accept icon asks for confirmation, posts an accept
 * request and reloads.
 */
package cn.com.rendavia.auto.module.help;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.SpacesItemDecoration;
import cn.com.rendavia.auto.activity.ActivityManager;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.ICBaseRecyclerHeadActivity;
import cn.com.rendavia.auto.activity.expert.ExpertListenPayActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.dialog.BaseAlertDialog;
import cn.com.rendavia.auto.module.help.bean.HelpRewardDetailBean;
import cn.com.rendavia.auto.module.help.bean.HelpTopicAnswerBean;
import cn.com.rendavia.auto.module.help.bean.HelpTopicBean;
import cn.com.rendavia.auto.module.help.utils.TimeFormtUtils;
import cn.com.rendavia.auto.utils.DisplayUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MediaPlayUtil;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.image.GlideCircleTransform;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 求助——悬赏提问详情
 */
public class HelpRewardDetailActivity extends ICBaseRecyclerHeadActivity<HelpTopicAnswerBean> {
    /**
     * Read from the launching Intent in initData and sent as the only parameter of both the detail
     * request and the listen order request.
     */
    protected String topic_id;
    protected String url = "http://app-server.example/index.php?r=api-specialist/topic/detail-for-reward";
    /**
     * Replaced on each successful parse; the adapter, the countdown and the accept handlers all
     * read it, and refreshList changes its free_time_residue in place so rows show a ticking
     * countdown without a new request.
     */
    protected HelpTopicBean topicBean;

    /**
     * Obtained lazily in initPlay from MediaPlayUtil.getInstance and kept for later plays.
     */
    private MediaPlayUtil mMediaPlayUtil;
    /**
     * Answer whose audio is playing; convert matches rows against it by reference (==), and
     * stopHandler sets it back to null.
     */
    protected HelpTopicAnswerBean playTopicAnswerBean;
    /**
     * Passed to startActivityForResult in listenAdd and matched again in onActivityResult.
     */
    private final int PAY_REQUEST_CODE = 234;
    /**
     * True between onPause and onResume; while it is true the playThread runnable neither
     * refreshes nor reschedules itself, so the play refresh loop ends.
     */
    private boolean isPause = false;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("提问详情");
        // Returns to the help main screen: every unfinished instance of the question, reward,
        // expert or main help screens in ActivityManager.list is finished (this screen included),
        // then a new HelpMainActivity is opened.
        setActRightBtn("", R.drawable.help_back_to_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < ActivityManager.list.size(); i++) {
                    ICBaseActivity activity = ActivityManager.list.get(i);
                    if (!activity.isFinishing()) {
                        if (activity instanceof HelpQuestionDetailActivity) {
                            activity.finish();
                        } else if (activity instanceof HelpRewardDetailActivity) {
                            activity.finish();
                        } else if (activity instanceof HelpExpertDetailActivity) {
                            activity.finish();
                        } else if (activity instanceof HelpMainActivity) {
                            activity.finish();
                        }
                    }
                }
                openActivity(HelpMainActivity.class);
            }
        });
    }

    /**
     * Fills the inflated header and also stores the bean in the field. The image row reuses the
     * fixed ImageView children of layout_imgs: child i shows imgs[i] when it exists and is made
     * INVISIBLE otherwise, e.g. three slots and two URLs load slots 0 and 1 and hide slot 2; URLs
     * beyond the number of slots are not shown.
     */
    private void showTopic(HelpTopicBean topicBean, View headView) {
        this.topicBean = topicBean;
        TextView txt_ask_name = (TextView) headView.findViewById(R.id.txt_ask_name);
        txt_ask_name.setText(topicBean.getUser_data().getNickname());
        ImageView img_ask_head = (ImageView) headView.findViewById(R.id.img_ask_head);
        GlideUtils.loadCircle(mContext,topicBean.getUser_data().getPortrait(),img_ask_head);
        TextView txt_question = (TextView) headView.findViewById(R.id.txt_question);
        txt_question.setText(topicBean.getContent());
        TextView txt_reward_all_money = (TextView) headView.findViewById(R.id.txt_reward_all_money);
        txt_reward_all_money.setText("赏金 ￥"+topicBean.getReward_money());
        LinearLayout layout_imgs = (LinearLayout) headView.findViewById(R.id.layout_imgs);
        if(topicBean.getImgs()!=null&&topicBean.getImgs().size()>0){
            layout_imgs.setVisibility(View.VISIBLE);
            final List<String> imgs = topicBean.getImgs();
            for (int i = 0;i<layout_imgs.getChildCount() ;i++){
                // The loop index is copied into a final local so each click listener captures its
                // own slot, e.g. 1 for the second image, which becomes the start index of the
                // preview over the whole list.
                final int indexPic = i;
                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if(i>=imgs.size()){
                    // INVISIBLE rather than GONE, so the shown images keep their slot widths.
                    imgView.setVisibility(View.INVISIBLE);
                }else{
                    imgView.setVisibility(View.VISIBLE);
                    GlideUtils.loadDef(mContext, imgs.get(i),imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 图片预览
                            LogUtil.i("===========imgView点击======");
                            PreviewPictureActivity.startPreview(HelpRewardDetailActivity.this, imgs, indexPic);
                        }
                    });
                }
            }
        }else{
            // No images, or a null list, collapses the whole row.
            layout_imgs.setVisibility(View.GONE);
        }

        headView.findViewById(R.id.layout_date).setVisibility(View.VISIBLE);
        TextView txt_date = (TextView) headView.findViewById(R.id.txt_date);
        txt_date.setText(topicBean.getCreate_time());
        TextView txt_question_listen_count = (TextView) headView.findViewById(R.id.txt_question_listen_count);
        txt_question_listen_count.setText(topicBean.getListen_count()+"人旁听");
    }

    /**
     * Fills the listen block by looking views up on the activity rather than on the header. The
     * accept state comes from the field topicBean, not from the parameter: an accepted topic shows
     * the accepted icon, otherwise the not-accepted icon shows only when the logged-in user's uid
     * equals the asker's uid.
     */
    private void showListen(HelpTopicBean listenTopicBean) {
        TextView txt_listen_time = (TextView) findViewById(R.id.txt_listen_time);
        txt_listen_time.setText(listenTopicBean.getCreate_time());
        TextView txt_listen_fans = (TextView) findViewById(R.id.txt_listen_fans);
        txt_listen_fans.setText(listenTopicBean.getListen_count() + "人旁听");
        TextView txt_listen_name = (TextView) findViewById(R.id.txt_listen_name);
        txt_listen_name.setText(listenTopicBean.getExpert_user_data().getReal_name()+" | "+listenTopicBean.getExpert_user_data().getExpert_class());
        TextView txt_listen_question = (TextView) findViewById(R.id.txt_listen_question);
        txt_listen_question.setText(listenTopicBean.getContent());
        LinearLayout layout_listen_imgs = (LinearLayout) findViewById(R.id.layout_listen_imgs);
        layout_listen_imgs.setVisibility(View.GONE);

        View layout_listenability = findViewById(R.id.layout_listenability);
        layout_listenability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("=============listenTopicBean.getTopic_id()============="+listenTopicBean.getTopic_id());
                // The topic id is turned into a String by concatenating it with an empty string
                // before it goes into the extra.
                openActivity(HelpQuestionDetailActivity.class,"topic_id",""+listenTopicBean.getTopic_id());

            }
        });
        final ImageView img_accept = (ImageView) findViewById(R.id.img_accept);
        img_accept.setVisibility(View.INVISIBLE);
        if(topicBean.getIs_accept()==1){
            img_accept.setVisibility(View.VISIBLE);
            img_accept.setImageResource(R.drawable.specialist_has_accept);
        }else{
            img_accept.setVisibility(View.INVISIBLE);
            if(!hasLogin()){
                // Returning here when nobody is logged in also skips attaching the click listener
                // below.
                return;
            }
            if(App.user.getUid()==topicBean.getUser_data().getUid()){
                img_accept.setVisibility(View.VISIBLE);
                img_accept.setImageResource(R.drawable.specialist_not_accept);
            }else{
                img_accept.setVisibility(View.INVISIBLE);
            }
        }
        img_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens without answers; otherwise the first answer in the list is the
                // one offered for acceptance.
                if(topicBean.getAnswer_list()!=null&&topicBean.getAnswer_list().size()>0){
                    showAcceptDialog(topicBean.getAnswer_list().get(0).getAnswer_id());
                }
            }
        });
    }

    @Override
    protected void initData() {
        topic_id = getIntent().getStringExtra("topic_id");
        // An empty or absent topic_id shows a toast and finishes the screen, and the base initData
        // is skipped.
        if (TextUtils.isEmpty(topic_id)) {
            showToast("非法数据传入");
            finish();
        } else {
            // Passed to the base class before its initData runs.
            setHiddingListCutline(true);
            super.initData();
        }
    }

    @Override
    public void getDataByPage(int page) {
        Map<String ,String> params = new HashMap<>();
        params.put("topic_id",topic_id);
        sendNetRequest(url,params,this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Adds a 1dp space between answer rows.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2Px(1), true));
    }

    @Override
    public View getHeadView() {
        // Besides returning the view, assigns the base class's headView field, which
        // getDataTempList later passes to showTopic.
        return headView = LayoutInflater.from(mContext).inflate(R.layout.help_question_only, null);
    }
    public View getFootView() {
        return headView = LayoutInflater.from(mContext).inflate(R.layout.help_listen_listenability,null);
    }

    /**
     * Builds the remaining-seconds text. Above 60 the number is used as is, e.g. 90 gives 90;
     * otherwise time % 61 is used, which for 0 to 60 equals time, e.g. 45 gives 45.
     */
    private String getStringByTime(long time) {
        String strResponse = "";
        if (time > 60) {
            strResponse = "剩" + time + "秒";
        } else {
            strResponse = "剩" + time % 61 + "秒";
        }
        return strResponse;
    }

    @Override
    protected DataTempList<HelpTopicAnswerBean> getDataTempList(String response) {
        // The parse result is null-checked before use, since it may yield nothing.
        DataTemplant<HelpRewardDetailBean> dataTemplant = new GsonUtils<HelpRewardDetailBean>(HelpRewardDetailBean.class, response).testFromJson();
        DataTempList<HelpTopicAnswerBean> dataTempList = new DataTempList<>();
        if (dataTemplant != null) {
            // The error code is copied as soon as anything parsed, even when the data part is
            // empty.
            dataTempList.setError_code(dataTemplant.getError_code());
        }
        // Total page equals the current page, so the list is reported as having no page after this
        // one.
        dataTempList.setPage(page);
        dataTempList.setTotal_page(page);
        LogUtil.i("response==" + response);
        if (dataTemplant != null && dataTemplant.getData() != null) {
            HelpRewardDetailBean detail = dataTemplant.getData();
            // The header is refreshed as a side effect of parsing, and the field is replaced
            // before the adapter binds any row from it.
            topicBean = detail.getTopic_info();
            if(topicBean instanceof HelpTopicBean){
                showTopic(topicBean,headView);
            }
            dataTempList.setError_code(dataTemplant.getError_code());
            dataTempList.setPage(dataTemplant.getPage());
            // Only the answer list becomes list data; the topic itself lives in the header and in
            // topicBean.
            dataTempList.setData(detail.getTopic_info().getAnswer_list());
            LogUtil.i(dataTempList);
        }
        return dataTempList;
    }

    /**
     * 试听下单接口
     */
    public void listenAdd() {
        // Places a listen order for this topic while a progress indicator shows. On error code 200
        // with an order: is_pay "0" opens the payment screen for a result, "1" only logs, any
        // other value logs an error; a missing order shows a toast. The follow-up 400 check only
        // writes logs.
        mProgressDao.showProgress(mContext);
        LogUtil.i("========collegeReq=============");
        Map<String, String> params = new HashMap<String, String>();
        params.put("topic_id", "" + topic_id);
        sendNetRequest("https://app-server.example/index.php?r=api-specialist/listen/add", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                mProgressDao.dismissProgress(mContext);
                DataTemplant<OrderBean> dataTemplant = new GsonUtils<>(OrderBean.class, response).fromJson();
                if (dataTemplant != null) {
                    if (dataTemplant != null && 200 ==dataTemplant.getError_code()) {
                        OrderBean orderBean = dataTemplant.getData();
                        if(orderBean==null){
                            showToast("请稍后再试");
                            return;
                        }
                        if ("0".equals(orderBean.getIs_pay())) {
                            LogUtil.i("=======================去支付====");
                            // Copies the order's id into orders_id on the bean that is passed to
                            // the payment screen.
                            orderBean.setOrders_id(orderBean.getId());
                            Intent intent = new Intent(mContext, ExpertListenPayActivity.class);
                            intent.putExtra("orderBean", orderBean);
                            intent.putExtra("money", "1");
                            startActivityForResult(intent, PAY_REQUEST_CODE);
                        } else if ("1".equals(orderBean.getIs_pay())) {
                            LogUtil.i("=======================已支付====");
                        } else {
                            LogUtil.i("=======================错误====");
                        }
                    }
                    if (dataTemplant != null && 400 ==dataTemplant.getError_code()) {
                        LogUtil.i("=============400  400  400==================");
                    }else{
                        LogUtil.i("=============400  莫名  400==================");
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i("error=" + error);
                // The progress indicator is dismissed on failure as well, before the toast.
                mProgressDao.dismissProgress(mContext);
                //提示错误
                showToast("请稍后再试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. For the payment code, an is_buy extra of 1 shows a success
        // toast and requests the detail again so the answers are rebuilt; a missing extra defaults
        // to 0 and changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.i("===================返回======================"+requestCode);
            switch (requestCode) {
                case PAY_REQUEST_CODE:
                    if (data != null) {
                        int is_buy = data.getIntExtra("is_buy", 0);
                        LogUtil.i("===================返回===============is_buy======="+is_buy);

                        if (is_buy == 1) {
                            showToast("购买成功");
                            getDataByPage(1);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected CommonAdapter<HelpTopicAnswerBean> getAdapter() {
        // Binds one answer row. The count label appears on one row only: position 2 when the topic
        // is accepted, position 1 otherwise, and shows the size of the answer list, e.g. an
        // unaccepted topic with 3 answers shows 3 on the second row.
        mAdapter = new CommonAdapter<HelpTopicAnswerBean>(mContext, R.layout.help_reward_answer_item, mList) {
            @Override
            public void convert(ViewHolder holder, final HelpTopicAnswerBean topicAnswerBean, int position) {
                final TextView txt_top_cutline = holder.getView(R.id.txt_top_cutline);
                txt_top_cutline.setVisibility(View.GONE);
                if(topicBean!=null){
                    if(topicBean.getIs_accept()==1){
                        if(position==2){
                            txt_top_cutline.setVisibility(View.VISIBLE);
                            txt_top_cutline.setText("共有"+topicBean.getAnswer_list().size()+"人回答");
                        }
                    }else {
                        if(position==1){
                            txt_top_cutline.setVisibility(View.VISIBLE);
                            txt_top_cutline.setText("共有"+topicBean.getAnswer_list().size()+"人回答");
                        }
                    }
                }

                TextView txt_expert_name = holder.getView(R.id.txt_expert_name);
                // Expert name and class are joined with " | ".
                txt_expert_name.setText(topicAnswerBean.getExpert_user_data().getReal_name()+" | "+topicAnswerBean.getExpert_user_data().getExpert_class());
                ImageView img_answer_head = holder.getView(R.id.img_answer_head);
                Glide.with(mContext).load(topicAnswerBean.getExpert_user_data().getPortrait()).placeholder(R.drawable.def_head_circle).dontAnimate().transform(new GlideCircleTransform(mContext)).into(img_answer_head);
                // 专家
                img_answer_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the expert's detail screen with the expert uid as extra.
                        openActivity(HelpExpertDetailActivity.class,"expert_uid",topicAnswerBean.getExpert_user_data().getUid());
                    }
                });
                final TextView txt_date = holder.getView(R.id.txt_date);
                txt_date.setText(topicAnswerBean.getCreate_time());
                TextView txt_reply_time = holder.getView(R.id.txt_reply_time);
                // Plain reply duration; the playing row overwrites it below with a countdown.
                txt_reply_time.setText(""+topicAnswerBean.getReply_duration());
                TextView txt_earnings = holder.getView(R.id.txt_earnings);
                // Earnings of "0" leave the text empty; anything else is prefixed with the yuan
                // sign.
                if(!"0".equals(topicAnswerBean.getEarnings())){
                    txt_earnings.setText("￥"+topicAnswerBean.getEarnings());
                }else{
                    txt_earnings.setText("");
                }
                final ImageView img_accept = holder.getView(R.id.img_accept);

                // The accept icon shows when the topic state is 4 and the logged-in user is the
                // asker; otherwise it shows only on an accepted answer, with the dark variant
                // while free time remains, e.g. residue 30 gives the dark image and residue 0 the
                // normal one; every other row hides it.
                if(topicBean.getState()==4&&App.user!=null&&App.user.getUid()==topicBean.getUser_data().getUid()){
                    img_accept.setVisibility(View.VISIBLE);
                    if(topicBean.getFree_time_residue()>0){
                        img_accept.setImageResource(R.drawable.specialist_not_accept);
                    }else{
                        img_accept.setImageResource(R.drawable.specialist_not_accept);
                    }
                }else if(topicAnswerBean.getIs_accept()==1){
                    img_accept.setVisibility(View.VISIBLE);
                    if(topicBean.getFree_time_residue()>0){
                        img_accept.setImageResource(R.drawable.specialist_has_accept_dark);
                    }else{
                        img_accept.setImageResource(R.drawable.specialist_has_accept);
                    }
                }else{
                    img_accept.setVisibility(View.INVISIBLE);
                }
                // 采纳点击-提问者可用
                img_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is offered only while the topic itself is not yet accepted.
                        if(topicBean.getIs_accept()!=1){
                            showAcceptDialog(topicAnswerBean.getAnswer_id());
                        }
                    }
                });
                final TextView txt_time_or_listen_count = holder.getView(R.id.txt_time_or_listen_count);
               final ImageView img_icon_listener = holder.getView(R.id.img_icon_listener);
                final ImageView iv_voice_image_anim = holder.getView(R.id.iv_voice_image_anim);
                final ImageView iv_voice_image_anim_free = holder.getView(R.id.iv_voice_image_anim_free);

                // While free time remains, the free icon and the remaining time from
                // getRemainingTime show; afterwards the listener count text is set but hidden, and
                // answers with is_green 1 get the voice image instead of the paid icon.
                if(topicBean.getFree_time_residue()>0){
                    // 图片免费版
                    img_icon_listener.setImageResource(R.drawable.voice_money_free);
                    txt_time_or_listen_count.setTextColor(getResources().getColor(R.color.text_brown_drak));
                    txt_time_or_listen_count.setText(TimeFormtUtils.getRemainingTime(topicBean.getFree_time_residue()));
                }else{
                    txt_time_or_listen_count.setVisibility(View.INVISIBLE);
                    txt_time_or_listen_count.setTextColor(getResources().getColor(R.color.text_brown));
                    txt_time_or_listen_count.setText(topicBean.getListen_count()+"人旁听");

                    if(topicAnswerBean.getIs_green()==1){
                        img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                    }else{
                        img_icon_listener.setImageResource(R.drawable.voice_money_def);
                    }
                }
                img_icon_listener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listening requires login; a guest gets a toast and the login screen.
                        if(App.user==null){
                            ToastUtils.showToast(mContext,"请先登录才能收听");
                            openActivity(LoginActivity.class);
                            return;
                        }

                        // Payment is needed only when free time is over and the answer is not
                        // enabled for listening, e.g. residue 0 with is_enable_listen 0 calls
                        // listenAdd, while residue 30 plays even an answer that is not enabled.
                        if(topicBean.getFree_time_residue()<=0&&topicAnswerBean.getIs_enable_listen()==0){
                            // 付款
                            LogUtil.i("去付款");
                             listenAdd();
                        }else{
                            // 播放
                            ToastUtils.showToast(mContext,"播放");
                            // initPlay marks this answer as playing and refreshes the list, then
                            // the animation starts on this row's views.
                            initPlay(topicAnswerBean);
                            setPlayAnim(iv_voice_image_anim, iv_voice_image_anim_free);

                            LogUtil.i("===点击播放==刷新============");
                        }
                    }
                });
                LogUtil.i("===========topicAnswerBean.isPlaying()=="+topicAnswerBean.isPlaying());

                // The playing row hides the static icon and shows exactly one animation view,
                // chosen by free time. Its reply time shows (duration − position) / 1000 once
                // playback has moved, e.g. 65000 and 20000 give 45; at position 0 the plain
                // duration stays.
                if(playTopicAnswerBean!=null&&playTopicAnswerBean == topicAnswerBean){
                        img_icon_listener.setVisibility(View.INVISIBLE);
                        iv_voice_image_anim.setVisibility(View.INVISIBLE);
                        iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
                    if(topicBean.getFree_time_residue()>0){
                            iv_voice_image_anim_free.setVisibility(View.VISIBLE);
                        }else{
                            iv_voice_image_anim.setVisibility(View.VISIBLE);
                        }

                    LogUtil.i("========显示动画 调用===========mMediaPlayUtil=="+mMediaPlayUtil);
                    LogUtil.i("========显示动画 调用===========mMediaPlayUtil=getCurrentPosition="+mMediaPlayUtil.getCurrentPosition());
                    if(mMediaPlayUtil!=null&&mMediaPlayUtil.getCurrentPosition()>0){
                        txt_reply_time.setText(TimeFormtUtils.getPlayTime((mMediaPlayUtil.getDutation()-mMediaPlayUtil.getCurrentPosition())/1000));
                    }else{
                        txt_reply_time.setText(""+topicAnswerBean.getReply_duration());
                    }
                }else{
                    // Rows are recycled, so every non-playing row resets its icons; otherwise a
                    // reused view could keep showing an animation.
                    img_icon_listener.setVisibility(View.VISIBLE);
                    iv_voice_image_anim.setVisibility(View.INVISIBLE);
                    iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
                }
            }
        };
        return mAdapter;
    }

    /**
     * Chooses the free or normal animation view by free time, shows it and hides the other; the
     * drawable is cast to AnimationDrawable, so the layout must give these views frame animations.
     */
    private void setPlayAnim(final ImageView iv_voice_image_anim,final  ImageView iv_voice_image_anim_free) {
        // 判断图片
        AnimationDrawable mImageAnim;
        if(topicBean.getFree_time_residue()>0){
            mImageAnim = (AnimationDrawable) iv_voice_image_anim_free.getDrawable();
            iv_voice_image_anim.setVisibility(View.INVISIBLE);
            iv_voice_image_anim_free.setVisibility(View.VISIBLE);
        }else{
            mImageAnim = (AnimationDrawable) iv_voice_image_anim.getDrawable();
            iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
            iv_voice_image_anim.setVisibility(View.VISIBLE);
        }
        LogUtil.e("===============mImageAnim.isRunning()="+mImageAnim.isRunning());
        if (!mImageAnim.isRunning()) {

            // Stopping before starting makes the animation begin again from its first frame.
            mImageAnim.stop();
            mImageAnim.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override

    protected void onPause() {
        super.onPause();
        isPause = true;
            // Leaving the screen stops playback and clears the playing row through stopHandler.
            stopHandler();
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity. A
     * message with what 200 redraws the list, and so the playing row's remaining time, but only
     * once a player exists.
     */
    Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.i("==============Handler============");

            if (msg.what == 200) {
                if (mMediaPlayUtil != null) {
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    LogUtil.i("刷新播放时间=====\"====");
                }
            }
        }
    };

    /**
     * False while a play is active; playThread reschedules itself only while it stays false.
     */
    private boolean isFinish = true;
    private void initPlay(HelpTopicAnswerBean answerBean) {
        // Clearing the flag first lets the refresh loop started at the end of this method keep
        // ticking.
        isFinish = false;
        playTopicAnswerBean = answerBean;
        // A second play stops the current audio before the shared player starts the new reply.
        if(mMediaPlayUtil!=null){
            mMediaPlayUtil.stop();
        }else{
            mMediaPlayUtil = MediaPlayUtil.getInstance();
        }

        LogUtil.i("===================initPlay========url========" + answerBean.getReply());
        mMediaPlayUtil.getDutation();
        mMediaPlayUtil.play(answerBean.getReply());
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Finishing the audio ends the refresh loop and returns the row to its static
                // icon.
                stopHandler();
            }
        });
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        // 定时刷新正在播放的条目
        playThread();
    }

    private void stopHandler() {
        // Setting the flag ends the refresh loop at its next tick; the list is then redrawn so no
        // row shows as playing.
        isFinish = true;
        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        }
        if (playTopicAnswerBean != null) {
            playTopicAnswerBean = null;
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * After one second, if the screen is not paused and play has not finished, the runnable posts
     * itself again for one second later and sends message 200. Once paused or finished it stops
     * rescheduling; e.g. a 3.5 s reply refreshes at 1, 2 and 3 s, and the tick after completion
     * exits.
     */
    public void playThread() {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    if (!isPause) {

                        if (!isFinish) {
                            playHandler.postDelayed(this, 1000);
                            playHandler.sendEmptyMessage(200);
                        }
                        LogUtil.i("=========时间=======" + System.currentTimeMillis());
                        LogUtil.i("===================mMediaPlayUtil.getDutation();============="  + mMediaPlayUtil.getDutation());
                        LogUtil.i("===================mMediaPlayUtil.getCurrentPosition();======== ========"  + mMediaPlayUtil.getCurrentPosition());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        playHandler.postDelayed(runnable, 1000);
    }

    // 免费时间-------------------------------------------------------------
    Handler freeTimeHandler = new Handler();
    /**
     * Null until the first response; handlerResponse uses it to decide whether queued ticks must
     * be cleared first.
     */
    Runnable freeTimeRunnable = null;

    /**
     * Builds a new runnable that posts itself again each second and then runs refreshList; the
     * field is replaced on each call.
     */
    private Runnable  getRun(){
        freeTimeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Posting before refreshing lets refreshList's removeCallbacksAndMessages
                    // cancel this just-posted tick once free time runs out, which ends the loop.
                    freeTimeHandler.postDelayed(this, 1000);
                    runOnUiThread(new Runnable() {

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
        return freeTimeRunnable;
    }

    /**
     * Lowers the free time by one per tick while it is positive; at zero or below it is set to 0
     * and all queued ticks are removed. The list redraws on every tick, e.g. residue 2 becomes 1,
     * then 0, and the third tick stops the countdown.
     */
    private void refreshList() {
        LogUtil.i("=============刷新时间==" + (System.currentTimeMillis() / 1000));
        if(topicBean!=null){
            if(topicBean.getFree_time_residue()>0){
                topicBean.setFree_time_residue(topicBean.getFree_time_residue()-1);
            }else{
                topicBean.setFree_time_residue(0L);
                freeTimeHandler.removeCallbacksAndMessages(null);
            }

            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroy() {
        //关闭界面时停止刷新
        if(freeTimeHandler!=null) {
            // Drops pending countdown ticks so none run after the screen is gone.
            freeTimeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    // 免费时间-------------------------------------------------------------

    // 是否采纳
    private void showAcceptDialog(final int answer_id) {
        // Confirmation dialog; only the yes button has a listener, and it sends the accept request
        // for this answer.
        String rule = "是否采纳专家的回答~";
        new BaseAlertDialog(mContext).builder().setMsg(rule)
                .setSureButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 采纳请求
                        sendAcceptRequest(answer_id);
                    }
                }).setCancelButton("否", null)
                .show();
    }

    // 采纳网络请求
    private void sendAcceptRequest(int answer_id) {
        // Posts the answer id. Code 200 or 400 shows a toast and requests the detail again so the
        // accept icons follow the new state; a null parse is only logged and other codes do
        // nothing beyond closing the progress indicator.
        mProgressDao.showProgress(mContext);
        Map<String,String> params=new HashMap<>();
        params.put("answer_id",""+answer_id);
        sendNetRequest("http://app-server.example/index.php?r=api-specialist/topic/accept", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                mProgressDao.dismissProgress(mContext);
                DataTemplant<Object> dataTemplant =new GsonUtils<>(Object.class,response).testFromJson();

                                    if(dataTemplant==null){
                                        LogUtil.i("解析出错 ，非正常解析");
                                    } else if(dataTemplant.getError_code()==200){
                                        showToast("采纳成功");
                                        getDataByPage(1);
                                    }else if(dataTemplant.getError_code()==400) {
                                        showToast("已经采纳过了");
                                        getDataByPage(1);
                                    }
                            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                mProgressDao.dismissProgress(mContext);
                // Network failures show the error text itself as the toast.
                showToast(error);
            }
        });
    }
    @Override
    public void handlerResponse(String response) {
        // After the base handling, the countdown is restarted one second later for every response.
        super.handlerResponse(response);
        if (freeTimeRunnable == null) {
            freeTimeHandler.postDelayed(getRun(),1000);
        }else{
            //每次把消息队列中所有的消息移除
            freeTimeHandler.removeCallbacksAndMessages(null);
            freeTimeHandler.postDelayed(getRun(), 1000);
        }
    }
}
