/*
 * Shows one reward question with its expert answers, lets a signed-in user play each answer's
 * voice reply, and lets the question be accepted. initData reads topic_id and hands off to the
 * base list class, whose loading calls getDataByPage; that posts topic_id to the detail endpoint.
 * getDataTempList parses the reply, fills the header through showTopic and returns the answer list
 * as the rows. Playback state is held in playTopicAnswerBean, mMediaPlayUtil and isFinish:
 * initPlay sets it and starts a one-second refresh loop, and stopHandler clears it. Each refresh
 * redraws the rows, so the playing row shows its animation and remaining time. Accepting goes from
 * showAcceptDialog to sendAcceptRequest.
 */
package cn.com.rendavia.auto.module.help;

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
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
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
 * 描述
 * ${给予悬赏，悬赏详情}
 */
public class HelpOfferRewardDetaiActivity extends ICBaseRecyclerHeadActivity<HelpTopicAnswerBean> {
    /**
     * Question shown in the header. getDataTempList sets it before the rows are bound, and every
     * row binding reads it for the state, owner, listen count and free-time checks.
     */
    protected HelpTopicBean topicBean;
    /**
     * Detail endpoint, posted with topic_id. The reply carries the question and all of its answers
     * at once.
     */
    protected String url = "http://auto-api.example/index.php?r=api-specialist/topic/detail-for-reward";
    /**
     * Answer-count label. getHeadView finds it once, and it is filled after each load with the
     * size of the answer list.
     */
    TextView txt_answer_count;
    protected String topic_id;
    /**
     * Answer whose voice is playing, or null when nothing plays. convert compares it by reference,
     * so only the very object passed to initPlay gets the playing look.
     */
    protected HelpTopicAnswerBean playTopicAnswerBean;

    private MediaPlayUtil mMediaPlayUtil;
    /**
     * True between onPause and onResume. While it is set, the refresh runnable stops rescheduling
     * itself.
     */
    private boolean isPause = false;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("提问详情");
    }

    /**
     * 根据数据加载头数据
     *
     * @param topicBean
     * @param headView
     */
    private void showTopic(HelpTopicBean topicBean, View headView) {
        // Keeps the topic for the row bindings too, although getDataTempList already stored the
        // same object.
        this.topicBean = topicBean;
        TextView txt_ask_name = (TextView) headView.findViewById(R.id.txt_ask_name);
        txt_ask_name.setText(topicBean.getUser_data().getNickname());

        ImageView img_ask_head = (ImageView) headView.findViewById(R.id.img_ask_head);
        GlideUtils.loadCircle(mContext, topicBean.getUser_data().getPortrait(), img_ask_head);

        TextView txt_reward_all_money = (TextView) headView.findViewById(R.id.txt_reward_all_money);
        txt_reward_all_money.setText("赏金 ￥" + topicBean.getReward_money());

        TextView txt_question = (TextView) headView.findViewById(R.id.txt_question);
        txt_question.setText(topicBean.getContent());

        // Image slots are the fixed children of layout_imgs. The first imgs.size() slots get a
        // picture and a click that opens the preview at that index. The rest stay INVISIBLE, so
        // spacing holds. For example, 3 slots and 2 URLs: slots 0 and 1 load and slot 2 is hidden.
        // URLs beyond the slot count are not shown but are still passed to the preview.
        LinearLayout layout_imgs = (LinearLayout) headView.findViewById(R.id.layout_imgs);
        //Glide加载数据
        if (topicBean.getImgs() != null && topicBean.getImgs().size() > 0) {
            layout_imgs.setVisibility(View.VISIBLE);
            List<String> imgs = topicBean.getImgs();
            for (int i = 0; i < layout_imgs.getChildCount(); i++) {
                // Copy of the loop index for the click listener, so the preview opens on the
                // tapped picture.
                final int indexPic = i;
                ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                if (i >= imgs.size()) {
                    imgView.setVisibility(View.INVISIBLE);
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    GlideUtils.loadDef(mContext, imgs.get(i), imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.i("===========imgView点击======");
                            PreviewPictureActivity.startPreview(HelpOfferRewardDetaiActivity.this, imgs, indexPic);
                        }
                    });
                }
            }
        } else {
            // With no images the whole row is GONE and takes no space.
            layout_imgs.setVisibility(View.GONE);
        }

        headView.findViewById(R.id.layout_date).setVisibility(View.VISIBLE);
        TextView txt_date = (TextView) headView.findViewById(R.id.txt_date);
        txt_date.setText(topicBean.getCreate_time());

        TextView txt_time = (TextView) headView.findViewById(R.id.txt_time);
        txt_time.setText(topicBean.getReward_hours() + "小时");
    }

    @Override
    protected void initData() {
        // The caller must pass topic_id. Without it nothing can be requested, so the screen closes
        // before the base loading starts.
        topic_id = getIntent().getStringExtra("topic_id");
        if (TextUtils.isEmpty(topic_id)) {
            showToast("非法数据传入");
            finish();
        } else {
            // Hides the list's cut lines. The 1dp SpacesItemDecoration added in initView spaces
            // the rows instead.
            setHiddingListCutline(true);
            super.initData();
        }
    }

    @Override
    public void getDataByPage(int page) {
        // The page number is not sent, so every page request fetches the same full answer list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("topic_id", topic_id);
        sendNetRequest(url, params, this);
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2Px(1), true));
    }

    @Override
    public View getHeadView() {
        // Inflated with a null parent and stored in headView, so getDataTempList can fill it later
        // through showTopic.
        headView = LayoutInflater.from(mContext).inflate(R.layout.help_offer_reward_question_header, null);
        txt_answer_count = (TextView) headView.findViewById(R.id.txt_answer_count);
        return headView;
    }

    @Override
    protected DataTempList<HelpTopicAnswerBean> getDataTempList(String response) {
        // When testFromJson returns null, only the page fields are set and the list gets no rows.
        DataTemplant<HelpRewardDetailBean> dataTemplant = new GsonUtils<HelpRewardDetailBean>(HelpRewardDetailBean.class, response).testFromJson();
        DataTempList<HelpTopicAnswerBean> dataTempList = new DataTempList<HelpTopicAnswerBean>();
        if (dataTemplant != null) {
            dataTempList.setError_code(dataTemplant.getError_code());
        }
        // Setting the total page equal to the current page marks this page as the last one, since
        // one reply holds all answers.
        dataTempList.setPage(page);
        dataTempList.setTotal_page(page);
        LogUtil.i("response==" + response);
        if (dataTemplant != null) {
            if (dataTemplant.getData() != null) {
                HelpRewardDetailBean detail = dataTemplant.getData();
                // The header is redrawn on every load, including the reload after a 400 accept
                // reply, so it follows the latest question state.
                topicBean = detail.getTopic_info();
                showTopic(topicBean, headView);

                dataTempList.setError_code(dataTemplant.getError_code());
                dataTempList.setPage(dataTemplant.getPage());
                // The answers nested in topic_info become the list rows. The count label is set
                // only when that list is non-null.
                dataTempList.setData(detail.getTopic_info().getAnswer_list());
                LogUtil.i(dataTempList);
                if (txt_answer_count != null && detail.getTopic_info().getAnswer_list() != null) {
                    txt_answer_count.setText("共有" + detail.getTopic_info().getAnswer_list().size() + "人回答");
                }
            }
        }

        return dataTempList;
    }


    @Override
    protected CommonAdapter<HelpTopicAnswerBean> getAdapter() {
        // Rows bind against mList, which the base class fills from getDataTempList. Each bind
        // re-reads topicBean and the playback fields, so notifyDataSetChanged is enough to redraw
        // the playing state.
        mAdapter = new CommonAdapter<HelpTopicAnswerBean>(mContext, R.layout.specialist_reward_answer_item, mList) {
            @Override
            public void convert(ViewHolder holder, final HelpTopicAnswerBean topicAnswerBean, int position) {
                TextView txt_expert_name = (TextView) holder.getView(R.id.txt_expert_name);
                txt_expert_name.setText(topicAnswerBean.getExpert_user_data().getReal_name() + " | " + topicAnswerBean.getExpert_user_data().getExpert_class());

                ImageView img_answer_head = (ImageView) holder.getView(R.id.img_answer_head);
                // Loads the expert portrait as a circle, with a default head as placeholder.
                // dontAnimate keeps the once-per-second redraws during playback from fading the
                // image in again.
                Glide.with(mContext).load(topicAnswerBean.getExpert_user_data().getPortrait()).placeholder(R.drawable.def_head_circle).dontAnimate().transform(new GlideCircleTransform(mContext)).into(img_answer_head);

                TextView txt_date = (TextView) holder.getView(R.id.txt_date);
                txt_date.setText(topicAnswerBean.getCreate_time());
                final TextView txt_reply_time = (TextView) holder.getView(R.id.txt_reply_time);
                // Defaults to the stored reply duration. The playing row overwrites it below with
                // the remaining time.
                txt_reply_time.setText("" + topicAnswerBean.getReply_duration());

                ImageView img_accept = (ImageView) holder.getView(R.id.img_accept);

                // 题目状态为4且当前用户是提问者时，显示未采纳图标
                if (topicBean.getState() == 4 && App.user != null && App.user.getUid() == topicBean.getUser_data().getUid()) {
                    img_accept.setVisibility(View.VISIBLE);
                    img_accept.setImageResource(R.drawable.specialist_not_accept);
                } else if (topicAnswerBean.getIs_accept() == 1) {
                    LogUtil.e("-========================不走==才对============");
                    img_accept.setVisibility(View.VISIBLE);
                    img_accept.setImageResource(R.drawable.specialist_has_accept);
                } else {
                    LogUtil.e("-========================不走===才对===========");
                    img_accept.setVisibility(View.INVISIBLE);
                }

                // Set on every row, but it opens the dialog only while the topic's own is_accept
                // is not 1; the answer's flag is not checked here.
                img_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (topicBean.getIs_accept() != 1) {
                            showAcceptDialog(topicAnswerBean.getAnswer_id());
                        }
                    }
                });

                TextView txt_time_or_listen_count = (TextView) holder.getView(R.id.txt_time_or_listen_count);
                // The listen count is written below, but the label is kept INVISIBLE.
                txt_time_or_listen_count.setVisibility(View.INVISIBLE);
                final ImageView img_icon_listener = (ImageView) holder.getView(R.id.img_icon_listener);
                final ImageView iv_voice_image_anim = (ImageView) holder.getView(R.id.iv_voice_image_anim);
                final ImageView iv_voice_image_anim_free = (ImageView) holder.getView(R.id.iv_voice_image_anim_free);

                txt_time_or_listen_count.setTextColor(getResources().getColor(R.color.text_brown));
                txt_time_or_listen_count.setText(topicBean.getListen_count() + "人旁听");
                img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                // Playing needs a signed-in user; without one, the tap opens login instead.
                // Tapping while another answer plays switches to this one, because initPlay stops
                // the current sound first.
                img_icon_listener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (App.user == null) {
                            ToastUtils.showToast(mContext, "请先登录才能收听");
                            openActivity(LoginActivity.class);
                        } else {
                            ToastUtils.showToast(mContext, "播放");
                            initPlay(topicAnswerBean);
                            // Starts this row's animation at once. The redraw triggered by
                            // initPlay then shows the matching view for the playing row.
                            setPlayAnim(iv_voice_image_anim, iv_voice_image_anim_free);

                            LogUtil.i("===点击播放==刷新============");
                        }
                    }
                });

                LogUtil.i("===========topicAnswerBean.isPlaying()==" + topicAnswerBean.isPlaying());
                // Rows are recycled, so every bind sets all three icon views. The playing row
                // hides the static icon and shows one of the two animations.
                if (playTopicAnswerBean != null && playTopicAnswerBean == topicAnswerBean) {
                    img_icon_listener.setVisibility(View.INVISIBLE);
                    iv_voice_image_anim.setVisibility(View.INVISIBLE);
                    iv_voice_image_anim_free.setVisibility(View.INVISIBLE);

                    // The free animation is used while the topic still has free listening time
                    // left.
                    if (topicBean.getFree_time_residue() > 0) {//免费 时长
                        iv_voice_image_anim_free.setVisibility(View.VISIBLE);
                    } else {
                        iv_voice_image_anim.setVisibility(View.VISIBLE);
                    }
                    LogUtil.i("========显示动画 调用===========mMediaPlayUtil==" + mMediaPlayUtil);
                    LogUtil.i("========显示动画 调用===========mMediaPlayUtil=getCurrentPosition=" + mMediaPlayUtil.getCurrentPosition());
                    // Once playback has moved, the label shows the remaining seconds. For example,
                    // a duration of 60000 ms at position 15000 ms gives (60000 - 15000) / 1000 =
                    // 45, formatted by TimeFormtUtils. Before that it shows the stored reply
                    // duration.
                    if (mMediaPlayUtil != null && mMediaPlayUtil.getCurrentPosition() > 0) {
                        txt_reply_time.setText(TimeFormtUtils.getPlayTime(
                                (mMediaPlayUtil.getDutation() - mMediaPlayUtil.getCurrentPosition()) / 1000));
                    } else {
                        txt_reply_time.setText("" + topicAnswerBean.getReply_duration());
                    }
                } else {
                    img_icon_listener.setVisibility(View.VISIBLE);
                    iv_voice_image_anim.setVisibility(View.INVISIBLE);
                    iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
                }

            }
        };
        return mAdapter;
    }


    private void setPlayAnim(ImageView iv_voice_image_anim, ImageView iv_voice_image_anim_free) {
        AnimationDrawable mImageAnim;// 正在播放语音动画
        // Uses the same free-time test as the row binding, so both pick the same animation view.
        final boolean isFree = topicBean.getFree_time_residue() > 0;
        if (isFree) {
            mImageAnim = (AnimationDrawable) iv_voice_image_anim_free.getDrawable();
            iv_voice_image_anim.setVisibility(View.INVISIBLE);
            iv_voice_image_anim_free.setVisibility(View.VISIBLE);
        } else {
            mImageAnim = (AnimationDrawable) iv_voice_image_anim.getDrawable();
            iv_voice_image_anim_free.setVisibility(View.INVISIBLE);
            iv_voice_image_anim.setVisibility(View.VISIBLE);
        }

        LogUtil.e("===============mImageAnim.isRunning()=" + mImageAnim.isRunning());
        // An animation that is already running is left alone, so repeated taps don't restart it.
        if (!mImageAnim.isRunning()) {
            mImageAnim.stop();
            mImageAnim.start(); //开始 重播 动画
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
        // Leaving the screen ends playback and clears the playing row. isPause also stops the
        // refresh loop from reposting.
        isPause = true;
        stopHandler();
    }

    /**
     * 播放回答语音
     */
    private void initPlay(HelpTopicAnswerBean answerBean) {
        // Setting isFinish to false lets the refresh loop keep rescheduling itself until
        // stopHandler sets it back.
        isFinish = false;
        playTopicAnswerBean = answerBean;
        // One player is reused. Any previous sound is stopped before the new reply plays, and the
        // first call obtains the player from MediaPlayUtil.getInstance().
        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        } else {
            mMediaPlayUtil = MediaPlayUtil.getInstance();
        }
        LogUtil.i("===================initPlay========url========" + answerBean.getReply());
        mMediaPlayUtil.getDutation();
        mMediaPlayUtil.play(answerBean.getReply());
        // When the sound ends on its own, stopHandler clears the playing state just as a pause
        // does.
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //播放结束
                stopHandler();
            }
        });
        // Redraws so the new playing row shows its animation and any earlier row returns to its
        // static icon. playThread then keeps the remaining time current.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        playThread();
    }

    /**
     * 结束播放，清除播放状态
     */
    private void stopHandler() {
        // Setting isFinish first makes the refresh loop stop at its next run.
        isFinish = true;
        if (mMediaPlayUtil != null) {
            mMediaPlayUtil.stop();
        }
        if (playTopicAnswerBean != null) {
            playTopicAnswerBean = null;
        }
        // Redraws all rows so none keeps the playing look.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 每秒通过Handler发送消息，刷新播放时间
     */
    public void playThread() {
        // Each run reposts itself one second later and sends message 200, which redraws the rows.
        // This happens only while neither isPause nor isFinish is set; once either is set, the
        // runnable stops reposting and the loop ends.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isPause) {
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
        playHandler.postDelayed(runnable, 1000);//发送一个Runnable
    }

    /**
     * Starts true, so no refresh loop runs before the first playback.
     */
    private boolean isFinish = true;

    /**
     * Created while the activity is built, so its messages run on the UI thread, where the adapter
     * may be changed.
     */
    Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.i("==============Handler============");
            // Only message 200, with a player present, triggers a redraw.
            if (msg.what == 200 && mMediaPlayUtil != null) {
                //更新 ui 刷新
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                LogUtil.i("刷新播放时间=====\"====");
            }
        }
    };

    /**
     * 显示采纳
     */
    private void showAcceptDialog(int answer_id) {
        String rule = "是否采纳专家的回答~";
        new BaseAlertDialog(mContext).builder().
                setMsg(rule).
                setSureButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the Yes button sends the request. No is given no listener, so
                        // nothing is sent.
                        sendAcceptRequest(answer_id);
                    }
                }).setCancelButton("否", null).show();

    }

    /**
     * 发送采纳 请求
     */
    private void sendAcceptRequest(int answer_id) {
        mProgressDao.showProgress(mContext);
        String url = "http://auto-api.example/index.php?r=api-specialist/topic/accept";
        Map<String, String> params = new HashMap<String, String>();
        // answer_id is sent as its decimal string.
        params.put("answer_id", answer_id + "");
        sendNetRequest(url, params, new NetResponseListener() {

            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                DataTemplant<Object> dataTemplant = new GsonUtils<>(Object.class, response).testFromJson();
                // A reply of 200 means accepted and closes the screen. A reply of 400 means
                // already accepted and reloads, so the header and icons show the current state. An
                // unparsable reply is only logged, and other codes do nothing.
                if (dataTemplant == null) {
                    LogUtil.i("解析出错 ，非正常解析");
                } else if (dataTemplant.getError_code() == 200) {
                    showToast("采纳成功");
                    finish();
                } else if (dataTemplant.getError_code() == 400) {
                    showToast("已经采纳过了");
                    getDataByPage(1);
                }

            }

            @Override
            public void onErrorResponse(String error, boolean b) {
                // Network errors are shown as a toast, and the screen stays open.
                showToast(error);
            }
        });
    }

}
