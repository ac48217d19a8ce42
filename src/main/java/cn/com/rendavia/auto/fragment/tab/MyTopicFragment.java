/*
 * Shows the signed-in user's own topics as a paged list, in one of two modes chosen by the
 * "status" argument: expert consultations (EXPERT_TOPIC, 0) or circle posts (CIRCLE_TOPIC, 1).
 * newInstance stores the mode in the fragment arguments, and initData copies it into the status
 * field before the base class initialises. The base class then asks getDataByPage for each page,
 * which picks the list endpoint by mode. getDataTempList parses the response into the shared list,
 * and the adapter binds each TopicBean. The mode also decides whether rows show an answered badge
 * and whether tapping a row opens the expert detail screen.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertDetailListenActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.dalroren.lib.previewpicture.PreviewPictureActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTopicFragment extends ICBaseRecyclerFragment<TopicBean> {
    //专家咨询
    public static final int EXPERT_TOPIC=0;
    //车友帖
    public static final int CIRCLE_TOPIC= 1;
    /**
     * Stays 0, which is EXPERT_TOPIC, until initData reads the arguments.
     */
    private int status = 0;

    @Override
    protected void initData() {
        // Expects the fragment to have been built through newInstance, which is what puts "status"
        // into the arguments.
        status = getArguments().getInt("status");
        // The mode is read before the base initialisation so that anything the base class triggers
        // from there already sees the right mode.
        super.initData();
    }

    public static MyTopicFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        MyTopicFragment fragment = new MyTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<TopicBean> getAdapter() {
        // mList is the base class's list; the click listener below indexes the same list by
        // adapter position.
        mAdapter = new CommonAdapter<TopicBean>(mContext, R.layout.expert_item_my_topic, mList) {
            @Override
            public void convert(ViewHolder holder, TopicBean topicBean, int position) {
                holder.setText(R.id.txt_day,topicBean.getCreate_time_day());
                holder.setText(R.id.txt_month,topicBean.getCreate_time_month()+"月");
                holder.setText(R.id.txt_question,topicBean.getContent());
                ImageView img_answer_status = holder.getView(R.id.img_answer_status);
                // Only expert topics show a badge. TextUtils.isEmpty treats both a null and an
                // empty reply as unanswered.
                if(status==EXPERT_TOPIC){
                    if(TextUtils.isEmpty(topicBean.getReply())){
                        img_answer_status.setImageResource(R.drawable.icon_no_answer);
                    }else{
                        img_answer_status.setImageResource(R.drawable.icon_has_answer);
                    }
                }else{
                    // INVISIBLE rather than GONE, so the badge keeps its space in the row.
                    img_answer_status.setVisibility(View.INVISIBLE);
                }

                LinearLayout layout_imgs = holder.getView(R.id.layout_imgs);
                if(topicBean.getImgs()!=null&&topicBean.getImgs().size()>0){
                    layout_imgs.setVisibility(View.VISIBLE);
                    final List<String> imgs=topicBean.getImgs();
                    // Walks the fixed image slots in the layout, not the URL list. With three
                    // slots and two URLs, slots 0 and 1 load images and slot 2 is hidden. URLs
                    // beyond the slot count are never shown.
                    for(int i=0;i<layout_imgs.getChildCount();i++){
                        final  int indexPic = i;
                        ImageView imgView = (ImageView) layout_imgs.getChildAt(i);
                        if(i>=imgs.size()){
                            imgView.setVisibility(View.INVISIBLE);
                        }else{
                            imgView.setVisibility(View.VISIBLE);
                            GlideUtils.loadDef(mContext,imgs.get(i),imgView);
                            imgView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogUtil.i("===========imgView点击======");
                                    // The preview gets the whole URL list and starts at the tapped
                                    // slot's index.
                                    PreviewPictureActivity.startPreview(getActivity(),imgs,indexPic);
                                }
                            });
                        }
                    }
                }else{
                    layout_imgs.setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only expert topics navigate; taps on circle posts do nothing.
                if(status==EXPERT_TOPIC){
                    Intent intent = new Intent(mContext,ExpertDetailListenActivity.class);
                    // The topic id is turned into a string by concatenating it with an empty
                    // string.
                    intent.putExtra("topic_id","" +mList.get(position).getTopic_id());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String,String > params = new HashMap<>();
        params.put("page",""+page);
        // Compares with the literal 0, which equals EXPERT_TOPIC; any other status falls through
        // to the forum list request.
        if(status==0){
            sendNetRequest("http://api.example/index.php?r=api-specialist/topic/myself-list",params,this);
        }else{
            sendNetRequest("http://api.example/index.php?r=api-forum/default/myself-list",params,this);
        }
    }

    @Override
    protected DataTempList<TopicBean> getDataTempList(String response) {
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        // Stores the parsed result in the base class field as well as returning it.
        dataTempList = new GsonUtils<>(TopicBean.class,response).fromJsonList();
        return dataTempList;
    }
}
