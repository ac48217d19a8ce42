/*
 * Shows the list of all topics, paged from the server. Each answered row shows the first answer's
 * expert, the answer time, an avatar, a reward badge, and either a free-listening countdown or a
 * listener count. A Handler ticks once a second and lowers free_time_residue on each answered
 * topic in mList. The list is then redrawn unless the fragment is paused. getDataTempList unwraps
 * a grouped response into the topic list and passes the expert info to the header of
 * HelpMainActivity. onResume starts the tick loop only once, onPause only suppresses redraws, and
 * onDestroy removes the pending ticks.
 */
package cn.com.rendavia.auto.module.help.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.module.help.HelpMainActivity;
import cn.com.rendavia.auto.module.help.HelpQuestionDetailActivity;
import cn.com.rendavia.auto.module.help.HelpRewardDetailActivity;
import cn.com.rendavia.auto.module.help.bean.HelpExpertBean;
import cn.com.rendavia.auto.module.help.bean.HelpQuestionListGroupBean;
import cn.com.rendavia.auto.module.help.bean.HelpTopicAnswerBean;
import cn.com.rendavia.auto.module.help.bean.HelpTopicBean;
import cn.com.rendavia.auto.module.help.utils.TimeFormtUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpQuestionListFragment extends ICBaseRecyclerFragment<HelpTopicBean> {

    /**
     * False until the first onResume; on every later resume the list is redrawn.
     */
    private boolean hasInit = false;
    /**
     * Set in onPause and cleared in onResume. While it is true, refreshList still counts down but
     * skips the redraw.
     */
    private boolean isOnPause = false;

    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment, and every
     * countdown tick is posted to it.
     */
    Handler handler = new Handler();
    /**
     * Null until the first onResume. Once it is set, the loop is already scheduled, so later
     * resumes do not start a second one.
     */
    Runnable runnable = null;

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Stores the given status in the arguments under "status".
     */
    public static HelpQuestionListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        HelpQuestionListFragment fragment = new HelpQuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<HelpTopicBean> getAdapter() {

        mAdapter = new CommonAdapter<HelpTopicBean>(mContext, R.layout.specialist_question_list_item, mList) {
            @Override
            public void convert(ViewHolder holder, HelpTopicBean topicAllBean, int position) {
                TextView txt_question = ((TextView) holder.getView(R.id.txt_question));
                txt_question.setText(topicAllBean.getContent());

                // Rows without an answer clear the answer views that a recycled row may still
                // show from another topic.
                if(topicAllBean!=null&&topicAllBean.getAnswer_list()!=null&&topicAllBean.getAnswer_list().size()>0){
                    // Only the first answer feeds the row, even when the topic has several.
                    HelpTopicAnswerBean topicAnswerBean = topicAllBean.getAnswer_list().get(0);

                    TextView txt_name=((TextView) holder.getView(R.id.txt_name));
                    // The name line reads as "real_name | expert_class".
                    txt_name.setText(topicAnswerBean.getExpert_user_data().getReal_name()+" | "+topicAnswerBean.getExpert_user_data().getExpert_class());

                    TextView txt_date = ((TextView) holder.getView(R.id.txt_date));
                    txt_date.setText(topicAllBean.getDone_time());

                    ImageView img_answer_head = ((ImageView) holder.getView(R.id.img_answer_head));
                    // Loads the expert portrait cropped to a circle, showing def_head_circle until
                    // it arrives; dontAnimate avoids a fade when a recycled row is rebound every
                    // second.
                    Glide.with(mContext)
                            .load(topicAnswerBean.getExpert_user_data().getPortrait())
                            .placeholder(R.drawable.def_head_circle)
                            .dontAnimate()
                            .transform(new GlideCircleTransform(mContext))
                            .into(img_answer_head);

                    TextView txt_fans = ((TextView) holder.getView(R.id.txt_fans));
                    ImageView img_icon_listener = ((ImageView) holder.getView(R.id.img_icon_listener));

                    ImageView img_reward = ((ImageView) holder.getView(R.id.img_reward));

                    // INVISIBLE, unlike GONE, keeps the badge's space, so the row layout does not
                    // shift between rewarded and plain topics.
                    if(topicAllBean.getIs_reward()==1) {
                        img_reward.setVisibility(View.VISIBLE);
                    } else {
                        img_reward.setVisibility(View.INVISIBLE);
                    }

                    LogUtil.i("===================="+"topicAllBean.getFree_time_residue()="+topicAllBean.getFree_time_residue());
                    LogUtil.i("===================="+"topicAllBean.getFree_time_residue()="+topicAllBean.getFree_time_residue());
                    // A positive residue means countdown mode. Because refreshList lowers the
                    // value by one per tick, a row at 90 switches to the listener-count branch
                    // after about 90 ticks.
                    if(topicAllBean.getFree_time_residue() >0){

                        img_icon_listener.setImageResource(R.drawable.voice_money_free);
                        txt_fans.setTextColor(getResources().getColor(R.color.text_brown_drak));

                        img_reward.setImageResource(R.drawable.font_reward_free);

                        txt_fans.setText(TimeFormtUtils.getRemainingTime(topicAllBean.getFree_time_residue()));

                    } else {

                        // Once free time is over, the row shows the answer's listener count, and
                        // the icon depends on is_green: 1 gives voice_anim_3, anything else gives
                        // voice_money_def.
                        img_reward.setImageResource(R.drawable.font_reward_def);

                        txt_fans.setTextColor(getResources().getColor(R.color.text_brown));
                        txt_fans.setText(topicAnswerBean.getListen_count() + "人旁听");

                        if(topicAnswerBean.getIs_green() == 1) {
                            img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                        } else {
                            img_icon_listener.setImageResource(R.drawable.voice_money_def);
                        }
                    }
                } else {
                    ((TextView) holder.getView(R.id.txt_name)).setText("");
                    ((TextView) holder.getView(R.id.txt_date)).setText("");
                    ((TextView) holder.getView(R.id.txt_fans)).setText("");
                    holder.getView(R.id.img_reward).setVisibility(View.INVISIBLE);
                    // Loading a null model into the avatar replaces any portrait left from a
                    // recycled row and leaves the placeholder drawable in its place.
                    Glide.with(mContext)
                            .load((String) null)
                            .placeholder(R.drawable.def_head_circle)
                            .dontAnimate()
                            .into((ImageView) holder.getView(R.id.img_answer_head));
                    if(position==0||position==1) {
                        LogUtil.e("============红数据=="+position);
                    }
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores a click whose position is no longer inside mList.
                if(position >= 0 && position < mList.size()) {
                    Intent intent = new Intent();

                    // Rewarded topics (is_reward 1) open the reward detail and all others open the
                    // question detail; the topic id is passed as a String.
                    if(mList.get(position).getIs_reward() == 1) {
                        intent.setClass(mContext, HelpRewardDetailActivity.class);
                    } else {
                        intent.setClass(mContext, HelpQuestionDetailActivity.class);
                    }
                    intent.putExtra("topic_id", "" + mList.get(position).getTopic_id());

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
        Map<String,String> params = new HashMap<String,String>();
        params.put("page", "" + page);
        sendNetRequest("http://help-api.example/index.php?r=api-specialist/topic/all-list", params, this);
    }

    @Override
    protected DataTempList<HelpTopicBean> getDataTempList(String response) {
        // This endpoint returns one grouped object holding topic_list and expert_info, not a plain
        // list, so it is parsed as a DataTemplant of HelpQuestionListGroupBean.
        DataTemplant<HelpQuestionListGroupBean> dataTemplant = new GsonUtils<HelpQuestionListGroupBean>(HelpQuestionListGroupBean.class, response).testFromJson();


        // The default result is an empty list with an empty message and code 200, so a missing or
        // empty response still yields a valid empty page.
        DataTempList<HelpTopicBean> dataTempList = new DataTempList<>();
        List<HelpTopicBean> topicAllBeans = new ArrayList<>();

        dataTempList.setData(topicAllBeans);
        dataTempList.setError_message("");
        dataTempList.setError_code(200);

        LogUtil.i("===========================");
        LogUtil.i("===============dataTemplant!=null============"+(dataTemplant!=null));

        // A failed parse (null) or error code 204 returns that empty default page.
        if(dataTemplant==null||dataTemplant.getError_code()==204){
            return dataTempList;
        }
        LogUtil.i("===============wwww============"+(dataTemplant.getData()!=null&&dataTemplant.getData().getTopic_list()!=null));

        if(dataTemplant.getData() != null && dataTemplant.getData().getTopic_list()!=null){
                if(dataTemplant!=null&&dataTemplant.getData()!=null&&dataTemplant.getData().getTopic_list()!=null){

                    LogUtil.i("===============dataTemplant============"+dataTemplant);

                    // Copies the topics and the envelope's message, code, page and total_page into
                    // the list form that the base fragment consumes.
                    dataTempList.setData(dataTemplant.getData().getTopic_list());
                    dataTempList.setError_message(dataTemplant.getError_message());
                    dataTempList.setError_code(dataTemplant.getError_code());
                    dataTempList.setPage(dataTemplant.getPage());
                    dataTempList.setTotal_page(dataTemplant.getTotal_page());
                }

                // The header text is built as "real_name|class_name" and handed to the host
                // together with the expert uid. The cast requires the host activity to be
                // HelpMainActivity.
                if(dataTemplant!=null&&dataTemplant.getData()!=null&&dataTemplant.getData().getExpert_info()!=null){
                    HelpExpertBean expertBean = dataTemplant.getData().getExpert_info();
                    String txt = expertBean.getReal_name()+ "|" +expertBean.getClass_name();
                    // getActivity() is null when the fragment is detached, and the header update
                    // is skipped in that case.
                    if(getActivity()!=null){
                        ((HelpMainActivity)getActivity()).setTopWelcome(txt,expertBean.getExpert_uid());
                    }
                }
            }
        return dataTempList;
    }


    @Override
    public void onResume() {
        super.onResume();

        isOnPause = false;

        // Redrawing on return shows countdown values that kept falling while paused, because
        // refreshList skips notifyDataSetChanged during a pause.
        if (hasInit) {
            LogUtil.i("========刷新====");
            LogUtil.i("========清空====");
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();

            }
        }
        hasInit = true;

        if (runnable == null) {
            // Starts the tick loop once, with the first tick one second after the first resume.
            handler.postDelayed(getRun(), 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the redraw stops here; the Handler keeps ticking and the residues keep counting
        // down.
        isOnPause = true;
    }

    // Ticks once a second to count down the free listening time of each answered topic.
    private Runnable getRun() {
        // Assigning the field here is what lets onResume see the loop as already running.
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                        // Reposting first keeps the one-second cadence going even when there is no
                        // activity to refresh. It also keeps it going if the work below throws,
                        // since the catch only logs.
                        handler.postDelayed(this, 1000);
                        if (getActivity() != null) {
                            // runOnUiThread runs refreshList at once when already on the UI thread
                            // and posts it otherwise, so mList and the adapter are only touched
                            // there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshList();
                                }
                            });
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("exception...");
                }
            }
        };
        return runnable;
    }


    /**
     * Lowers each answered topic's residue by one and clamps it at 0, so 3 becomes 2, then 1, then
     * 0, and stays 0. Unanswered topics are left alone. The whole list is then redrawn unless
     * paused.
     */
    private void refreshList() {
        if(mList!=null&&mList.size()>0){
            for (int i = 0; i < mList.size(); i++) {
                HelpTopicBean all = mList.get(i);

                // Matches the adapter, which shows the countdown only on rows that have an answer.
                if(all.getAnswer_list()!=null&&all.getAnswer_list().size()>0){

                    if(all.getFree_time_residue()>0){
                        all.setFree_time_residue(all.getFree_time_residue()-1);
                    } else {
                        all.setFree_time_residue(0);
                    }
                }
            }

            if(!isOnPause){
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            // Passing null removes every pending callback on this Handler, which ends the
            // self-reposting tick after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
