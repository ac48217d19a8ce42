/*
 * Lists question topics filtered by an int type taken from the arguments. Each page request sends
 * both the page and the type to the my-topic-list endpoint. The response is parsed straight into a
 * TopicBean list, and each row shows the creation date and the question text. Tapping a row opens
 * a screen chosen by type and passes the topic_id. Page 1 is requested again on every onResume.
 */
package cn.com.rendavia.auto.activity.specialist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.specialist.SpecialistBasicQuestionDetailActivity;
import cn.com.rendavia.auto.activity.specialist.SpecialistQuestionDetailActivity;
import cn.com.rendavia.auto.activity.specialist.SpecialistRewardDetailActivity;
import cn.com.rendavia.auto.activity.specialist.SpecialistSendRewardActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class SpecialistMyQuestionFragment extends ICBaseRecyclerFragment<TopicBean> {

    /**
     * Set in initData from the "type" argument before super.initData() runs. A missing key gives
     * 0.
     */
    public int type;

    @Override
    protected void initData() {
        type = getArguments().getInt("type");
        super.initData();
    }

    public static SpecialistMyQuestionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SpecialistMyQuestionFragment fragment = new SpecialistMyQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<TopicBean> getAdapter() {
        mAdapter = new CommonAdapter<TopicBean>(
                mContext, R.layout.specialist_my_question_list_item, mList) {
            @Override
            public void convert(ViewHolder holder, TopicBean topicBean, int position) {
                holder.setText(R.id.txt_date, topicBean.getCreate_time());
                holder.setText(R.id.txt_question, topicBean.getContent());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // Types 0 and 100 both open SpecialistBasicQuestionDetailActivity, type 1 the
                // question detail, type 2 the send-reward screen, and type 3 the reward detail.
                // Type 3 also adds show_accept, which is an int extra, unlike topic_id. For
                // example, a type-3 row opens SpecialistRewardDetailActivity with show_accept 1
                // and its topic_id as a string.
                switch (type) {
                    case 0:
                        intent.setClass(mContext, SpecialistBasicQuestionDetailActivity.class);
                        break;
                    case 1:
                        intent.setClass(mContext, SpecialistQuestionDetailActivity.class);
                        break;
                    case 2:
                        intent.setClass(mContext, SpecialistSendRewardActivity.class);
                        break;
                    case 3:
                        intent.setClass(mContext, SpecialistRewardDetailActivity.class);
                        intent.putExtra("show_accept", 1);
                        break;
                    case 100:
                        intent.setClass(mContext, SpecialistBasicQuestionDetailActivity.class);
                        break;
                }
                // topic_id is sent as a String for every type, so receivers must read it with
                // getStringExtra.
                intent.putExtra("topic_id", "" + mList.get(position).getTopic_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int positionn) {
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so coming back from a detail screen shows
        // the first page again.
        getDataByPage(1);
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // The type value itself is sent as a request parameter, so every type shares one endpoint
        // and the filtering rides on this parameter.
        params.put("type", "" + type);
        sendNetRequest("http://api.example/index.php?r=api-specialist/topic/my-topic-list", params, this);
    }

    @Override
    protected DataTempList<TopicBean> getDataTempList(String response) {
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        // The parsed list is also stored in the inherited dataTempList field before it is
        // returned.
        return dataTempList = new GsonUtils<>(TopicBean.class, response).fromJsonList();
    }
}
