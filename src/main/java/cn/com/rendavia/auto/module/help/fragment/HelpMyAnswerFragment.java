/*
 * Paged list of topics from the user answer-topic endpoints, switched by the int type argument.
 * getDataByPage picks the endpoint and reply filter from type. getDataTempList unpacks the
 * HelpAnswerGroupBean reply into a DataTempList of HelpTopicBean. The adapter shows the asker,
 * question, date and any reward. A tap opens a detail screen chosen by type and by the topic's
 * is_reward, and onResume reloads page 1.
 */
package cn.com.rendavia.auto.module.help.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.module.help.HelpAnswerActivity;
import cn.com.rendavia.auto.module.help.HelpBasicQuestionDetailActivity;
import cn.com.rendavia.auto.module.help.HelpQuestionDetailActivity;
import cn.com.rendavia.auto.module.help.HelpRewardDetailActivity;
import cn.com.rendavia.auto.module.help.bean.HelpAnswerGroupBean;
import cn.com.rendavia.auto.module.help.bean.HelpTopicBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpMyAnswerFragment extends ICBaseRecyclerFragment<HelpTopicBean> {

    /**
     * Public and set from the "type" argument. The code handles 0, 1 and 100; any other value
     * sends no reply parameter and uses the answer-topic-list endpoint.
     */
    public int type;

    @Override
    protected void initData() {
        // Needs non-null arguments, so build the fragment through newInstance. type is assigned
        // before super.initData() so it is ready for anything that setup starts.
        type = getArguments().getInt("type");
        super.initData();
    }

    public static HelpMyAnswerFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        HelpMyAnswerFragment fragment = new HelpMyAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<HelpTopicBean> getAdapter() {
        mAdapter = new CommonAdapter<HelpTopicBean>(mContext, R.layout.help_question_only, mList) {
            @Override
            public void convert(ViewHolder holder, HelpTopicBean topicBean, int position) {
                // getUser_data() is used below without a null check, so each topic in the response
                // must include user_data.
                ImageView img_ask_head = holder.getView(R.id.img_ask_head);
                //头像
                GlideUtils.loadCircle(mContext, topicBean.getUser_data().getPortrait(), img_ask_head);
                //姓名
                holder.setText(R.id.txt_ask_name, topicBean.getUser_data().getNickname());

                //问题
                holder.setText(R.id.txt_question, topicBean.getContent());
                ((TextView) holder.getView(R.id.txt_question)).setMaxLines(3);
                //时间
                holder.setText(R.id.txt_date, topicBean.getCreate_time());
                //图片区域不显示
                LinearLayout layout_imgs = holder.getView(R.id.layout_imgs);
                // Set to GONE on every bind, so no row in this list shows the image strip,
                // whatever imgs holds.
                layout_imgs.setVisibility(View.GONE);
                TextView txt_reward_all_money = holder.getView(R.id.txt_reward_all_money);
                // Only is_reward equal to 1 shows the amount, so reward_money "50" shows as ￥50.
                // Other values use INVISIBLE rather than GONE, so the row keeps its space.
                if (topicBean.getIs_reward() == 1) {
                    txt_reward_all_money.setVisibility(View.VISIBLE);
                    txt_reward_all_money.setText("￥" + topicBean.getReward_money());
                } else {
                    txt_reward_all_money.setVisibility(View.INVISIBLE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // type 0 opens the answer screen and also passes is_reward as text. type 1 with
                // is_reward 1 opens the reward detail screen; type 1 with is_reward 0 opens
                // HelpQuestionDetailActivity. type 100 opens the basic detail screen.
                switch (type) {
                    case 0:
                        intent.setClass(mContext, HelpAnswerActivity.class);
                        intent.putExtra("is_reward", mList.get(position).getIs_reward() + "");
                        break;
                    case 1:
                        if (1 == mList.get(position).getIs_reward()) {
                            intent.setClass(mContext, HelpRewardDetailActivity.class);
                        } else {
                            intent.setClass(mContext, HelpQuestionDetailActivity.class);
                        }
                        break;
                    case 100:
                        intent.setClass(mContext, HelpBasicQuestionDetailActivity.class);
                        break;
                }
                // Sent for every type as a String, so topic_id 42 arrives as "42" and receivers
                // must read a String extra.
                intent.putExtra("topic_id", mList.get(position).getTopic_id() + "");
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
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");//页数
        // Type 0 sends reply=0 and type 1 sends reply=1; type 100 and any other value add no reply
        // key.
        switch (type) {
            case 0:
                params.put("reply", "0");
                break;
            case 1:
                params.put("reply", "1");
                break;
        }
        // Only type 100 uses the past-answer-topic-list endpoint; types 0 and 1 share
        // answer-topic-list and differ only in the reply value.
        if (type == 100) {
            LogUtil.i("=============已过期  链接=========================");
            sendNetRequest("http://server.example/index.php?r=api-user/user/past-answer-topic-list", params, this);
        } else {
            LogUtil.i("=============其他  链接=========================");
            sendNetRequest("http://server.example/index.php?r=api-user/user/answer-topic-list", params, this);
        }
    }

    @Override
    protected DataTempList<HelpTopicBean> getDataTempList(String response) {
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        // The response is parsed as a wrapper around HelpAnswerGroupBean, and the rows come from
        // its topic_list rather than from a top-level list.
        GsonUtils<HelpAnswerGroupBean> model = new GsonUtils<>(HelpAnswerGroupBean.class, response);
        DataTemplant<HelpAnswerGroupBean> dataTemplant = model.testFromJson();
        // Starts from an empty list with code 200 and an empty message. A null parse result, a 204
        // reply, or a reply with no data or no topic_list therefore returns an empty page marked
        // 200 instead of null.
        DataTempList<HelpTopicBean> dataTempList = new DataTempList<>();
        List<HelpTopicBean> topicList = new ArrayList<>();
        dataTempList.setData(topicList);
        dataTempList.setError_message("");
        dataTempList.setError_code(200);
        LogUtil.i("===========================");
        LogUtil.i("===============dataTemplant!=null============" + (dataTemplant != null));
        if (dataTemplant != null) {
            // 204 means no data. On page 1 the shown rows are cleared so a list that became empty
            // drops its old entries; on later pages the existing rows stay.
            if (dataTemplant.getError_code() == 204) {
                //如果是空数据清空第一页数据
                if (dataTemplant.getPage() == 1)
                    mList.clear();
            } else {
                LogUtil.i("===============wwww============" + (dataTemplant != null && dataTemplant.getData() != null && dataTemplant.getData().getTopic_list() != null));
                // data and topic_list must both be present before anything is copied; otherwise
                // the empty default built above is returned.
                if ((dataTemplant != null && dataTemplant.getData() != null && dataTemplant.getData().getTopic_list() != null)) {
                    LogUtil.i("===============dataTemplant============" + dataTemplant);
                    dataTempList.setData(dataTemplant.getData().getTopic_list());
                    dataTempList.setError_message(dataTemplant.getError_message());
                    // The server's own code is copied here, so a non-204 error reply that still
                    // carries topic_list passes its code through with the rows.
                    dataTempList.setError_code(dataTemplant.getError_code());
                    // Page and total page are copied only in this branch; the other results keep
                    // whatever a new DataTempList holds for them.
                    dataTempList.setPage(dataTemplant.getPage());
                    dataTempList.setTotal_page(dataTemplant.getTotal_page());
                }
            }
        }
        return dataTempList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests page 1 on every resume, so coming back from a detail screen refreshes the first
        // page.
        getDataByPage(1);
    }
}
