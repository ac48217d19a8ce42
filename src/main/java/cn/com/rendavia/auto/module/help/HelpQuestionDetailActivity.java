/*
 * Shows the detail page for one help question. It reads a topic id from the launching Intent,
 * posts it to the detail endpoint, and fills the page from the parsed reply: the question and its
 * images, the answering expert, and one related topic. The stored topic bean is shared by the
 * listen button, the accept badge and a one-second countdown that lowers its remaining free time
 * in place. Paid listening goes through an order request and a payment screen, and a successful
 * purchase reloads the page. While audio plays, a handler polls every 900 ms to show the remaining
 * time, and pausing the activity stops playback.
 */
package cn.com.rendavia.auto.module.help;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ActivityManager;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.expert.ExpertListenPayActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.dialog.BaseAlertDialog;
import cn.com.rendavia.auto.module.help.bean.HelpTopicBean;
import cn.com.rendavia.auto.module.help.bean.HelpTopicGroupBean;
import cn.com.rendavia.auto.module.help.bean.HelpUserBean;
import cn.com.rendavia.auto.module.help.utils.TimeFormtUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MediaPlayUtil;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.bumptech.glide.Glide;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpQuestionDetailActivity extends ICBaseActivity implements View.OnClickListener{

    /**
     * Detail endpoint; getData posts the topic id here with this activity as listener, so the
     * reply arrives in onSuccessResponse below.
     */
    protected String url = "https://api.example/index.php?r=api-specialist/topic/detail";
    protected String topic_id;
    /**
     * Launch source taken from the "from" extra; only the expert header click reads it, comparing
     * it with "expert".
     */
    protected  String from;
    /**
     * Listen button; showTopic picks its icon and click behaviour, and playback completion or
     * stopHandler make it visible again.
     */
    ImageView img_icon_listener;
    /**
     * Animation shown while a paid or enabled reply plays; clickPlay shows this one when no free
     * time remains.
     */
    ImageView iv_voice_image_anim;
    /**
     * Animation shown instead of the other one while the free listening window is still open.
     */
    ImageView iv_voice_image_anim_free;
    TextView txt_fans;
    TextView txt_time;
    /**
     * Request code for the payment screen opened by listenAdd; onActivityResult only reacts to
     * results carrying it.
     */
    private final  int REQUEST_CODE = 234;
    public HelpQuestionDetailActivity() {

    }
    @Override
    protected void initData() {
        topic_id = getIntent().getStringExtra("topic_id");
        from = getIntent().getStringExtra("from");
        // A null or empty id closes the screen without sending any request, so no response
        // callback runs for it.
        if (TextUtils.isEmpty(topic_id)) {
            showToast("非法数据传入");
            finish();
        }else{
            getData();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.help_listen_detail);
        txt_time = (TextView) findViewById(R.id.txt_time);
        iv_voice_image_anim = (ImageView) findViewById(R.id.iv_voice_image_anim);
        iv_voice_image_anim_free = (ImageView) findViewById(R.id.iv_voice_image_anim_free);
        img_icon_listener = (ImageView) findViewById(R.id.img_icon_listener);
        txt_fans = (TextView) findViewById(R.id.txt_fans);
    }


    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("提问详情");
        // The right title button walks the global activity list and finishes every live help
        // question, reward, expert and main screen, then opens a fresh main help screen, leaving a
        // single list screen in place of the stacked detail pages.
        setActRightBtn("", R.drawable.help_back_to_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for ( int i = 0 ; i < ActivityManager.list.size() ; i ++) {
                    ICBaseActivity activity = ActivityManager.list.get(i);
                    // Activities already finishing are skipped so finish is not called on them
                    // twice.
                    if (!activity.isFinishing()) {
                        if (activity instanceof HelpQuestionDetailActivity) {
                            activity.finish();
                        }else if (activity instanceof HelpRewardDetailActivity ) {
                            activity.finish();
                        }else if (activity instanceof HelpExpertDetailActivity) {
                            activity.finish();
                        }else if (activity instanceof HelpMainActivity) {
                            activity.finish();
                        }
                    }

                }
                openActivity(HelpMainActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        LogUtil.i("点击:"+v);
        // Only the back image id is handled; clicks from any other view are logged and ignored.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        // The detail request carries just the topic id; the reply is handled by this activity's
        // own onSuccessResponse.
        Map<String, String> params = new HashMap<String, String>();
        params.put("topic_id", topic_id);
        sendNetRequest(url, params, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功==============" + response);
        // GsonUtils is built raw and returns a DataTemplant wrapper, hence the unchecked cast on
        // the next line.
        GsonUtils<HelpTopicGroupBean> topicGroupBeanGsonUtils = new GsonUtils(HelpTopicGroupBean.class, response);
        DataTemplant<HelpTopicGroupBean> dataTemplant = (DataTemplant<HelpTopicGroupBean>) topicGroupBeanGsonUtils.fromJson();
        LogUtil.i("================成功==============" + dataTemplant);
        if (dataTemplant != null) {
            // Code 200 fills the page, 204 means the question was closed and shuts the screen, and
            // any other code leaves the page as it is.
            switch (dataTemplant.getError_code()) {
                case 200:
                    if (dataTemplant.getData() != null) {
                        // showTopic stores the topic for later playback, countdown and accept
                        // logic; the expert and related sections are filled from their own parts
                        // of the same payload.
                        showTopic(dataTemplant.getData().getTopic_info());
                        showExpert(dataTemplant.getData().getExpert_user_info());
                        showListen(dataTemplant.getData().getRand_topic_info());
                    }
                    break;
                case 204:
                    showToast("问题已关闭");
                    finish();
                    break;
            }
        }
    }
    /**
     * Fills the expert header with a circular portrait, name, class and a counter line; tapping
     * the header opens the expert detail screen with the expert's uid.
     */
    private void showExpert(final HelpUserBean expert) {
        ImageView img_expert_head = (ImageView) findViewById(R.id.img_expert_head);
        GlideUtils.loadCircle(mContext, expert.getPortrait(), img_expert_head);
        TextView txt_expert_name = (TextView) findViewById(R.id.txt_expert_name);
        TextView txt_expert_position = (TextView) findViewById(R.id.txt_expert_position);
        TextView txt_expert_count = (TextView) findViewById(R.id.txt_expert_count);
        txt_expert_name.setText(expert.getReal_name());
        txt_expert_position.setText(expert.getExpert_class());
        // For example fans 12 and topic_count 3 give "12人关注   3条回答".
        txt_expert_count.setText(expert.getFans()+"人关注   "+expert.getTopic_count()+"条回答");
        View layout_expert_info = findViewById(R.id.layout_expert_info);
        layout_expert_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("expert".equals(from)) {
                    LogUtil.i("==========返回到专家===========");
                    openActivity(HelpExpertDetailActivity.class,"expert_uid",expert.getUid());
                }else{
                    LogUtil.i("==========调转到专家===========");
                    openActivity(HelpExpertDetailActivity.class,"expert_uid",expert.getUid());
                }

            }
        });
    }
    /**
     * Fills the related-topic card and always hides its image strip; tapping the card opens
     * another instance of this activity for that topic, stacking a new detail page on top.
     */
    private void showListen(final HelpTopicBean listenTopicBean) {
        TextView txt_listen_time = (TextView) findViewById(R.id.txt_listen_time);
        txt_listen_time.setText(listenTopicBean.getCreate_time());
        TextView txt_listen_fans = (TextView) findViewById(R.id.txt_listen_fans);
        txt_listen_fans.setText(listenTopicBean.getListen_count()+"人旁听");
        TextView txt_listen_name = (TextView) findViewById(R.id.txt_listen_name);
        // Real name and expert class are joined with " | ", e.g. a name and a class value give
        // "name | class".
        txt_listen_name.setText(listenTopicBean.getExpert_user_data().getReal_name()+" | "+listenTopicBean.getExpert_user_data().getExpert_class());
        TextView txt_listen_question = (TextView) findViewById(R.id.txt_listen_question);
        txt_listen_question.setText(listenTopicBean.getContent());
        LinearLayout layout_listen_imgs = (LinearLayout) findViewById(R.id.layout_listen_imgs);
        layout_listen_imgs.setVisibility(View.GONE);
        View layout_listenability = findViewById(R.id.layout_listenability);
        layout_listenability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("=============listenTopicBean.getTopic_id()============="+listenTopicBean.getTopic_id());
                // The id is converted to a string because initData reads the "topic_id" extra with
                // getStringExtra.
                openActivity(HelpQuestionDetailActivity.class, "topic_id", listenTopicBean.getTopic_id()+"");
            }
        });
    }

    HelpTopicBean topicBean;
    /**
     * The parameter shadows the field; it is stored so clickPlay, stopHandler, refreshList and the
     * completion listener read the same object the click listeners here captured.
     */
    private void showTopic(final HelpTopicBean topicBean) {
        this.topicBean = topicBean;
        TextView txt_ask_name = (TextView) findViewById(R.id.txt_ask_name);
        txt_ask_name.setText(topicBean.getUser_data().getNickname());
        ImageView img_ask_head = (ImageView) findViewById(R.id.img_ask_head);
        GlideUtils.loadCircle(mContext, topicBean.getUser_data().getPortrait(), img_ask_head);
        ImageView img_answer_head = (ImageView) findViewById(R.id.img_answer_head);
        GlideUtils.loadCircle(mContext, topicBean.getExpert_user_data().getPortrait(), img_answer_head);
        TextView txt_answer_date = (TextView) findViewById(R.id.txt_answer_date);
        txt_answer_date.setText(topicBean.getCreate_time());
        txt_answer_date.setVisibility(View.VISIBLE);
        txt_fans.setText(topicBean.getListen_count() + "人旁听");
        txt_fans.setVisibility(View.VISIBLE);
        // The reply duration is shown as it comes; stopHandler and playback completion write it
        // back after the play countdown.
        txt_time.setText(""+topicBean.getReply_duration()+"");
        TextView txt_question = (TextView) findViewById(R.id.txt_question);
        txt_question.setText(topicBean.getContent());
        final LinearLayout layout_imgs = (LinearLayout) findViewById(R.id.layout_imgs);
        if (topicBean.getImgs() != null && topicBean.getImgs().size() > 0) {
            layout_imgs.setVisibility(View.VISIBLE);
            final List<String> imgs = topicBean.getImgs();
            // Loops over the layout's fixed child ImageViews, not over the list: with 3 children
            // and 2 urls, children 0 and 1 load images and children 2 becomes INVISIBLE, keeping
            // its space in the row.
            for (int i = 0; i < layout_imgs.getChildCount(); i++) {
                // A final copy of the index lets each click listener open the preview at its own
                // picture.
                final int indexPic = i;
                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if (i >= imgs.size()) {
                    imgView.setVisibility(View.INVISIBLE);
                }else{
                    imgView.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(imgs.get(i))
                            .into(imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.i("===========imgView点击======");
                            // The whole url list goes to the preview, so it can page through every
                            // image, including any beyond the child count.
                            PreviewPictureActivity.startPreview(HelpQuestionDetailActivity.this, imgs, indexPic);
                        }
                    });
                }
            }
        }else{
            layout_imgs.setVisibility(View.GONE);
        }

        // The icon is first chosen from is_green, then replaced by the free icon below whenever
        // free time remains.
        if (topicBean.getIs_green() == 1) {
            img_icon_listener.setImageResource(R.drawable.voice_anim_3);
        }else{
            img_icon_listener.setImageResource(R.drawable.voice_money_def);
        }
        // During the free window the count text becomes a brown countdown, and the ticker starts
        // only if none was created before.
        if (topicBean.getFree_time_residue() > 0) {
            img_icon_listener.setImageResource(R.drawable.voice_money_free);
            txt_fans.setText(TimeFormtUtils.getRemainingTime(topicBean.getFree_time_residue()));
            txt_fans.setTextColor(getResources().getColor(R.color.text_brown_drak));
            if (freeTimeRunnable == null) {
                freeTimeHandler.postDelayed(getRun(),1000);
            }
        }
        // Not logged in leads to login; free time left plays at once; otherwise is_enable_listen
        // of 0 starts the paid flow and returns, and any other value plays.
        img_icon_listener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.user == null) {
                    ToastUtils.showToast(mContext,"请先登录才能收听");
                    openActivity(LoginActivity.class);
                }else{
                    // This reads the same bean that refreshList lowers every second, so once the
                    // countdown reaches 0 a tap takes the paid path.
                    if (topicBean.getFree_time_residue() > 0) {//免费时间未过期，直接播放
                        LogUtil.i("==========");
                    }else
                        if (topicBean.getIs_enable_listen() == 0) {
                            LogUtil.i("去付款");
                            listenAdd(topicBean);
                            return;
                        }
                    clickPlay();
                }
            }
        });
        // Accepted answers show the badge, dark during the free window. Unaccepted ones show it
        // only to the logged-in asker whose uid matches the question's user. Without login the
        // method returns before the click listener is attached.
        ImageView img_accept = (ImageView) findViewById(R.id.img_accept);
        img_accept.setVisibility(View.INVISIBLE);
        if (topicBean.getIs_accept() == 1) {
            img_accept.setVisibility(View.VISIBLE);
            if (topicBean.getFree_time_residue() > 0) {
                img_accept.setImageResource(R.drawable.specialist_has_accept_dark);
            }else{
                img_accept.setImageResource(R.drawable.specialist_has_accept);
            }
        } else {
            img_accept.setVisibility(View.INVISIBLE);
            if (hasLogin()){
                if (App.user.getUid()==topicBean.getUser_data().getUid()) {
                    img_accept.setVisibility(View.VISIBLE);
                    if (topicBean.getFree_time_residue() > 0) {
                        img_accept.setImageResource(R.drawable.specialist_not_accept_dark);
                    } else {
                        img_accept.setImageResource(R.drawable.specialist_not_accept);
                    }
                } else {
                    img_accept.setVisibility(View.INVISIBLE);
                }
            }else{
                return;
            }
        }
        // Tapping the badge offers to accept the first answer's id; with a null or empty answer
        // list nothing happens.
        img_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicBean.getAnswer_list() != null && topicBean.getAnswer_list().size() > 0) {
                    showAcceptDialog1(topicBean.getAnswer_list().get(0).getAnswer_id());
                }
            }
        });

    }

    /**
     * Picks the animation view by the free window, casts its drawable to AnimationDrawable, starts
     * it if idle and hands the reply url to initPlay; with no topic loaded it does nothing.
     */
    private void clickPlay() {
        if (topicBean != null ) {
            AnimationDrawable mImageAnim;
            if (topicBean.getFree_time_residue() > 0 ) {
                mImageAnim = (AnimationDrawable) iv_voice_image_anim_free.getDrawable();
                iv_voice_image_anim.setVisibility(View.INVISIBLE);
                iv_voice_image_anim_free.setVisibility(View.VISIBLE);
            }else{
                mImageAnim = (AnimationDrawable) iv_voice_image_anim.getDrawable();
                iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
                iv_voice_image_anim.setVisibility(View.VISIBLE);
            }
            if (!mImageAnim.isRunning()) {
                mImageAnim.start();
            }
            initPlay(topicBean.getReply());
        }
    }
    @SuppressWarnings("unchecked")
    public void listenAdd(final HelpTopicBean topicBean) {
        mProgressDao.showProgress(mContext);
        LogUtil.i("========collegeReq=============");
        String url1 = "https://api.example/index.php?r=api-specialist/listen/add";
        Map<String, String> params = new HashMap<String, String>();
        params.put("topic_id",""+topicBean.getTopic_id());
        sendNetRequest(url1, params, new NetResponseListener(){

            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                mProgressDao.dismissProgress(mContext);
                OrderBean orderBean = null;
                GsonUtils<OrderBean> gsonUtils = new GsonUtils(OrderBean.class, response);
                DataTemplant<OrderBean> collegeTemp = (DataTemplant<OrderBean>) gsonUtils.fromJson();
                if (collegeTemp != null) {
                    // Other codes, including 400, only dismiss the progress shown above and change
                    // nothing on the page.
                    if (collegeTemp != null && collegeTemp.getError_code() == 200) {
                        orderBean = collegeTemp.getData();
                        if (orderBean == null) {
                            showToast("请稍后再试");
                            return;
                        }
                        if ("0".equals(orderBean.getIs_pay())) {//去支付
                            LogUtil.i("=======================去支付====");
                            // The order id is copied into orders_id before the bean is passed to
                            // the payment screen in the "orderBean" extra.
                            orderBean.setOrders_id(orderBean.getId());
                            Intent intent = new Intent(mContext,ExpertListenPayActivity.class);
                            intent.putExtra("orderBean", orderBean);
                            intent.putExtra("money", "1");
                            startActivityForResult(intent,REQUEST_CODE);
                        }else if ("1".equals(orderBean.getIs_pay())) {//已支付

                            LogUtil.i("=======================已支付====");
                            initPlay(topicBean.getReply());
                        }else{
                            LogUtil.i("=======================错误====");
                        }
                    }
                    if (collegeTemp != null && collegeTemp.getError_code() == 400) {

                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean is_alert) {
                LogUtil.i("error=" + error);
                mProgressDao.dismissProgress(mContext);
                showToast("请稍后再试");
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with this screen's request code and is_buy equal to 1 reloads the detail,
        // so the fresh data carries the new listen state; every other result leaves the page
        // unchanged.
        if (resultCode == RESULT_OK) {
            LogUtil.i("===================返回======================"+requestCode);
            switch (requestCode) {
                case REQUEST_CODE:
                    if (data != null) {
                        int is_buy = data.getIntExtra("is_buy",0);
                        LogUtil.i("===================返回==============="+"is_buy======="+is_buy);
                        if (is_buy == 1) {
                            getData();
                            showToast("购买成功");
                        }
                    }
                    break;
            }
        }
    }

    private MediaPlayUtil mMediaPlayUtil;

    /**
     * Works as a toggle. If the player exists and is playing, it stops and resets the views and
     * returns, so a second tap stops audio. Otherwise it stops any previous track, plays the url,
     * starts the time polling and sets the completion listener. The first call takes the instance
     * from MediaPlayUtil.getInstance.
     */
    private void initPlay(String url) {
        if (mMediaPlayUtil != null) {
            if (mMediaPlayUtil.isPlaying()) {
                stopHandler();
                return;
            } else {
                mMediaPlayUtil.stop();
            }
        }else{
            mMediaPlayUtil = MediaPlayUtil.getInstance();
        }
        LogUtil.i("===================initPlay========url========"+url);
        LogUtil.i("===================mMediaPlayUtil.getDutation();======== ========"+mMediaPlayUtil.getDutation());
        mMediaPlayUtil.play(url);
        playTimeThread();
        // On completion the player is stopped, the listen icon returns, both animations hide and
        // the full reply duration is written back.
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mMediaPlayUtil.stop();
                img_icon_listener.setVisibility(View.VISIBLE);
                iv_voice_image_anim.setVisibility(View.INVISIBLE);
                iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
                LogUtil.i("=======播放完成=");
                if (topicBean != null && txt_time != null) {
                    txt_time.setText(""+topicBean.getReply_duration());
                }
            }
        });
    }
    /**
     * Created on the main thread, so it updates views directly. Message 200 computes remaining
     * milliseconds as duration minus position and shows them as seconds, e.g. 60000 minus 15000
     * gives 45000, shown as 45 s. When the value is 0 or less, the text is left unchanged.
     */
    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            LogUtil.i("==============Handler============");
            switch (msg.what) {
                case 200:
                    if (mMediaPlayUtil != null) {
                        int time = mMediaPlayUtil.getDutation() - mMediaPlayUtil.getCurrentPosition();
                        if (time > 0) {
                            LogUtil.i("=========设置时间=====\"====");
                            txt_time.setText(TimeFormtUtils.getPlayTime(time/1000));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by onPause and cleared by onResume; the polling runnable stops re-posting itself once it
     * sees true.
     */
    private boolean isPause = false;
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps audio from playing on after the screen leaves the foreground.
        stopHandler();
        isPause = true;
    }

    /**
     * Stops the player if one exists, shows the listen icon, hides both animations and restores
     * the duration text, or empties it when no topic is loaded.
     */
    private void stopHandler() {
        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        }
        img_icon_listener.setVisibility(View.VISIBLE);
        iv_voice_image_anim.setVisibility(View.INVISIBLE);
        iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
        if (topicBean != null) {
            txt_time.setText(""+topicBean.getReply_duration());
        }else{
            txt_time.setText("");
        }

    }
    /**
     * Schedules the first tick after 900 ms. Each tick while not paused posts itself again 900 ms
     * later and sends message 200 for the time display. A tick that sees isPause returns without
     * re-posting, which ends that loop.
     */
    public void playTimeThread() {
        Runnable run_play_history_update = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isPause) {
                        LogUtil.i("=========时间======="+System.currentTimeMillis());
                        mHandler.postDelayed(this, 900);
                        mHandler.sendEmptyMessage(200);
                        LogUtil.i("===================mMediaPlayUtil.getDutation();============="+mMediaPlayUtil.getDutation());
                        LogUtil.i("===================mMediaPlayUtil.getCurrentPosition();======== ========"+mMediaPlayUtil.getCurrentPosition());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mHandler.postDelayed(run_play_history_update, 900);
    }
    /**
     * Runs the free-time countdown. A null freeTimeRunnable means no countdown has been scheduled
     * yet; getRun sets it.
     */
    Handler freeTimeHandler =new Handler();
    Runnable freeTimeRunnable = null;
    // Ticks once per second to count down the remaining free listening time
    private Runnable getRun(){
        // Each call builds a new runnable and overwrites the field; callers schedule it one second
        // later.
        freeTimeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // It re-posts itself before updating, so ticks continue every second until
                    // removeCallbacksAndMessages(null) clears this handler. Since the handler was
                    // created on the main thread, runOnUiThread runs the update at once.
                    freeTimeHandler.postDelayed(this, 1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshList();
                        }
                    });

                }catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("exception...");
                }
            }
        };
        return freeTimeRunnable;
    }

    /**
     * Restores the listener count in the regular brown colour after the free window ends.
     */
    private void showDef(){
        txt_fans.setText(topicBean.getListen_count() + "人旁听");
        txt_fans.setVisibility(View.VISIBLE);
        txt_fans.setTextColor(getResources().getColor(R.color.text_brown));
    }
    /**
     * Each tick lowers the shared bean's free time by one and shows it formatted, e.g. 3 becomes
     * 2, 1, then 0. The next tick at 0 clears the handler and restores the default text, so 0 is
     * displayed for one second.
     */
    private void refreshList() {
        LogUtil.i("=============刷新时间=="+System.currentTimeMillis()/1000);
        if (topicBean != null) {
            if (topicBean.getFree_time_residue() >0 ) {
                topicBean.setFree_time_residue(topicBean.getFree_time_residue()-1);
                txt_fans.setText(TimeFormtUtils.getRemainingTime(topicBean.getFree_time_residue()));
            }else{
                topicBean.setFree_time_residue(0);
                freeTimeHandler.removeCallbacksAndMessages(null);
                showDef();
            }
        }
    }
    @Override
    public void onDestroy() {
        // Pending countdown ticks are removed first so none runs against a destroyed activity.
        freeTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Asks for confirmation; "是" sends the accept request and "否" only closes the dialog, since
     * its listener is null.
     */
    private void showAcceptDialog1(final int answer_id) {
        String rule = "是否采纳专家的回答~";
        BaseAlertDialog dialog = new BaseAlertDialog(mContext).builder().setMsg(rule).setSureButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAcceptRequest(answer_id);
            }
        }).setCancelButton("否", null);
        dialog.show();
    }
    @SuppressWarnings("unchecked")
    private void sendAcceptRequest(int answer_id) {
        mProgressDao.showProgress(mContext);
        String url = "https://api.example/index.php?r=api-specialist/topic/accept";
        Map<String, String> params = new HashMap<String, String>();
        params.put("answer_id", answer_id+"");
        sendNetRequest(url, params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                mProgressDao.dismissProgress(mContext);
                GsonUtils<Object> gsonUtils = new GsonUtils(Object.class, response);
                DataTemplant<Object> objectDataTemplant = (DataTemplant<Object>) gsonUtils.testFromJson();
                if (objectDataTemplant == null) {
                    LogUtil.i("解析出错 ，非正常解析");
                }else if (objectDataTemplant.getError_code() == 200) {
                    showToast("采纳成功");
                    getData();
                }else if (objectDataTemplant.getError_code() == 400) {
                    showToast("已经采纳过了");
                    getData();
                }
            }

            @Override
            public void onErrorResponse(String error, boolean is_alert) {
                mProgressDao.dismissProgress(mContext);
                showToast(error);

            }
        });
    }

    @Override
    public void handlerResponse(String msg) {
        super.handlerResponse(msg);
        if (freeTimeRunnable == null) {
            freeTimeHandler.postDelayed(getRun(),1000);
        }else{
            freeTimeHandler.removeCallbacksAndMessages(null);
            freeTimeHandler.postDelayed(getRun(),1000);
        }
    }
}
