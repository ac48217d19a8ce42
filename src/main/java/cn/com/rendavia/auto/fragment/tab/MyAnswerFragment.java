/*
 * Shows a paged list of topics sent to the user, built on ICBaseRecyclerFragment<TopicBean>.
 * newInstance stores a status in the arguments, initData reads it, getDataByPage sends it as the
 * reply parameter, and getDataTempList turns the AnswerGroupBean response into the flat topic
 * list. Each row shows the question, its time, the asker's portrait and as many thumbnails as the
 * row layout has slots, and a tap opens ExpertAnswerActivity only when status is 0. The first
 * onResume does nothing, and every later one clears the rows and reloads page 1, so coming back to
 * the fragment shows fresh data.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertAnswerActivity;
import cn.com.rendavia.auto.bean.AnswerGroupBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAnswerFragment extends ICBaseRecyclerFragment<TopicBean> {
    /**
     * Filter taken from the arguments. Only 0 makes rows clickable, and the value is sent to the
     * server as reply.
     */
    private int status = 0;
    /**
     * False until the first onResume has run, so that first resume does not reload and only later
     * ones do.
     */
    private boolean hasInit = false;


    @Override
    protected void initData() {
        // getArguments() must be non-null, so the fragment has to be created through newInstance.
        // status is read before super.initData() so it is already set for anything the base
        // initialisation runs.
        status = getArguments().getInt("status");
        super.initData();
    }

    /**
     * Packs status into the arguments bundle, which Android keeps when it re-creates the fragment.
     */
    public static MyAnswerFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        MyAnswerFragment fragment = new MyAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<TopicBean> getAdapter() {
        mAdapter = new CommonAdapter<TopicBean>(getActivity(), R.layout.expert_item_list_answer, mList) {

            @Override
            public void convert(ViewHolder holder, TopicBean purchaseBean, int position) {
                holder.setText(R.id.txt_question, purchaseBean.getContent());
                holder.setText(R.id.txt_time, purchaseBean.getCreate_time());
                ImageView img_ask_head = holder.getView(R.id.img_ask_head);
                // getUser_data() must not be null here, or binding the row throws.
                GlideUtils.loadCircle(mContext, purchaseBean.getUser_data().getPortrait(), img_ask_head);
                LinearLayout layout_imgs = holder.getView(R.id.layout_imgs);
                // Every branch sets visibility explicitly, because rows are recycled and would
                // otherwise keep a previous topic's images.
                if (purchaseBean.getImgs() != null && purchaseBean.getImgs().size() > 0) {
                    layout_imgs.setVisibility(View.VISIBLE);
                    List<String> imgs = purchaseBean.getImgs();
                    // Loops over the layout's fixed child slots, not over the image list, so
                    // images beyond the slot count are never shown. Every child must be an
                    // ImageView for the cast to work.
                    for (int i = 0; i < layout_imgs.getChildCount(); i++) {
                        ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                        // Unused slots become INVISIBLE rather than GONE, so the shown thumbnails
                        // keep their places. For example, with three slots and two images, slot 2
                        // is hidden but still takes space.
                        if (i >= imgs.size()) {
                            imgView.setVisibility(View.INVISIBLE);
                        } else {
                            imgView.setVisibility(View.VISIBLE);
                            GlideUtils.loadDef(mContext, imgs.get(i), imgView);
                        }
                    }
                } else {

                    // With no images, the whole row of slots is removed from the layout.
                    layout_imgs.setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the status 0 list opens the answer screen; lists with any other status
                // ignore taps.
                if (status == 0) {
                    Intent intent = new Intent(mContext, ExpertAnswerActivity.class);
                    TopicBean topicBean = mList.get(position);
                    // topic_id is passed as a String, made by concatenating with an empty string.
                    intent.putExtra("topic_id", topicBean.getTopic_id() + "");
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
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        // The status filter is sent as the reply parameter, and this fragment is passed as the
        // callback for the response.
        params.put("reply", status + "");
        sendNetRequest("http://app-backend.example/index.php?r=api-user/user/receive-topic-list", params, this);
    }

    @Override
    protected DataTempList<TopicBean> getDataTempList(String response) {
        // The response wraps a group object, and that object's topic_list holds the rows for the
        // page.
        DataTemplant<AnswerGroupBean> dataTemplant = new GsonUtils<AnswerGroupBean>(AnswerGroupBean.class, response).testFromJson();
        // The defaults are an empty list, an empty message and code 200, with page and total page
        // never set. They are returned when parsing gives null, the code is 204 or the topic list
        // is missing, so a 204 reaches the caller as a successful empty page.
        DataTempList<TopicBean> dataTempList = new DataTempList<TopicBean>();
        List<TopicBean> topicList = new ArrayList<>();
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
                    // Only when every check passes are the server's list, message, code, page and
                    // total page copied over.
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
        // Skipped on the first resume. Later resumes clear the rows and tell the adapter before
        // the request goes out, so no stale rows stay on screen, and then fetch page 1.
        if (hasInit) {
            LogUtil.i("========刷新====");
            mList.clear();
            LogUtil.i("========清空====");
            // mAdapter can still be null if getAdapter has not run yet.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            getDataByPage(1);
        }
        // Set after the check, so only the second and later resumes reload.
        hasInit = true;

    }
}
