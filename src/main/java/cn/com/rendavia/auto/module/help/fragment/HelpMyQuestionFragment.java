/*
 * Shows a paged list of the user's own topics, filtered by a numeric type taken from the fragment
 * arguments. Each row shows the creation time and content, and a tap opens a detail screen chosen
 * by that type. The overrides here are hooks of ICBaseRecyclerFragment. They build the adapter,
 * request a page with page and type parameters, and turn the response text into a DataTempList.
 * Page 1 is requested again on every resume.
 */
package cn.com.rendavia.auto.module.help.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.module.help.HelpBasicQuestionDetailActivity;
import cn.com.rendavia.auto.module.help.HelpOfferRewardDetaiActivity;
import cn.com.rendavia.auto.module.help.HelpQuestionDetailActivity;
import cn.com.rendavia.auto.module.help.HelpRewardDetailActivity;
import cn.com.rendavia.auto.module.help.HelpSendRewardActivity;
import cn.com.rendavia.auto.module.help.bean.HelpTopicBean;
import cn.com.rendavia.auto.utils.LogUtil;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class HelpMyQuestionFragment extends ICBaseRecyclerFragment<HelpTopicBean> {

    /**
     * Filter sent with every page request and also the key of the switch that picks the detail
     * screen; values 0, 1, 2, 3 and 100 have cases.
     */
    public int type;

    @Override
    protected void initData() {
        // Relies on the "type" argument that newInstance stores, and is read before the base setup
        // in super.initData() continues.
        type = getArguments().getInt("type");
        super.initData();
    }

    /**
     * Keeps the type in the arguments Bundle, which Android restores when it re-creates the
     * fragment, rather than in a constructor parameter.
     */
    public static HelpMyQuestionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        HelpMyQuestionFragment fragment = new HelpMyQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<HelpTopicBean> getAdapter() {

        mAdapter = new CommonAdapter<HelpTopicBean>(mContext, R.layout.help_my_question_list_item, mList) {

            @Override
            public void convert(ViewHolder holder, HelpTopicBean topicBean, int position) {
                holder.setText(R.id.txt_date, topicBean.getCreate_time());
                holder.setText(R.id.txt_question, topicBean.getContent());


            }

        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent();
                // Types 0 and 100 open the basic question detail, 2 opens send reward, and 3 opens
                // offer reward detail with "show_accept" set to 1.
                switch (type) {
                    case 0:
                        intent.setClass(mContext, HelpBasicQuestionDetailActivity.class);
                        break;
                    case 1:
                        intent.setClass(mContext, HelpQuestionDetailActivity.class);
                        // For type 1 the reward flag decides the screen: is_reward 1 opens
                        // HelpRewardDetailActivity, and any other value opens
                        // HelpQuestionDetailActivity.
                        if (mList.get(position).getIs_reward() == 1) {
                            intent.setClass(mContext, HelpRewardDetailActivity.class);
                        } else {
                            intent.setClass(mContext, HelpQuestionDetailActivity.class);
                        }
                        break;
                    case 2:
                        intent.setClass(mContext, HelpSendRewardActivity.class);
                        break;
                    case 3:
                        intent.setClass(mContext, HelpOfferRewardDetaiActivity.class);
                        intent.putExtra("show_accept", 1);
                        break;
                    case 100:
                        intent.setClass(mContext, HelpBasicQuestionDetailActivity.class);
                        break;
                    default:
                }
                // The id is sent as a String by concatenation, so topic 57 arrives as "57".
                intent.putExtra("topic_id", "" + mList.get(position).getTopic_id());

                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading the first page on each resume lets changes made on a detail screen show up
        // when the user comes back.
        getDataByPage(1);
    }

    @Override
    public void getDataByPage(int page) {
        // Both values go out as strings; page 2 with type 3 sends page "2" and type "3".
        Map<String,String> params = new HashMap<String,String>();
        params.put("page", "" + page);
        params.put("type", "" + type);
        sendNetRequest("http://help-api.example/index.php?r=api-specialist/topic/my-topic-list", params, this);
    }

    @Override
    protected DataTempList<HelpTopicBean> getDataTempList(String response) {
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        // Parses the response as a plain list of topics and stores the result in the inherited
        // dataTempList field as well as returning it.
        dataTempList = new GsonUtils<HelpTopicBean>(HelpTopicBean.class, response).fromJsonList();
        return dataTempList;
    }

}
