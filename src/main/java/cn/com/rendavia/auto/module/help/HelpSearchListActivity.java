/*
 * Searches help content by keyword and lists the results, each row showing an expert's portrait,
 * name, class, answer and follower counts and the content with the keyword highlighted. The
 * title-bar search button and the keyboard's search action both store the trimmed input in
 * keywords and ask for page 1. getDataByPage sends the page and keywords to the search endpoint
 * with this activity as the response handler, and getDataTempList turns the returned JSON into the
 * row list. Tapping a row opens a topic detail screen or an expert detail screen, depending on the
 * row's source.
 */
package cn.com.rendavia.auto.module.help;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.module.help.bean.HelpSearchBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class HelpSearchListActivity extends ICBaseRecyclerActivity<HelpSearchBean>{
    EditText edit_search;
    @Override
    protected int getLayoutID() {
        LogUtil.i("==================super==getLayoutID======================");
        return R.layout.layout_refresh_with_search;
    }

    /**
     * Holds the same layout that getLayoutID returns; getLayoutID reads the resource directly
     * rather than this field.
     */
    protected int layoutID=R.layout.layout_refresh_with_search;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("搜索");
        // Empty input shows a toast and leaves keywords and the list as they were; otherwise the
        // search restarts from page 1.
        setActRightBtn("", R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(edit_search.getText().toString().trim())){
                    keywords = edit_search.getText().toString().trim() ;
                    getDataByPage(1);
                }else {
                    showToast("请输入收索内容");
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        edit_search = (EditText)findViewById(R.id.edit_search);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) edit_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token comes from whichever view has focus when the action fires,
                    // normally the edit box that raised it.
                    imm.hideSoftInputFromWindow(HelpSearchListActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(edit_search.getText().toString().trim())){
                        keywords = edit_search.getText().toString().trim() ;
                        getDataByPage(1);
                    }else {
                        showToast("请输入收索内容");
                    }

                    // Returning true marks the search action as handled; any other action returns
                    // false and gets the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * hasInit starts false so that the first getDataByPage call sends nothing; keywords holds the
     * last accepted search text and is sent with every page request.
     */
    private boolean hasInit = false ;
    String keywords ;

    @Override
    protected CommonAdapter<HelpSearchBean> getAdapter() {
        mAdapter = new CommonAdapter<HelpSearchBean>(
                this,
                R.layout.help_search_list_item,
                mList) {
            @Override
            public void convert(ViewHolder holder, final HelpSearchBean topicBean, int position) {
                ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
                GlideUtils.loadCircle(mContext,topicBean.getExpert_user_info().getPortrait(), img_pic);
                TextView txt_name = (TextView) holder.getView(R.id.txt_name);
                txt_name.setText(topicBean.getExpert_user_info().getReal_name() + " | "+ topicBean.getExpert_user_info().getExpert_class());
                TextView txt_count = (TextView) holder.getView(R.id.txt_count);
                txt_count.setText(topicBean.getExpert_user_info().getTopic_count() + "条回答 | "+ topicBean.getExpert_user_info().getFans() +"人关注");
                TextView txt_content = (TextView) holder.getView(R.id.txt_content);
                txt_content.setText(topicBean.getContent());
                // Highlighting wraps every literal occurrence of keywords in a colored font tag
                // and parses the result as HTML. For example, content "brake noise" with keywords
                // "brake" becomes "<font color='#c4996c' >brake</font> noise". Content without a
                // match keeps the plain text set just above.
                if(topicBean.getContent() != null && topicBean.getContent().contains(keywords)){
                    String replace="<font color='#c4996c' >"+keywords+"</font>";
                    String resultReplace = topicBean.getContent().replace(keywords, replace);
                    txt_content.setText(Html.fromHtml(resultReplace));
                }

            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int index =  position;
                // Positions outside mList are ignored.
                if(index>=0 && index < mList.size()) {
                    // Rows whose table_source is "topic" open a topic screen, the reward one when
                    // is_reward is 1. Every other source opens the expert's detail page with a
                    // fixed money value of "5".
                    if ("topic".equals(mList.get(position).getTable_source())) {

                        Intent intent;
                        if(mList.get(position).getIs_reward() == 1){
                            intent = new Intent(mContext, HelpRewardDetailActivity.class);    //打赏
                        }else {
                            intent = new Intent(mContext, HelpQuestionDetailActivity.class);     //非打赏
                        }
                        intent.putExtra("topic_id",""+mList.get(index).getObject_id());
                        intent.putExtra("from","expert");
                        startActivity(intent);
                    }else {        //去专家详情
                        Intent intent = new Intent(mContext, HelpExpertDetailActivity.class);
                        intent.putExtra("expert_uid",mList.get(index).getExpert_user_info().getUid());
                        intent.putExtra("money","5");
                        intent.putExtra("from","expert");
                        startActivity(intent);
                    }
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
        // The first call only sets hasInit and returns; requests go out from the second call on.
        if(!hasInit){
            hasInit = true;
            return;
        }
        if(TextUtils.isEmpty(keywords)){
            showToast("请输入收索内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page",""+page);
        params.put("keywords",""+keywords);
        // The reply comes back to this activity as the callback, and getDataTempList below parses
        // it into rows.
        sendNetRequest("http://api-host.example/index.php?r=api-specialist/default/search", params, this);
    }
    @Override
    protected DataTempList<HelpSearchBean> getDataTempList(String json){
        // Parses the JSON with HelpSearchBean as the element type, keeping the result in
        // dataTempList as well as returning it.
        dataTempList = new GsonUtils<HelpSearchBean>(HelpSearchBean.class,json).fromJsonList();
        return dataTempList;
    }
}
