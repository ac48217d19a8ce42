/*
 * Lists answer topics selected by an int type taken from the arguments. Types 0 and 1 request the
 * answer-topic list with reply set to "0" or "1", and type 100 requests the past-answer list with
 * no reply filter. Each response is parsed as a SpecialistAnswerGroupBean wrapper, and its
 * topic_list is unwrapped into a DataTempList of TopicBean. A tap opens a detail screen chosen by
 * type and, for type 1, by the topic's is_reward. Page 1 is requested again on every onResume.
 */
package cn.com.rendavia.auto.activity.specialist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.specialist.SpecialistAnswerActivity;
import cn.com.rendavia.auto.activity.specialist.SpecialistBasicQuestionDetailActivity;
import cn.com.rendavia.auto.activity.specialist.SpecialistQuestionDetailActivity;
import cn.com.rendavia.auto.activity.specialist.SpecialistRewardDetailActivity;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistAnswerGroupBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialistMyAnswerFragment extends ICBaseRecyclerFragment<TopicBean> {

    /**
     * Set once in initData from the "type" argument. It selects the endpoint and parameters in
     * getDataByPage and the target screen in onItemClick.
     */
    public int type;

    @Override
    protected void initData() {
        // Read before super.initData() so anything that call starts already uses this type. A
        // missing key gives 0.
        type = getArguments().getInt("type");
        super.initData();
    }

    public static SpecialistMyAnswerFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SpecialistMyAnswerFragment fragment = new SpecialistMyAnswerFragment();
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
                // Type 0 opens SpecialistAnswerActivity and passes is_reward as a string. Type 1
                // opens the reward detail screen when is_reward is 1, otherwise the question
                // detail screen. Type 100 opens the basic question detail screen. For example, a
                // type-1 row with is_reward 0 opens SpecialistQuestionDetailActivity.
                switch (type) {
                    case 0:
                        intent.setClass(mContext, SpecialistAnswerActivity.class);
                        intent.putExtra("is_reward", "" + mList.get(position).getIs_reward());
                        break;
                    case 1:
                        if (1 == mList.get(position).getIs_reward()) {
                            intent.setClass(mContext, SpecialistRewardDetailActivity.class);
                        } else {
                            intent.setClass(mContext, SpecialistQuestionDetailActivity.class);
                        }
                        break;
                    //已过期
                    case 100:
                        intent.setClass(mContext, SpecialistBasicQuestionDetailActivity.class);
                        break;
                }
                // topic_id is always sent as a String built with "" +, so receivers read it with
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
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // Types other than 0 and 1 add no reply parameter, so a type-100 request carries only the
        // page.
        switch (type) {
            case 0:
                params.put("reply", "0");
                break;
            case 1:
                params.put("reply", "1");
                break;
        }
        // Only type 100 uses the past-answer endpoint, and every other type uses the answer-topic
        // list.
        if (type == 100) {
            LogUtil.i("=============已过期  链接=========================");
            sendNetRequest("http://api.example/index.php?r=api-user/user/past-answer-topic-list", params, this);
        } else {
            LogUtil.i("=============其他  链接=========================");
            sendNetRequest("http://api.example/index.php?r=api-user/user/answer-topic-list", params, this);
        }
    }

    @Override
    protected DataTempList<TopicBean> getDataTempList(String response) {
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        // testFromJson parses the response into a single wrapper object, not a list, because the
        // topics sit inside the wrapper's data.topic_list.
        DataTemplant<SpecialistAnswerGroupBean> dataTemplant =
                new GsonUtils<>(SpecialistAnswerGroupBean.class, response).testFromJson();
        // The result starts as an empty list with code 200 and an empty message. Any path that
        // does not copy the server's data therefore returns this empty, successful-looking page
        // rather than null.
        DataTempList<TopicBean> dataTempList = new DataTempList<TopicBean>();
        List<TopicBean> topicList = new ArrayList<TopicBean>();
        dataTempList.setData(topicList);
        dataTempList.setError_message("");
        dataTempList.setError_code(200);
        LogUtil.i("===========================");
        LogUtil.i("===============dataTemplant!=null============" + (dataTemplant != null));

        if (null != dataTemplant) {


            // Code 204 is checked before any data access. On page 1 the shown list mList is
            // cleared so old rows disappear, and on later pages nothing is cleared. For example, a
            // 204 response for page 1 empties mList and returns zero items with code 200.
            if (dataTemplant.getError_code()==204){
                if (dataTemplant.getPage()==1){
                    mList.clear();
                }
            }else {


                LogUtil.i("===============wwww============" + (dataTemplant.getData() == null
                        || dataTemplant.getData().getTopic_list() == null ? false : true));

                // If the code is not 204 but data or topic_list is null, the empty default result
                // is returned as well.
                if (dataTemplant.getData() != null
                        && dataTemplant.getData().getTopic_list() != null) {

                    if (null != dataTemplant
                            && null != dataTemplant.getData()
                            && null != dataTemplant.getData().getTopic_list()) {

                        LogUtil.i("===============dataTemplant============"+ dataTemplant);
                        // Only this path copies the server's topics, message, code, page and total
                        // page into the result, so paging values come from the response here
                        // alone.
                        dataTempList.setData(dataTemplant.getData().getTopic_list());
                        dataTempList.setError_message(dataTemplant.getError_message());
                        dataTempList.setError_code(dataTemplant.getError_code());
                        dataTempList.setPage(dataTemplant.getPage());
                        dataTempList.setTotal_page(dataTemplant.getTotal_page());
                    }

                }
            }
        }
        return dataTempList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is requested each time the fragment resumes, including its first display and the
        // return from any screen opened by a tap.
        getDataByPage(1);
    }
}
