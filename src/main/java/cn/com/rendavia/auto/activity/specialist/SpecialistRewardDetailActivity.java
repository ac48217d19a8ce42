/*
 * Shows a reward-question detail screen: a header with the asker, question text, reward amount and
 * a fixed row of thumbnails, above a list of expert voice answers. One request keyed by the
 * topic_id extra returns the topic and its answers. getDataTempList renders the header and hands
 * the answers to the adapter, and each response restarts a one-second countdown of the topic's
 * free-listening time. Tapping an answer's voice icon either sends the user to login, starts a
 * paid-listen order and payment screen, or plays the reply while a one-second handler loop redraws
 * the list with the remaining seconds. The asker can accept an answer through a confirm dialog,
 * and both payment and acceptance reload the data.
 */
package cn.com.rendavia.auto.activity.specialist;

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
import cn.com.rendavia.auto.activity.ICBaseRecyclerHeadActivity;
import cn.com.rendavia.auto.activity.expert.ExpertListenPayActivity;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistRewardDetailBean;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicAnswerBean;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicBean;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.dialog.BaseAlertDialog;
import cn.com.rendavia.auto.module.help.HelpExpertDetailActivity;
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
 * Desc:悬赏提问详情
 */
public class SpecialistRewardDetailActivity extends ICBaseRecyclerHeadActivity<SpecialistTopicAnswerBean> {

    /**
     * Endpoint for the topic detail; getDataByPage posts topic_id to it.
     */
    protected String url = "http://api.example/index.php?r=api-specialist/topic/detail-for-reward";
    /**
     * Topic id read from the launching intent in initData; every request on this screen is keyed
     * by it, and initData closes the screen when it is empty.
     */
    protected String topic_id;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("提问详情");
    }

    /**
     * Answer currently playing; convert compares rows against it by reference to decide which row
     * shows the animation and live countdown, and stopHandler clears it.
     */
    protected SpecialistTopicAnswerBean playTopicAnswerBean;
    /**
     * Topic from the latest response; the adapter reads its state, owner, free time and listen
     * count for every row, so rows rely on a response having set it.
     */
    protected SpecialistTopicBean topicBean;
    /**
     * Fills the header and keeps the topic as current. The image row reuses the fixed ImageView
     * children of layout_imgs: slot i shows image i, and slots past the list become INVISIBLE so
     * the row keeps its spacing. For example, two images and three slots show two thumbnails and
     * one blank slot, and tapping the second opens the preview at index 1 with the full image
     * list.
     */
    private void showTopic(SpecialistTopicBean topicBean,View headView){
        this.topicBean=topicBean;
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
            for(int i=0;i<layout_imgs.getChildCount();i++) {
                // Final copy of the loop index so each click listener opens the preview at its own
                // image.
                final int indexPic = i;
                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if(i>=imgs.size()){
                    imgView.setVisibility(View.INVISIBLE);
                }else{
                    imgView.setVisibility(View.VISIBLE);
                    GlideUtils.loadDef(mContext,imgs.get(i),imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.i("===========imgView点击======");
                            PreviewPictureActivity.startPreview(SpecialistRewardDetailActivity.this,imgs,indexPic);
                        }
                    });
                }
            }
        }else{
            // No images, so the whole row is removed from layout.
            layout_imgs.setVisibility(View.GONE);
        }
    }

    /**
     * Reads topic_id before the base class loads anything; with no id the screen shows a toast and
     * finishes without a request, otherwise the list cutline is hidden and loading proceeds
     * through the base class.
     */
    @Override
    protected void initData() {
        topic_id=getIntent().getStringExtra("topic_id");
        if(TextUtils.isEmpty(topic_id)){
            showToast("非法数据传入");
            finish();
        }else{
            setHiddingListCutline(true);
            super.initData();
        }
    }

    /**
     * The page argument is not used: only topic_id is sent, so every call fetches the same detail
     * response, and callers reload with 1.
     */
    @Override
    public void getDataByPage(int page) {
        Map<String,String> params = new HashMap<>();
        params.put("topic_id",topic_id);
        sendNetRequest(url,params,this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Adds a 1dp gap between answer rows.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2Px(1),true));
    }

    @Override
    public View getHeadView() {
        // Keeps the inflated header in headView so getDataTempList can fill it when a response
        // arrives.
        headView = LayoutInflater.from(mContext).inflate(R.layout.specialist_question_only,null);
        return headView;
    }

    /**
     * Formats remaining free seconds for a row label; for non-negative values both branches give
     * the same text, e.g. 90 gives 剩90秒 and 45 gives 剩45秒 because 45 % 61 is 45.
     */
    private String getStringByTime(long time){
        return time>60?"剩"+time+"秒":"剩"+time%61+"秒";
    }

    /**
     * Desc: 获取数据模板
     */
    @Override
    protected DataTempList<SpecialistTopicAnswerBean> getDataTempList(String response) {
        // The parse result is checked for null before each use below, so a failed parse yields an
        // empty list carrying only the page fields.
        DataTemplant<SpecialistRewardDetailBean> dataTemplant = new GsonUtils<SpecialistRewardDetailBean>(SpecialistRewardDetailBean.class,response).testFromJson();
        DataTempList<SpecialistTopicAnswerBean> dataTempList = new DataTempList<SpecialistTopicAnswerBean>();
        if (dataTemplant != null) {
            dataTempList.setError_code(dataTemplant.getError_code());
        }
        dataTempList.setPage(this.page);
        // The total page count mirrors the current page, so the current page is also reported as
        // the last one.
        dataTempList.setTotal_page(this.page);
        LogUtil.i("response=="+response);
        if (dataTemplant != null && dataTemplant.getData() != null) {
            SpecialistRewardDetailBean detail = dataTemplant.getData();
            // The topic is stored before the answers are handed over, so the adapter, which reads
            // topicBean for every row, binds against the new state and free time.
            topicBean=detail.getTopic_info();
            showTopic(topicBean,headView);
            dataTempList.setError_code(dataTemplant.getError_code());
            dataTempList.setPage(dataTemplant.getPage());
            // Answers arrive nested in the topic; this list is what the adapter shows.
            dataTempList.setData(detail.getTopic_info().getAnswer_list());
            LogUtil.i(dataTempList);
        }

        return dataTempList;
    }

    /**
     * Request code that ties the payment screen's result back to onActivityResult.
     */
    private final int PAY_REQUEST_CODE=234;

    /**
     * Creates or looks up a paid-listen order for this topic. On code 200 with an order, is_pay
     * "0" copies the order id into orders_id and opens the payment screen for a result, "1" means
     * already paid and nothing changes, and other values only log. A missing order or a failed
     * request shows a retry toast.
     */
    public void listenAdd() {
        mProgressDao.showProgress(mContext);
        LogUtil.i("========collegeReq=============");
        Map<String,String> params = new HashMap<>();
        params.put("topic_id", "" + topic_id);
        sendNetRequest("https://api.example/index.php?r=api-specialist/listen/add", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);

                // The progress dialog closes before parsing, so it is dismissed on every
                // successful response, including ones that are not code 200.
                mProgressDao.dismissProgress(mContext);
                DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(OrderBean.class,response).fromJson();

                if(dataTemplant!=null) {
                    if (dataTemplant != null && dataTemplant.getError_code() == 200) {
                        OrderBean orderBean = dataTemplant.getData();
                        if (orderBean == null) {
                            showToast("请稍后再试");
                            return;
                        }
                        if ("0".equals(orderBean.getIs_pay())) {
                            LogUtil.i("=======================去支付====");
                            orderBean.setOrders_id(orderBean.getId());
                            Intent intent=new Intent(mContext, ExpertListenPayActivity.class);
                            intent.putExtra("orderBean",orderBean);
                            intent.putExtra("money","1");
                            startActivityForResult(intent, PAY_REQUEST_CODE);

                        } else if ("1".equals(orderBean.getIs_pay())) {
                            LogUtil.i("=======================已支付====");
                        } else {
                            LogUtil.i("=======================错误====");
                        }
                    }
                    if (dataTemplant != null && dataTemplant.getError_code() == 400) {
                        LogUtil.i("=============400  400  400==================");
                    } else {
                        LogUtil.i("=============400  莫名  400==================");
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i("error=" + error);
                mProgressDao.dismissProgress(mContext);
                showToast("请稍后再试");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if(resultCode==-1){
            LogUtil.i("===================返回======================"+requestCode);
            switch (requestCode){
                case PAY_REQUEST_CODE:
                    if(data!=null){
                        // is_buy defaults to 0, so a result without the extra does not count as a
                        // purchase; a purchase reloads the detail so the row becomes playable.
                        int is_buy= data.getIntExtra("is_buy",0);
                        LogUtil.i("===================返回===============is_buy======="+is_buy);
                        if(is_buy==1){
                            showToast("购买成功");
                            //刷新列表
                            getDataByPage(1);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Desc: 获取adapter
     */
    @Override
    protected CommonAdapter<SpecialistTopicAnswerBean> getAdapter() {
        // Binds one answer row. Every row depends on the shared topicBean and on
        // playTopicAnswerBean, so notifyDataSetChanged on mHeaderAndFooterWrapper is how timer
        // ticks and playback changes reach the rows.
        mAdapter = new CommonAdapter<SpecialistTopicAnswerBean>(mContext, R.layout.specialist_reward_answer_item, mList) {
            @Override
            public void convert(ViewHolder holder, final SpecialistTopicAnswerBean topicAnswerBean, final int position) {
                TextView txt_expert_name = (TextView) holder.getView(R.id.txt_expert_name);
                // Label is the expert's real name and class separated by a bar.
                txt_expert_name.setText(topicAnswerBean.getExpert_user_data().getReal_name()+" | "+topicAnswerBean.getExpert_user_data().getExpert_class());
                ImageView img_answer_head = (ImageView) holder.getView(R.id.img_answer_head);
                Glide.with(mContext)
                        .load(topicAnswerBean.getExpert_user_data().getPortrait())
                        .placeholder(R.drawable.def_head_circle)
                        .dontAnimate()
                        .transform(new GlideCircleTransform(mContext))
                        .into(img_answer_head);

                img_answer_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the expert's detail screen with the expert's uid.
                        openActivity(HelpExpertDetailActivity.class, "expert_uid", topicAnswerBean.getExpert_user_data().getUid());
                    }
                });

                TextView txt_date = (TextView) holder.getView(R.id.txt_date);
                txt_date.setText(topicAnswerBean.getCreate_time());

                TextView txt_reply_time = (TextView) holder.getView(R.id.txt_reply_time);
                // Static reply duration; replaced by a live countdown below when this row is the
                // one playing.
                txt_reply_time.setText(""+topicAnswerBean.getReply_duration());

                TextView txt_earnings = (TextView) holder.getView(R.id.txt_earnings);
                // An earnings value of "0" clears the text, so the recycled view shows no amount.
                if(!"0".equals(topicAnswerBean.getEarnings())){
                    txt_earnings.setText("￥"+topicAnswerBean.getEarnings());
                }else{
                    txt_earnings.setText("");
                }

                ImageView img_accept = (ImageView) holder.getView(R.id.img_accept);
                // In the asker's own view of a topic in state 4 the accept icon shows on every
                // answer; otherwise it appears only on the accepted answer and stays INVISIBLE
                // elsewhere so the row layout does not shift.
                if(topicBean.getState()==4&&App.user!=null&&App.user.getUid()== topicBean.getUser_data().getUid()){
                    img_accept.setVisibility(View.VISIBLE);
                    if(topicBean.getFree_time_residue()>0){
                        img_accept.setImageResource(R.drawable.specialist_not_accept);
                    }else{
                        img_accept.setImageResource(R.drawable.specialist_not_accept);
                    }
                }else if(topicAnswerBean.getIs_accept()==1){
                    img_accept.setVisibility(View.VISIBLE);
                    img_accept.setImageResource(R.drawable.specialist_has_accept);
                }else{
                    img_accept.setVisibility(View.INVISIBLE);
                }

                // INVISIBLE views receive no taps, so this acts only where the icon is shown; the
                // dialog is skipped once the topic reports is_accept 1.
                img_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(topicBean.getIs_accept()!=1){
                            showAcceptDialog(topicAnswerBean.getAnswer_id());
                        }
                    }
                });

                TextView txt_time_or_listen_count = (TextView) holder.getView(R.id.txt_time_or_listen_count);
                ImageView img_icon_listener = (ImageView) holder.getView(R.id.img_icon_listener);
                final ImageView iv_voice_image_anim = (ImageView) holder.getView(R.id.iv_voice_image_anim);
                final ImageView iv_voice_image_anim_free = (ImageView) holder.getView(R.id.iv_voice_image_anim_free);

                // While free time remains the icon shows the free badge and the label counts down
                // the seconds; afterwards it shows the listener count, with a distinct icon for
                // answers flagged is_green.
                if(topicBean.getFree_time_residue()>0){
                    img_icon_listener.setImageResource(R.drawable.voice_money_free);
                    txt_time_or_listen_count.setTextColor(getResources().getColor(R.color.text_brown_drak));
                    txt_time_or_listen_count.setText(getStringByTime(topicBean.getFree_time_residue()));
                }else{
                    txt_time_or_listen_count.setTextColor(getResources().getColor(R.color.text_brown));
                    txt_time_or_listen_count.setText(topicBean.getListen_count() + "人旁听");
                    if(topicAnswerBean.getIs_green()==1){
                        img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                    }else{
                        img_icon_listener.setImageResource(R.drawable.voice_money_def);
                    }
                }

                img_icon_listener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Not logged in goes to login; no free time left and listening not enabled
                        // for this answer starts a paid-listen order; otherwise the reply plays at
                        // once and this row's animation starts.
                        if(App.user==null){
                            ToastUtils.showToast(mContext,"请先登录才能收听");
                            openActivity(LoginActivity.class);
                        }else if(topicBean.getFree_time_residue()<=0&&topicAnswerBean.getIs_enable_listen()==0){
                            //付款
                            LogUtil.i("去付款");
                            listenAdd();
                        }else{
                            ToastUtils.showToast(mContext,"播放");
                            initPlay(topicAnswerBean);
                            setPlayAnim(iv_voice_image_anim, iv_voice_image_anim_free);
                            LogUtil.i("===点击播放==刷新============");
                        }

                    }
                });
                LogUtil.i("===========topicAnswerBean.isPlaying()=="+topicAnswerBean.isPlaying());
                // Reference equality: only the exact object passed to initPlay counts as playing,
                // so after a reload replaces the list objects no row shows the playing state.
                if(playTopicAnswerBean!=null&&playTopicAnswerBean==topicAnswerBean){// 判断动画的显示
                    img_icon_listener.setVisibility(View.INVISIBLE);
                    iv_voice_image_anim.setVisibility(View.INVISIBLE);
                    iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
                    // The free or paid animation view is chosen the same way setPlayAnim chooses
                    // it, so a rebind keeps the matching one visible.
                    if(topicBean.getFree_time_residue()>0){
                        iv_voice_image_anim_free.setVisibility(View.VISIBLE);
                    }else{
                        iv_voice_image_anim.setVisibility(View.VISIBLE);
                    }
                    LogUtil.i("========显示动画 调用===========mMediaPlayUtil=="+mMediaPlayUtil);
                    LogUtil.i("========显示动画 调用===========mMediaPlayUtil=getCurrentPosition="+mMediaPlayUtil.getCurrentPosition());
                    if (mMediaPlayUtil!=null&&mMediaPlayUtil.getCurrentPosition()>0) {
                        // Remaining whole seconds from the player's millisecond values; e.g.
                        // duration 15000 and position 4000 show 11".
                        txt_reply_time.setText((mMediaPlayUtil.getDutation() - mMediaPlayUtil.getCurrentPosition())/1000 + "\"");
                    }else{
                        txt_reply_time.setText(""+topicAnswerBean.getReply_duration());
                    }
                }else{
                    // Rows that are not playing show the static icon and hide both animations,
                    // which also resets recycled rows.
                    img_icon_listener.setVisibility(View.VISIBLE);
                    iv_voice_image_anim.setVisibility(View.INVISIBLE);
                    iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
                }
            }
        };

        return mAdapter;
    }

    /**
     * Picks the free or paid animation view by remaining free time, shows only that one and starts
     * its frame animation; the cast requires the view's drawable to be an AnimationDrawable.
     */
    private void setPlayAnim(ImageView iv_voice_image_anim,ImageView iv_voice_image_anim_free){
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
            mImageAnim.stop();
            // 开始播放动画
            mImageAnim.start();
        }
    }

    /**
     * True between onPause and onResume; the playback polling loop stops reposting itself while it
     * is set.
     */
    private boolean isPause=false;
    @Override
    protected void onResume() {
        super.onResume();
        isPause=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause=true;
        // Leaving the screen stops playback and clears the playing row, so audio does not continue
        // in the background.
        stopHandler();
    }

    /**
     * Shared player, obtained on first playback.
     */
    private MediaPlayUtil mMediaPlayUtil;
    /**
     * Marks the answer as playing, stops any current audio or fetches the player on first use,
     * plays the reply and has completion run stopHandler. The list is then redrawn so this row
     * shows its animation, and the one-second polling loop starts.
     */
    private void initPlay(SpecialistTopicAnswerBean answerBean){
        isFinish=false;
        playTopicAnswerBean=answerBean;
        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        } else {
            mMediaPlayUtil = MediaPlayUtil.getInstance();
        }
        LogUtil.i("===================initPlay========url========"+answerBean.getReply());
        mMediaPlayUtil.getDutation();
        mMediaPlayUtil.play(answerBean.getReply());
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopHandler();
            }
        });
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        playThread();
    }

    /**
     * Sets isFinish so the polling loop stops reposting, stops the player, clears the playing
     * answer and redraws so rows return to their static icons.
     */
    private void stopHandler(){
        isFinish=true;
        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        }
        if(playTopicAnswerBean!=null){
            playTopicAnswerBean=null;
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Starts true so no polling happens until initPlay clears it.
     */
    private boolean isFinish = true;

    /**
     * Each run, while not paused and not finished, schedules the next run a second later and sends
     * message 200, whose handling redraws the list so the playing row updates its remaining time.
     * Once paused or finished the run does not repost and the loop ends; only initPlay starts it
     * again.
     */
    public void playThread() {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    if(!isPause) {
                        if (!isFinish) {
                            playHandler.postDelayed(this, 1000);
                            playHandler.sendEmptyMessage(200);
                        }
                        LogUtil.i("=========时间=======" + System.currentTimeMillis());
                        LogUtil.i("===================mMediaPlayUtil.getDutation();=============" + mMediaPlayUtil.getDutation());
                        LogUtil.i("===================mMediaPlayUtil.getCurrentPosition();======== ========" + mMediaPlayUtil.getCurrentPosition());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        playHandler.postDelayed(runnable, 1000);
    }
    //更新列表
    Handler playHandler = new Handler() {
        // Created with the no-argument constructor, so messages run on the thread that built the
        // activity, where views can be redrawn; 200 is the only message acted on.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.i("==============Handler============");
            switch (msg.what) {
                case 200:
                    if ( mMediaPlayUtil != null) {
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                        LogUtil.i("刷新播放时间=====\"====");
                    }
                    break;
            }
        }
    };

    /**
     * Drives the free-listening countdown; created on the main thread, so its runnables run there.
     */
    Handler freeTimeHandler=new Handler();
    /**
     * Last countdown runnable built by getRun; handlerResponse uses null to tell the first
     * response from later ones.
     */
    Runnable freeTimeRunnable=null;
    /**
     * Builds the countdown tick: it reposts itself one second ahead, then calls refreshList. The
     * handler already runs on the main thread, so runOnUiThread runs refreshList at once, and when
     * refreshList removes all callbacks at zero it also cancels the repost just queued.
     */
    private Runnable getRun(){
        freeTimeRunnable=new Runnable() {
            @Override
            public void run() {
                try {

                    freeTimeHandler.postDelayed(this,1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // UI thread
                            refreshList();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.e("exception...");
                }
            }
        };
        return freeTimeRunnable;
    }

    /**
     * Counts the topic's free time down one second per tick and redraws the rows. From 3 the ticks
     * give 2, 1, 0; the next tick finds 0, writes 0 and removes all pending ticks, ending the
     * countdown. Before a topic has loaded a tick does nothing.
     */
    private void refreshList(){
        LogUtil.i("=============刷新时间=="+System.currentTimeMillis()/1000);
        if(topicBean!=null){
            if(topicBean.getFree_time_residue()>0){
                topicBean.setFree_time_residue(topicBean.getFree_time_residue() - 1);
            }else{
                topicBean.setFree_time_residue(0);
                freeTimeHandler.removeCallbacksAndMessages(null);
            }
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        // Pending countdown ticks are removed so they do not run after the activity is gone.
        if(freeTimeHandler!=null) {
            freeTimeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    /**
     * 显示采纳确认对话框
     */
    private void showAcceptDialog(final int answer_id){
        String rule="是否采纳专家的回答~";
        final BaseAlertDialog baseAlertDialog = new BaseAlertDialog(mContext).builder().setMsg(rule);
        baseAlertDialog.setSureButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAcceptRequest(answer_id);
            }
        }).setCancelButton("否", null).show();
    }

    /**
     * 采纳答案
     */
    private void sendAcceptRequest(int answer_id){
        // Accepts one answer. Code 200 and code 400 both reload the detail, so the rows pick up
        // the accepted state; other codes and an unparseable body only close the progress dialog.
        mProgressDao.showProgress(mContext);
        Map<String,String> params = new HashMap<>();
        params.put("answer_id", ""+answer_id);
        sendNetRequest("http://api.example/index.php?r=api-specialist/topic/accept", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                mProgressDao.dismissProgress(mContext);
                DataTemplant<Object> dataTemplant = new GsonUtils<Object>(Object.class,response).testFromJson();
                if(dataTemplant==null){
                    LogUtil.i("解析出错 ，非正常解析");
                }else if(dataTemplant.getError_code()==200){
                    showToast("采纳成功");
                    getDataByPage(1);
                }else if(dataTemplant.getError_code()==400){
                    showToast("已经采纳过了");
                    getDataByPage(1);
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                mProgressDao.dismissProgress(mContext);
                showToast(error);
            }
        });

    }

    /**
     * After the base class handles each detail response, pending countdown ticks are cleared and a
     * fresh one is scheduled a second later, so reloads never leave two countdowns running.
     */
    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        if(freeTimeRunnable==null) {
            freeTimeHandler.postDelayed(getRun(), 1000);
        }else{
            freeTimeHandler.removeCallbacksAndMessages(null);
            freeTimeHandler.postDelayed(getRun(), 1000);
        }

    }


}
