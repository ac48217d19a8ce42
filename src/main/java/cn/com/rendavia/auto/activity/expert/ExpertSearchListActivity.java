/*
 * A keyword search over topic results: the user types into the search box and taps the title's
 * right button, which stores the trimmed text in keywords and requests page 1. Each page request
 * posts the page number and keywords to the search endpoint with this activity as the listener.
 * The response is parsed into TopicBean items by getDataTempList, and the adapter draws each row
 * over mList with the keyword shown in color. The first call to getDataByPage, from whichever
 * caller, only sets hasInit and sends nothing. Tapping a row opens a topic screen or an expert
 * screen, chosen by the row's table source.
 */
package cn.com.rendavia.auto.activity.expert;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.TopicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索列表-懒加载
 */
public class ExpertSearchListActivity extends ICBaseRecyclerActivity<TopicBean>{

    /**
     * Search box, found in initView and read each time the title's right button is clicked.
     */
    EditText edit_search;
    /**
     * The last non-blank trimmed query. It is sent as the keywords parameter and also used as the
     * highlight text in convert, so rows are colored against the current query.
     */
    String keywords;
    protected int layoutID = R.layout.layout_refresh_with_search;
    /**
     * Stays false until the first getDataByPage call, which sets it and returns without a request.
     */
    private boolean hasInit = false;
    /**
     * 子类实现(父类调用,必须返回对应子类的资源)
     */
    @Override
    protected int getLayoutID() {
        LogUtil.i("==================super==getLayoutID======================");
        return R.layout.layout_refresh_with_search;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("搜索");
        // The button handler trims the input first, so "  brake " is stored as "brake" and page 1
        // is requested. Input made only of spaces shows a toast and leaves keywords unchanged.
        setActRightBtn("", R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edit_search.getText().toString().trim())){
                    keywords =  edit_search.getText().toString().trim();
                    getDataByPage(1);
                }else{
                    showToast("请输入收索内容");
                }
            }
        });
    }

    /**
     * 布局视图初始化(父类调用,必须实现 )
     */
    @Override
    protected void initView() {
        super.initView();
        edit_search = (EditText) findViewById(R.id.edit_search);
    }

    @Override
    protected CommonAdapter<TopicBean> getAdapter() {
        // The adapter binds rows straight from mList, the list that the parsed pages fill.
        mAdapter = new CommonAdapter<TopicBean>(this, R.layout.export_search_list_item, mList) {
            @Override
            public void convert(ViewHolder holder, TopicBean topicBean, int position) {
                ImageView img_pic = holder.getView(R.id.img_pic);
                // Every row reads expert_user_info for the avatar, name and counts, and the avatar
                // is loaded as a circle.
                GlideUtils.loadCircle(mContext, topicBean.getExpert_user_info().getPortrait(), img_pic);

                TextView txt_name = holder.getView(R.id.txt_name);
                txt_name.setText(topicBean.getExpert_user_info().getReal_name() + " | " + topicBean.getExpert_user_info().getExpert_class());

                TextView txt_count = holder.getView(R.id.txt_count);
                // For example, topic_count 12 and fans 30 give "12条回答 | 30人关注".
                txt_count.setText(topicBean.getExpert_user_info().getTopic_count() + "条回答 | " + topicBean.getExpert_user_info().getFans() + "人关注");

                TextView txt_content = holder.getView(R.id.txt_content);
                // The plain content is set first, so a row whose text lacks the keyword still
                // shows its text unchanged.
                txt_content.setText(topicBean.getContent());

                if (topicBean.getContent() != null && topicBean.getContent().contains(keywords)){
                    String replace = "<font color='#c4996c' >" + keywords + "</font>";
                    // replace wraps every occurrence, so for content "刹车片和刹车油" and keyword "刹车"
                    // both matches get the font tag before Html.fromHtml renders them. The whole
                    // content is then read as HTML.
                    String resultReplace = topicBean.getContent().replace(keywords, replace);
                    txt_content.setText(Html.fromHtml(resultReplace));
                }

            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is checked against mList so that a click on a stale holder after
                // the list changes does nothing.
                if (position >= 0 && position < mList.size()) {
                    // A "topic" row passes its object_id as topic_id. Any other source opens the
                    // expert page with the expert's uid and a fixed money value of "5".
                    if ("topic".equals(mList.get(position).getTable_source())) {
                        Intent intent = new Intent(mContext, ExpertDetailListenActivity.class);
                        intent.putExtra("topic_id", "" + mList.get(position).getObject_id());
                        intent.putExtra("from", "expert");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ExpertDetailActivity.class);
                        intent.putExtra("expert_uid", mList.get(position).getExpert_user_info().getUid());
                        intent.putExtra("money", "5");
                        intent.putExtra("from", "expert");
                        startActivity(intent);
                    }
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

        if (!hasInit){
            hasInit = true;
        }else {
            // Paging with no keyword shows the same toast as the button and sends nothing.
            if (!TextUtils.isEmpty(keywords)) {
                Map<String, String> params = new HashMap<>();
                params.put("page", "" + page);
                params.put("keywords", "" + keywords);
                sendNetRequest("http://api.example/index.php?r=api-specialist/default/search", params, this);
            } else {
                showToast("请输入收索内容");
            }
        }
    }

    @Override
    protected DataTempList<TopicBean> getDataTempList(String response){
        // The parsed page is stored in the dataTempList field as well as returned.
        return dataTempList = new GsonUtils<TopicBean>(TopicBean.class, response).fromJsonList();
    }

}
