/*
 * Shows a paged list of questions answered by experts, built on ICBaseRecyclerFragment.
 * getDataByPage asks the topic endpoint for one page. getDataTempList parses the reply as a single
 * ExpertDetailBean and rebuilds its topic_list as the DataTempList the base class expects. Each
 * row shows the expert's avatar, name and class, the date, the listen count, the question in at
 * most three lines, and thumbnails that open a full-screen preview. Each onResume after the first
 * clears the list and loads page 1 again.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertDetailListenActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.ExpertDetailBean;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.dalroren.lib.previewpicture.PreviewPictureActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertQuestionListFragment extends ICBaseRecyclerFragment<TopicBean> {
    private long lastRefreshTime = 0;
    private int status = 0;
    /**
     * Stays false until the first onResume has run, so the reload there skips the first resume.
     */
    private boolean hasInit = false;

    @Override
    protected void initData() {
        // Needs arguments from newInstance; without them getArguments() is null and this throws.
        status = getArguments().getInt("status");
        super.initData();
    }

    public static ExpertQuestionListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        ExpertQuestionListFragment fragment = new ExpertQuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<TopicBean> getAdapter() {
        mAdapter = new CommonAdapter<TopicBean>(mContext, R.layout.expert_find_question_list_item, mList) {
            @Override
            public void convert(ViewHolder holder, TopicBean topicBean, int index) {
                ImageView img_answer_head = (ImageView) holder.getView(R.id.img_answer_head);
                // expert_user_data is used without a null check, so every topic must carry it.
                GlideUtils.loadCircle(mContext, topicBean.getExpert_user_data().getPortrait(), img_answer_head);
                TextView txt_name = (TextView) holder.getView(R.id.txt_name);
                // For example, a name of "Li" and a class of "Tax" show as "Li | Tax".
                txt_name.setText(topicBean.getExpert_user_data().getReal_name() + " | " + topicBean.getExpert_user_data().getExpert_class());
                TextView txt_date = (TextView) holder.getView(R.id.txt_date);
                txt_date.setText(topicBean.getCreate_time());
                TextView txt_fans = (TextView) holder.getView(R.id.txt_fans);
                txt_fans.setText(topicBean.getListen_count() + "人旁听");
                final ImageView img_icon_listener = (ImageView) holder.getView(R.id.img_icon_listener);

                //is_green 为 1 时显示语音图标
                if (topicBean.getIs_green() == 1) {
                    img_icon_listener.setImageResource(R.drawable.voice_anim_3);
                }
                TextView txt_question = (TextView) holder.getView(R.id.txt_question);
                txt_question.setText(topicBean.getContent());

                /**
                 * 小图片展示
                 */
                txt_question.setSelected(false);
                // Unselected with at most three lines, long questions are cut to three lines in
                // the list.
                txt_question.setMaxLines(3);
                final LinearLayout layout_imgs = (LinearLayout) holder.getView(R.id.layout_imgs);//入口图片集合

                // If the image list is null or empty, the whole strip is hidden.
                if (topicBean.getImgs() != null && topicBean.getImgs().size() > 0) {
                    layout_imgs.setVisibility(View.VISIBLE);
                    final List<String> imgs = topicBean.getImgs();
                    // Walks the fixed image slots in the layout, not the URLs. With three slots
                    // and two URLs, slots 0 and 1 load images and slot 2 becomes INVISIBLE, so the
                    // strip keeps its width.
                    for (int i = 0; i < layout_imgs.getChildCount(); i++) {
                        // A final copy of i is kept for the click listener, so each thumbnail
                        // opens the preview at its own index.
                        final int indexPic = i;
                        final ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                        if (i >= imgs.size()) {//作用于不够数量显示图片的展示
                            imgView.setVisibility(View.INVISIBLE);
                        } else {
                            imgView.setVisibility(View.VISIBLE);
                            GlideUtils.loadDef(mContext, imgs.get(i), imgView);

                            imgView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogUtil.i("===========imgView点击======");
                                    // Passes the whole URL list with the tapped index, so the
                                    // preview can page through every image of the topic.
                                    PreviewPictureActivity.startPreview(getActivity(), imgs, indexPic);//进入图片显示
                                }
                            });
                        }
                    }
                } else {
                    layout_imgs.setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int index = position;
                // Guards the index against positions outside mList, such as a click that arrives
                // after the list has been cleared.
                if (index >= 0 && index < mList.size()) {
                    Intent intent = new Intent(mContext, ExpertDetailListenActivity.class);
                    // Sends the topic id as a String, with "from" set to "expert".
                    intent.putExtra("topic_id", mList.get(index).getTopic_id() + "");
                    intent.putExtra("from", "expert");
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
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        sendNetRequest("http://api.example/index.php?r=api-specialist/topic/list", params, this);
    }

    @Override
    protected DataTempList<TopicBean> getDataTempList(String response) {
        // The reply is one wrapper object, not a list; the topics sit inside its data.
        DataTemplant<ExpertDetailBean> dataTemplant = new GsonUtils<>(ExpertDetailBean.class,
                response).testFromJson();

        // Builds a default result first: an empty list, a blank message and code 200. A null
        // parse, a 204 reply or missing topics therefore give an empty page, not null.
        DataTempList<TopicBean> dataTempList = new DataTempList<>();

        List<TopicBean> topicList = new ArrayList<>();

        dataTempList.setData(topicList);
        dataTempList.setError_message("");
        dataTempList.setError_code(200);
        LogUtil.i("===========================");
        LogUtil.i("===============dataTemplant!=null============" + (dataTemplant != null));
        // For example, a reply with error_code 204 skips the copy and returns the empty default.
        if (dataTemplant != null && dataTemplant.getError_code() != 204) {
            LogUtil.i("===============wwww============" + (dataTemplant.getData() != null && dataTemplant.getData().getTopic_list() != null));
            if (dataTemplant.getData() != null && dataTemplant.getData().getTopic_list() != null) {

                if (dataTemplant != null && dataTemplant.getData() != null && dataTemplant.getData().getTopic_list() != null) {
                    LogUtil.i("===============dataTemplant============" + dataTemplant);

                        // Copies the topics together with the wrapper's message, code, page and
                        // total_page, so the base class's paging uses the server's values.
                        dataTempList.setData(dataTemplant.getData().getTopic_list());
                        dataTempList.setError_message(dataTemplant.getError_message());
                        dataTempList.setError_code(dataTemplant.getError_code());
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
        // On every resume after the first, this clears the rows, redraws the empty adapter and
        // requests page 1. Clearing first means the old rows vanish before the new page arrives.
        if (hasInit) {//判断是否第一次进
            LogUtil.i("========刷新====");
            mList.clear();
            LogUtil.i("========清空====");
            // mAdapter can still be null here if getAdapter has not created it yet.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            getDataByPage(1);
        }
        hasInit = true;//第一次
    }
}
