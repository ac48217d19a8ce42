/*
 * Shows one specialist question: initData reads the topic id from the intent and requests its
 * detail, and onSuccessResponse fills in the asker's question and images, the expert card and a
 * related listen-in question. The shared topicBean field, set by showTopic, drives the rest of the
 * screen. The listen icon either plays the voice reply, starts a paid listen order that goes
 * through ExpertListenPayActivity and comes back through onActivityResult, or sends the user to
 * login. Two handler loops run on the main thread: freeTimeHandler counts the free listening
 * seconds down once a second, and mHandler refreshes the remaining playback time every 900 ms
 * while the activity is not paused. Accepting the expert's answer and a successful purchase both
 * reload the detail through getData.
 */
package cn.com.rendavia.auto.activity.specialist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.expert.ExpertListenPayActivity;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicAnswerBean;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicBean;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicGroupBean;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.bean.UserData;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.dialog.BaseAlertDialog;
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

/**
 * The activity is its own click listener and, through getData, the listener for the detail
 * request; the pay and accept requests use their own anonymous listeners.
 */
public class SpecialistQuestionDetailActivity extends ICBaseActivity implements View.OnClickListener {

    // 动画
    ImageView iv_voice_image_anim, iv_voice_image_anim_free;
    //语音播放的控件
    ImageView img_icon_listener;
    /**
     * Shows the reply duration from topicBean; mHandler overwrites it with the remaining seconds
     * during playback, and stopHandler and the completion listener reset it.
     */
    TextView txt_time;
    /**
     * Shows the listener count normally, and the remaining free seconds in a darker color while
     * the free countdown runs; showDef restores it.
     */
    TextView txt_fans;

    /**
     * Endpoint that getData posts topic_id to.
     */
    protected String url = "http://api.autoapp.example/index.php?r=api-specialist/topic/detail";
    protected String topic_id;
    /**
     * Origin tag from the intent, which may be null; it is only compared with "expert" when the
     * expert card is tapped.
     */
    protected String from;
    /**
     * Null until the first successful detail reply. Only showTopic sets it; showListen, clickPlay,
     * stopHandler, refreshList and showDef read it, so showTopic has to run first.
     */
    SpecialistTopicBean topicBean;
    /**
     * Tags the pay screen that listenAdd starts, so onActivityResult can recognise its result.
     */
    private final int REQUEST_CODE = 234;

    @Override
    protected void initData() {
        // topic_id is required; from may be absent.
        topic_id = getIntent().getStringExtra("topic_id");
        from = getIntent().getStringExtra("from");
        // An empty or missing id closes the screen before any request is sent.
        if (TextUtils.isEmpty(topic_id)) {
            showToast("非法数据传入");
            finish();
        } else {
            getData();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.expert_activity_detail_listen);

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
    }

    @Override
    public void onClick(View v) {
        LogUtil.i("点击:" + v);
        // Only the back button is handled; other views routed here are ignored.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    //============================================================================================================
    //====================================              发  送 请  求                  ===================================
    //============================================================================================================
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        // The only parameter is the topic id, and this activity is passed as the listener, so its
        // onSuccessResponse override receives the reply.
        sendNetRequest(url, params, this);
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功==============" + response);

        // Parses the reply into a template whose data is a SpecialistTopicGroupBean; a null result
        // is ignored without a message.
        DataTemplant<SpecialistTopicGroupBean> dataTemplant = new GsonUtils<SpecialistTopicGroupBean>(SpecialistTopicGroupBean.class, response).fromJson();
        LogUtil.i("================成功==============" + dataTemplant);
        if (dataTemplant != null) {
            switch (dataTemplant.getError_code()) {
                // showTopic has to come first, because it stores topicBean, which showListen reads
                // for the accept icon.
                case 200:
                    if (dataTemplant.getData() != null) {
                        showTopic(dataTemplant.getData().getTopic_info());
                        showExpert(dataTemplant.getData().getExpert_user_info());
                        showListen(dataTemplant.getData().getRand_topic_info());
                    }
                    break;

                // 204 closes the screen after a toast, just as a missing id does.
                case 204:
                    showToast("问题已关闭");
                    finish();
                    break;

                // Any other code leaves the screen as it is, with no message.
                default:
                    break;
            }
        }
    }

    /**
     * 专家信息
     */
    private void showExpert(final UserData expert) {
        // The portrait is loaded as a circle, and the count line joins fans and answers: 12 fans
        // and 5 topics give "12人收听   5条回答".
        ImageView img_expert_head = (ImageView) findViewById(R.id.img_expert_head);
        GlideUtils.loadCircle(mContext, expert.getPortrait(), img_expert_head);

        TextView txt_expert_name = (TextView) findViewById(R.id.txt_expert_name);
        TextView txt_expert_position = (TextView) findViewById(R.id.txt_expert_position);
        TextView txt_expert_count = (TextView) findViewById(R.id.txt_expert_count);
        txt_expert_name.setText(expert.getReal_name());
        txt_expert_position.setText(expert.getExpert_class());
        txt_expert_count.setText(expert.getFans() + "人收听   " + expert.getTopic_count() + "条回答");

        View layout_expert_info = findViewById(R.id.layout_expert_info);
        // Both branches open the expert detail with the expert uid; from only changes the log
        // line.
        layout_expert_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("expert".equals(from)) {
                    LogUtil.i("==========返回到专家===========");
                    openActivity(SpecialistDetailActivity.class, "expert_uid", expert.getUid());
                } else {
                    LogUtil.i("==========调转到专家===========");
                    openActivity(SpecialistDetailActivity.class, "expert_uid", expert.getUid());
                }
            }
        });
    }


    /**
     * 旁听问题
     */
    private void showListen(final SpecialistTopicBean listenTopicBean) {
        // Fills the related listen-in card from its own bean; the card's image row is always
        // hidden.
        TextView txt_listen_time = (TextView) findViewById(R.id.txt_listen_time);
        txt_listen_time.setText(listenTopicBean.getCreate_time());

        TextView txt_listen_fans = (TextView) findViewById(R.id.txt_listen_fans);
        txt_listen_fans.setText(listenTopicBean.getListen_count() + "人旁听");

        TextView txt_listen_name = (TextView) findViewById(R.id.txt_listen_name);
        // Needs expert user data on the related topic; the name and class are joined with " | ".
        txt_listen_name.setText(listenTopicBean.getExpert_user_data().getReal_name() + " | " + listenTopicBean.getExpert_user_data().getExpert_class());

        TextView txt_listen_question = (TextView) findViewById(R.id.txt_listen_question);
        txt_listen_question.setText(listenTopicBean.getContent());

        LinearLayout layout_listen_imgs = (LinearLayout) findViewById(R.id.layout_listen_imgs);
        layout_listen_imgs.setVisibility(View.GONE);

        View layout_listenability = findViewById(R.id.layout_listenability);
        // Tapping the card opens another instance of this screen for the related topic id, turned
        // into a string for the intent.
        layout_listenability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("=============listenTopicBean.getTopic_id()=============" + listenTopicBean.getTopic_id());
                openActivity(SpecialistQuestionDetailActivity.class, "topic_id", listenTopicBean.getTopic_id() + "");
            }
        });

        // The accept icon reflects the main question in topicBean, not the related one shown
        // above.
        ImageView img_accept = (ImageView) findViewById(R.id.img_accept);
        img_accept.setVisibility(View.INVISIBLE);
        // An accepted question always shows the accepted badge. Otherwise the not-accepted badge
        // appears only for a logged-in user whose uid matches the asker's, and stays invisible for
        // everyone else.
        if (topicBean.getIs_accept() == 1) {
            img_accept.setVisibility(View.VISIBLE);
            img_accept.setImageResource(R.drawable.specialist_has_accept);

        } else {
            img_accept.setVisibility(View.INVISIBLE);

            // With nobody logged in, the method returns here, before the click listener below is
            // attached.
            if (hasLogin() == false) {
                return;
            }

            if (App.user.getUid() == topicBean.getUser_data().getUid()) {
                img_accept.setVisibility(View.VISIBLE);
                img_accept.setImageResource(R.drawable.specialist_not_accept);

            } else {
                img_accept.setVisibility(View.INVISIBLE);

            }
        }

        // A tap offers to accept the first answer in answer_list; with no answers the tap does
        // nothing.
        img_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topicBean.getAnswer_list() != null && topicBean.getAnswer_list().size() > 0) {
                    showAcceptDialog(((SpecialistTopicAnswerBean) topicBean.getAnswer_list().get(0)).getAnswer_id());
                }
            }
        });
    }

    /**
     * 问题内容
     */
    private void showTopic(SpecialistTopicBean topicBean) {
        // Stored before anything else so that the listeners and timers can read it; in this method
        // the parameter shadows the field.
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


        // Default text for txt_fans; it is replaced below while free seconds remain.
        txt_fans.setText(topicBean.getListen_count() + "人旁听");
        txt_fans.setVisibility(View.VISIBLE);
        // The reply duration is shown as a bare number until playback replaces it with the
        // remaining seconds.
        txt_time.setText("" + topicBean.getReply_duration());

        TextView txt_question = (TextView) findViewById(R.id.txt_question);
        txt_question.setText(topicBean.getContent());

        LinearLayout layout_imgs = (LinearLayout) findViewById(R.id.layout_imgs);
        // layout_imgs holds a fixed set of ImageView children. Children beyond the image count
        // become invisible, so with three children and two urls the third is hidden, and urls
        // beyond the child count are not shown.
        if (topicBean.getImgs() != null && topicBean.getImgs().size() > 0) {
            layout_imgs.setVisibility(View.VISIBLE);
            final List<String> imgs = topicBean.getImgs();
            for (int i = 0; i < layout_imgs.getChildCount(); i++) {
                // Copied into a final local so that each click listener opens the preview at its
                // own image index.
                final int indexPic = i;
                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if (i >= imgs.size()) {
                    imgView.setVisibility(View.INVISIBLE);
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(imgs.get(i)).into(imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.i("===========imgView点击======");
                            PreviewPictureActivity.startPreview(SpecialistQuestionDetailActivity.this, imgs, indexPic);
                        }
                    });
                }
            }
        } else {
            layout_imgs.setVisibility(View.GONE);
        }

        // is_green 为 1 显示绿色图标，否则显示付费默认图标
        if (topicBean.getIs_green() == 1) {
            img_icon_listener.setImageResource(R.drawable.voice_anim_3);
        } else {
            img_icon_listener.setImageResource(R.drawable.voice_money_def);
        }

        // A positive free time overrides the icon chosen above and turns txt_fans into a
        // countdown: 30 shows "剩30秒" in the darker brown.
        if (topicBean.getFree_time_residue() > 0) {
            img_icon_listener.setImageResource(R.drawable.voice_money_free);
            txt_fans.setText("剩" + topicBean.getFree_time_residue() + "秒");
            txt_fans.setTextColor(getResources().getColor(R.color.text_brown_drak));

            // Starts the one-second countdown only once; a reload that finds freeTimeRunnable
            // already set keeps the running loop.
            if (freeTimeRunnable == null) {
                freeTimeHandler.postDelayed(getRun(), 1000);
            }
        }

        img_icon_listener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listening needs a logged-in user; otherwise a toast shows and the login screen
                // opens.
                if (App.user == null) {
                    ToastUtils.showToast(mContext, "请先登录才能收听");
                    openActivity(LoginActivity.class);
                } else {
                    // With free seconds left, the reply plays without a payment check. Otherwise,
                    // is_enable_listen of 0 starts a listen order instead of playing, and any
                    // other value plays directly.
                    if (topicBean.getFree_time_residue() > 0) {
                        LogUtil.i("==========");
                    } else if (topicBean.getIs_enable_listen() == 0) {
                        LogUtil.i("去付款");
                        listenAdd(topicBean);
                        return;
                    }
                    clickPlay();
                }
            }
        });

    }

    private void clickPlay() {
        // Nothing happens before the detail has loaded.
        if (topicBean != null) {
            AnimationDrawable mImageAnim;
            // The free and paid cases use separate animated views, and the unused one is hidden.
            // Both views must hold an AnimationDrawable or the cast fails.
            if (topicBean.getFree_time_residue() > 0) {
                mImageAnim = (AnimationDrawable) iv_voice_image_anim_free.getDrawable();
                iv_voice_image_anim.setVisibility(View.INVISIBLE);
                iv_voice_image_anim_free.setVisibility(View.VISIBLE);
            } else {
                mImageAnim = (AnimationDrawable) iv_voice_image_anim.getDrawable();
                iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
                iv_voice_image_anim.setVisibility(View.VISIBLE);
            }
            if (!mImageAnim.isRunning()) {
                mImageAnim.start();
            }
            // initPlay works as a toggle: if audio is already playing, it stops instead of
            // starting again.
            initPlay(topicBean.getReply());
        }
    }

    public void listenAdd(final SpecialistTopicBean topicBean) {
        // The progress dialog is dismissed in both callbacks.
        mProgressDao.showProgress(mContext);
        LogUtil.i("========collegeReq=============");
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topicBean.getTopic_id() + "");
        sendNetRequest("https://api.autoapp.example/index.php?r=api-specialist/listen/add", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                mProgressDao.dismissProgress(mContext);
                DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(OrderBean.class, response).fromJson();
                if (dataTemplant != null) {
                    // Only code 200 with order data acts; other codes end without a message.
                    if (dataTemplant != null && dataTemplant.getError_code() == 200) {
                        OrderBean orderBean = dataTemplant.getData();
                        if (orderBean == null) {
                            showToast("请稍后再试");
                            return;
                        }

                        // is_pay "0" copies id into orders_id and opens the pay screen for a
                        // result; "1" means already paid and plays the reply at once; any other
                        // value is only logged.
                        if ("0".equals(orderBean.getIs_pay())) {
                            LogUtil.i("=======================去支付====");
                            orderBean.setOrders_id(orderBean.getId());
                            Intent intent = new Intent(mContext, ExpertListenPayActivity.class);
                            intent.putExtra("orderBean", orderBean);
                            intent.putExtra("money", "1");
                            startActivityForResult(intent, REQUEST_CODE);
                        } else if ("1".equals(orderBean.getIs_pay())) {
                            LogUtil.i("=======================已支付====");
                            initPlay(topicBean.getReply());
                        } else {
                            LogUtil.i("=======================错误====");
                        }
                    }
                    if (dataTemplant != null && dataTemplant.getError_code() == 400) {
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

    // 接收返回的参数。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying is_buy 1 reloads the detail, which refreshes topicBean
        // and its listen flags; a cancelled pay screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.i("===================返回======================" + requestCode);
            switch (requestCode) {
                case REQUEST_CODE:
                    if (data != null) {
                        int is_buy = data.getIntExtra("is_buy", 0);
                        LogUtil.i("===================返回===============is_buy=======" + is_buy);
                        if (is_buy == 1) {
                            getData();
                            showToast("购买成功");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //=====================================================================================================================
    //=====================================                 播  放  语  音                 ====================================
    //=====================================================================================================================
    private MediaPlayUtil mMediaPlayUtil;

    /**
     * Plays url through the player held in mMediaPlayUtil, which MediaPlayUtil.getInstance creates
     * on the first call. A tap while audio plays stops it and resets the views through
     * stopHandler.
     */
    private void initPlay(String url) {

        // 正在播放
        if (mMediaPlayUtil != null) {
            if (mMediaPlayUtil.isPlaying()) {
                stopHandler();
                return;
            } else {
                // A player that exists but is idle is stopped before the new play call.
                mMediaPlayUtil.stop();
            }
        } else {
            mMediaPlayUtil = MediaPlayUtil.getInstance();
        }
        LogUtil.i("===================initPlay========url========" + url);
        LogUtil.i("===================mMediaPlayUtil.getDutation();======== ========" + mMediaPlayUtil.getDutation());

        mMediaPlayUtil.play(url);
        // Starts the 900 ms loop that updates txt_time while the activity is not paused.
        playTimeThread();

        // On completion the player stops, the static icon returns, both animations hide and
        // txt_time goes back to the full reply duration.
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mMediaPlayUtil.stop();
                img_icon_listener.setVisibility(View.VISIBLE);
                iv_voice_image_anim.setVisibility(View.INVISIBLE);
                iv_voice_image_anim_free.setVisibility(View.INVISIBLE);

                LogUtil.i("=======播放完成=");
                if (topicBean != null && txt_time != null) {
                    txt_time.setText("" + topicBean.getReply_duration());
                }
            }
        });
    }


    /**
     * True between onPause and onResume; the playback time loop checks it before reposting itself.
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
        // Leaving the screen stops the audio and resets the views, and isPause makes the time loop
        // end at its next tick.
        stopHandler();
        isPause = true;
    }

    /**
     * Stops playback if a player exists and restores the idle views; txt_time shows the reply
     * duration, or stays empty when no topic has loaded.
     */
    private void stopHandler() {

        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        }
        img_icon_listener.setVisibility(View.VISIBLE);
        iv_voice_image_anim.setVisibility(View.INVISIBLE);
        iv_voice_image_anim_free.setVisibility(View.INVISIBLE);

        if (topicBean != null) {
            txt_time.setText("" + topicBean.getReply_duration());
        } else {
            txt_time.setText("");
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that builds the activity;
     * message 200 from playTimeThread refreshes the remaining time.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.i("==============Handler============");
            if (msg.what == 200) {
                if (mMediaPlayUtil != null) {
                    // Remaining milliseconds are shown as whole seconds with a trailing quote: a
                    // duration of 30000 and a position of 12500 leave 17500, shown as 17". Zero or
                    // less leaves the text unchanged.
                    int time = mMediaPlayUtil.getDutation() - mMediaPlayUtil.getCurrentPosition();
                    if (time > 0) {
                        LogUtil.i("=========设置时间=====\"====");
                        txt_time.setText(time / 1000 + "\"");
                    }
                }
            }
        }
    };


    /**
     * Each tick reposts itself 900 ms later and sends message 200; once isPause is true it neither
     * reposts nor sends, which ends the loop.
     */
    public void playTimeThread() {
        Runnable run = new Runnable() {
            public void run() {
                try {
                    if (!isPause) {
                        LogUtil.i("=========时间=======" + System.currentTimeMillis());
                        mHandler.postDelayed(this, 900);
                        mHandler.sendEmptyMessage(200);
                        LogUtil.i("===================mMediaPlayUtil.getDutation();=============" + mMediaPlayUtil.getDutation());
                        LogUtil.i("===================mMediaPlayUtil.getCurrentPosition();======== ========" + mMediaPlayUtil.getCurrentPosition());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mHandler.postDelayed(run, 900);
    }




    /**
     * Drives the free-listening countdown; freeTimeRunnable holds the current tick runnable, or
     * null before the first start.
     */
    Handler freeTimeHandler = new Handler();
    Runnable freeTimeRunnable = null;

    /**
     * Builds a new tick, stores it in freeTimeRunnable and returns it for posting. Each tick
     * reposts itself one second later before running refreshList, so the next tick is already
     * queued when refreshList decides to stop.
     */
    private Runnable getRun() {
        freeTimeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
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
     * Restores txt_fans to the listener count in the normal brown once the free time is used up.
     */
    private void showDef() {
        txt_fans.setText(topicBean.getListen_count() + "人旁听");
        txt_fans.setVisibility(View.VISIBLE);
        txt_fans.setTextColor(getResources().getColor(R.color.text_brown));
    }

    /**
     * One countdown step: with 3 seconds left, the ticks show 2, 1 and 0, and the fourth tick
     * finds 0, clears every queued tick and calls showDef. The decrement is written back into
     * topicBean, so clickPlay and the listen icon see the shrinking value.
     */
    private void refreshList() {
        LogUtil.i("=============刷新时间==" + System.currentTimeMillis() / 1000);
        if (topicBean != null) {
            if (topicBean.getFree_time_residue() > 0) {
                topicBean.setFree_time_residue(topicBean.getFree_time_residue() - 1);
                txt_fans.setText("剩" + topicBean.getFree_time_residue() + "秒");
            } else {
                topicBean.setFree_time_residue(0);
                freeTimeHandler.removeCallbacksAndMessages(null);
                showDef();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes queued countdown ticks so that none run after the activity is destroyed.
        freeTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Confirmation dialog: only the yes button sends the accept request, and the no button has no
     * action of its own.
     */
    private void showAcceptDialog(final int answer_id) {
        String rule = "是否采纳专家的回答~";
        new BaseAlertDialog(mContext).builder()
                .setMsg(rule)
                .setSureButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendAcceptRequest(answer_id);
                    }
                })
                .setCancelButton("否", null)
                .show();
    }

    /**
     * Posts the answer id. Both 200 and 400 reload the detail so that the accept badge follows the
     * server; a null parse only logs.
     */
    private void sendAcceptRequest(int answer_id) {
        mProgressDao.showProgress(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("answer_id", answer_id + "");
        sendNetRequest("http://api.autoapp.example/index.php?r=api-specialist/topic/accept", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                mProgressDao.dismissProgress(mContext);
                DataTemplant<Object> dataTemplant = new GsonUtils<Object>(Object.class, response).testFromJson();
                if (dataTemplant == null) {
                    LogUtil.i("解析出错 ，非正常解析");
                } else if (dataTemplant.getError_code() == 200) {
                    showToast("采纳成功");
                    getData();
                } else if (dataTemplant.getError_code() == 400) {
                    showToast("已经采纳过了");
                    getData();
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
     * Each call, after the base handling, restarts the free countdown; an existing loop has its
     * queued ticks removed first, so only one tick chain runs.
     */
    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        if (freeTimeRunnable == null) {
            freeTimeHandler.postDelayed(getRun(), 1000);
        } else {
            freeTimeHandler.removeCallbacksAndMessages(null);
            freeTimeHandler.postDelayed(getRun(), 1000);
        }
    }
}
