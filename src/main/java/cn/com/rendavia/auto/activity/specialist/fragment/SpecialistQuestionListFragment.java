/*
 * Shows a paged list of specialist questions, each row built from the topic's first answer, and
 * counts down each row's free-listening seconds once per second. getDataByPage sends a page
 * request. getDataTempList turns the JSON reply into the list result and passes any expert info to
 * the host activity. getAdapter binds each topic to a row and opens a detail screen on tap.
 * onResume starts a one-second Handler loop that calls refreshList, which lowers the remaining
 * seconds stored in mList and redraws unless paused; onDestroy stops that loop.
 */
package cn.com.rendavia.auto.activity.specialist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.specialist.SpecialistMainActivity;
import cn.com.rendavia.auto.activity.specialist.SpecialistQuestionDetailActivity;
import cn.com.rendavia.auto.activity.specialist.SpecialistRewardDetailActivity;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistQuestionListGroupBean;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicAnswerBean;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistTopicBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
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

/**
 * Typed to SpecialistTopicBean, so the inherited mList, mAdapter and mContext used below hold and
 * display topics of that type.
 */
public class SpecialistQuestionListFragment extends ICBaseRecyclerFragment<SpecialistTopicBean> {


    /**
     * False until the first onResume, so the first resume keeps whatever rows are already loaded
     * and only later resumes empty mList.
     */
    private boolean hasInit = false;
    /**
     * Set in onPause and cleared in onResume; refreshList keeps counting down while this is true
     * but skips the redraw.
     */
    private boolean isOnPause=false;
    /**
     * Created with the fragment and tied to the thread that constructs it; it runs the one-second
     * tick, and onDestroy removes everything posted to it.
     */
    Handler handler=new Handler();
    /**
     * Null until getRun builds the tick; nothing here resets it, so later resumes do not post a
     * second loop.
     */
    Runnable runnable=null;



    @Override
    protected void initData() {
        super.initData();

    }


    /**
     * Stores status in the arguments bundle under the key "status"; the framework keeps arguments
     * when it recreates the fragment, which constructor parameters would not survive.
     */
    public static SpecialistQuestionListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        SpecialistQuestionListFragment fragment = new SpecialistQuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Formats remaining seconds as "剩N秒". For any value from 0 to 60 the modulo leaves the number
     * unchanged, so 75 gives "剩75秒" and 45 gives "剩45秒".
     */
    private String getStringByTime(long time) {
        if (time > 60) {
            return "剩" + time + "秒";
        } else {

            return "剩" + (time % 61) + "秒";

        }
    }

    @Override
    protected CommonAdapter<SpecialistTopicBean> getAdapter() {


        // The adapter is bound to mList itself, so refreshList and onResume change the rows by
        // editing that list and then calling notifyDataSetChanged.
        mAdapter = new CommonAdapter<SpecialistTopicBean>(mContext, R.layout.specialist_question_list_item, mList) {

            @Override
            public void convert(ViewHolder holder, SpecialistTopicBean topicAllBean, int position) {

                TextView txt_question = holder.getView(R.id.txt_question);
                txt_question.setText(topicAllBean.getContent());

                // Rows without at least one answer have their answer fields cleared below, so a
                // recycled view does not keep the last topic's data.
                if (topicAllBean != null && topicAllBean.getAnswer_list() != null && topicAllBean.getAnswer_list().size() > 0) {
                    // Only the first answer is shown, and its getExpert_user_data() must be
                    // non-null because name, class and portrait are read from it without a check.
                    SpecialistTopicAnswerBean topicAnswerBean = topicAllBean.getAnswer_list().get(0);
                    TextView txt_name = holder.getView(R.id.txt_name);
                    txt_name.setText(topicAnswerBean.getExpert_user_data().getReal_name() + " | " + topicAnswerBean.getExpert_user_data().getExpert_class());

                    TextView txt_date = holder.getView(R.id.txt_date);
                    // The date shown comes from the topic's done time, not from any field of the
                    // answer.
                    txt_date.setText(topicAllBean.getDone_time());

                    ImageView img_answer_head = holder.getView(R.id.img_answer_head);
                    // Loads the expert portrait cropped to a circle, with the default round head
                    // as placeholder; dontAnimate skips the fade when a recycled row swaps images.
                    Glide.with(mContext).load(topicAnswerBean.getExpert_user_data().getPortrait()).placeholder(
                            R.drawable.def_head_circle)
                            .dontAnimate().transform(new GlideCircleTransform(mContext)).into(img_answer_head);

                    TextView txt_fans = holder.getView(R.id.txt_fans);


                    ImageView img_icon_listener = holder.getView(R.id.img_icon_listener);

                    ImageView img_reward = holder.getView(R.id.img_reward);
                    // The badge shows only when is_reward is exactly 1; INVISIBLE rather than GONE
                    // keeps its space, so the row layout does not shift.
                    if (topicAllBean.getIs_reward() == 1) {
                        img_reward.setVisibility(View.VISIBLE);
                    } else {
                        img_reward.setVisibility(View.INVISIBLE);
                    }

                    LogUtil.i("====================topicAllBean.getFree_time_residue()=" + topicAllBean.getFree_time_residue());
                    LogUtil.i("====================topicAllBean.getFree_time_residue()=" + topicAllBean.getFree_time_residue());

                    // A positive free_time_residue switches the row to the free style and shows
                    // the countdown; for example, 30 gives "剩30秒".
                    if(topicAllBean.getFree_time_residue() > 0){

                        img_icon_listener.setImageResource(R.drawable.voice_money_free);
                        txt_fans.setTextColor(getResources().getColor(R.color.text_brown_drak));

                        img_reward.setImageResource(R.drawable.font_reward_free);

                        txt_fans.setText(getStringByTime(topicAllBean.getFree_time_residue()));

                    }else{

                        // At 0 or below, the row shows the listener count instead, so 12 gives
                        // "12人旁听", and the icon is picked by whether is_green equals 1.
                        img_reward.setImageResource(R.drawable.font_reward_def);

                        txt_fans.setTextColor(getResources().getColor(R.color.text_brown));
                        txt_fans.setText(topicAnswerBean.getListen_count() + "人旁听");
                        if (topicAnswerBean.getIs_green() == 1) {
                            img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                        } else {
                            img_icon_listener.setImageResource(R.drawable.voice_money_def);
                        }
                    }
                } else {
                    ((TextView) holder.getView(R.id.txt_name)).setText("");
                    ((TextView) holder.getView(R.id.txt_date)).setText("");
                    ImageView img_answer_head = holder.getView(R.id.img_answer_head);
                    // Cancels any portrait load still pending for this view, so a previous row's
                    // image cannot land after the placeholder is set.
                    Glide.clear(img_answer_head);
                    img_answer_head.setImageResource(R.drawable.def_head_circle);
                    ((TextView) holder.getView(R.id.txt_fans)).setText("");
                    ((ImageView) holder.getView(R.id.img_icon_listener)).setImageResource(R.drawable.voice_money_def);
                    holder.getView(R.id.img_reward).setVisibility(View.INVISIBLE);
                    if(position==0 || position==1){
                        LogUtil.e("============红数据=="+position);
                    }

                }
            }
        };


        // A tap opens the reward detail screen when the tapped topic has is_reward 1 and the
        // question detail screen otherwise, passing topic_id as a String extra.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int index = position;

                // Positions outside mList are ignored, so a click handled after mList has shrunk
                // does nothing.
                if (index >= 0 && index < mList.size()) {
                    Intent intent = new Intent();
                    if(mList.get(index).getIs_reward()==1){
                        intent.setClass(mContext, SpecialistRewardDetailActivity.class);
                    }else{
                        intent.setClass(mContext, SpecialistQuestionDetailActivity.class);
                    }
                    intent.putExtra("topic_id", "" + mList.get(index).getTopic_id());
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


        // Only the page number is sent, as a decimal string, and this fragment is passed as the
        // callback for the reply.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);

        sendNetRequest("http://app-server.example/index.php?r=api-specialist/topic/all-list", params, this);
    }

    @Override
    protected DataTempList<SpecialistTopicBean> getDataTempList(String requestData) {

        // Parses the raw reply into a wrapper whose data holds a topic list and optional expert
        // info; the result may be null, hence the checks below.
        DataTemplant<SpecialistQuestionListGroupBean> dataTemplant = new GsonUtils<SpecialistQuestionListGroupBean>(SpecialistQuestionListGroupBean.class, requestData).testFromJson();

        // The default result is an empty list with code 200 and an empty message. It is returned
        // as is when parsing gives null, the code is 204, or data or its topic list is missing;
        // for example, a reply with code 204 becomes an empty list carrying 200.
        DataTempList<SpecialistTopicBean> dataTempList = new DataTempList<SpecialistTopicBean>();
        List<SpecialistTopicBean> topicList = new ArrayList<SpecialistTopicBean>();
        dataTempList.setData(topicList);
        dataTempList.setError_message("");
        dataTempList.setError_code(200);
        LogUtil.i("===========================");

        LogUtil.i("===============dataTemplant!=null============" + (dataTemplant != null));
        if (dataTemplant != null && dataTemplant.getError_code() != 204) {

            LogUtil.i("===============wwww============" + (dataTemplant.getData() != null && dataTemplant.getData().getTopic_list() != null));
            if (dataTemplant.getData() != null && dataTemplant.getData().getTopic_list() != null) {


                if (dataTemplant != null && dataTemplant.getData() != null && dataTemplant.getData().getTopic_list() != null) {
                    LogUtil.i("===============dataTemplant============" + dataTemplant);

                    // Copies the list, message, code and paging from the reply, so the server's
                    // own code replaces the default 200.
                    dataTempList.setData(dataTemplant.getData().getTopic_list());
                    dataTempList.setError_message(dataTemplant.getError_message());
                    dataTempList.setError_code(dataTemplant.getError_code());
                    dataTempList.setPage(dataTemplant.getPage());
                    dataTempList.setTotal_page(dataTemplant.getTotal_page());
                }
                // Reached only when the topic list is present too. It hands the host "real
                // name|class name" and the expert uid, casts the host to SpecialistMainActivity,
                // and skips the call once the fragment is detached.
                if (dataTemplant != null && dataTemplant.getData() != null && dataTemplant.getData().getExpert_info() != null) {
                    ExpertBean expertBean = dataTemplant.getData().getExpert_info();
                    String txt = expertBean.getReal_name() + "|" + expertBean.getClass_name();
                    if (getActivity() != null) {
                        ((SpecialistMainActivity) getActivity()).setTopWelcome(txt, expertBean.getExpert_uid());
                    }

                }
            }
        }

        return dataTempList;
    }


    @Override
    public void onResume() {
        // Every resume after the first clears mList and redraws, so rows from before the pause are
        // not shown again.
        super.onResume();
        isOnPause=false;
        if (hasInit) {
            LogUtil.i("========刷新====");
            mList.clear();
            LogUtil.i("========清空====");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        hasInit = true;

        // The tick is posted only once, because runnable stays set after getRun, so later resumes
        // rely on the loop that is already running.
        if(runnable==null){
            handler.postDelayed(getRun(), 1000);

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause=true;

    }


    // 每秒执行一次，刷新免费剩余时间
    private Runnable getRun(){
        // Each tick reschedules itself before doing any work. If the UI step throws, for example
        // when getActivity() returns null after detach, the exception is caught and logged and the
        // loop keeps running.
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    handler.postDelayed(this, 1000);

                    // refreshList redraws through the adapter, so it is moved onto the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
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


    /**
     * Lowers free_time_residue by one for each topic with at least one answer, clamping at 0, so 3
     * becomes 2 and 0 stays 0; topics without answers are left alone.
     */
    private void refreshList(){

        if(mList!=null && mList.size()>0){
            for(int i=0;i<mList.size();i++){
                SpecialistTopicBean all=mList.get(i);
                if(all.getAnswer_list()!=null && all.getAnswer_list().size()>0){
                    if(all.getFree_time_residue()>0){
                        all.setFree_time_residue(all.getFree_time_residue()-1);

                    }else{
                        all.setFree_time_residue(0);
                    }

                }
            }
            // The countdown still advances while paused; only the redraw is skipped.
            if(!isOnPause){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending tick and every other callback on this handler, which ends the
        // self-rescheduling loop.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
