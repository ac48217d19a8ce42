/*
 * Shows the paged comments of one article using the shared recycler base, and supplies it the page
 * request and the response parser. Each page is fetched from the article detail endpoint with a
 * page number and the article id, and getDataTempList takes out comment_list. The title bar's
 * publish button opens the reply screen. Comments returned from it are put at the top of the list,
 * and successful ones are counted in addCount. Both the title back button and the system back key
 * return that count to the caller.
 */
package cn.com.rendavia.auto.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.ArticleCommentBean;
import cn.com.rendavia.auto.bean.ArticleDetailBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleReplyListActivity extends ICBaseRecyclerActivity<ArticleCommentBean> {
    /**
     * Kept as the string it arrives in and sent as "aid" with every page request.
     */
    public  String article_id;
    private int REQUEST_SEND_CODE = 21;
    /**
     * Counts only comments posted successfully from this screen; back() returns it under
     * "addCount".
     */
    public int addCount = 0;

    @Override
    protected void initData() {
        // article_id is read before super.initData, so it is already set if the base starts a page
        // request from there.
        setHiddingListCutline(true);
        if(getIntent() != null) {
            article_id = getIntent().getStringExtra("article_id");
        }
        super.initData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("评论详情");
        setActRightBtn("发布", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivityForResult(ArticleReplyActivity.class, REQUEST_SEND_CODE,"aid",""+article_id);
            }
        });
        // The back button is replaced so that leaving through it also returns addCount.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    protected CommonAdapter<ArticleCommentBean> getAdapter() {
        // The adapter shares mList, so a comment put into it later shows once notifyDataSetChanged
        // runs.
        mAdapter = new CommonAdapter<ArticleCommentBean>(this, R.layout.article_item_reply, mList) {
            @Override
            public void convert(ViewHolder holder, ArticleCommentBean purchaseBean, int position) {
                ImageView img_reply_head = holder.getView(R.id.img_reply_head);
                // The avatar is loaded into the head image as a circle.
                GlideUtils.loadCircle(mContext,purchaseBean.getPortrait(),img_reply_head);
                holder.setText(R.id.txt_date,purchaseBean.getCreate_time());
                holder.setText(R.id.txt_user_name,purchaseBean.getUsername());
                holder.setText(R.id.txt_content,purchaseBean.getContent());
            }
        };
        return mAdapter;
    }

    public void getDataByPage(int page){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + page);
        // The same detail endpoint that serves the article also pages its comments through the
        // "page" parameter.
        params.put("aid", "" + article_id);
        sendNetRequest("http://api.example/index.php?r=api-article/default/info", params, this);
    }

    @Override
    protected DataTempList<ArticleCommentBean> getDataTempList(String response) {
        LogUtil.i("===============response============" + response);
        DataTemplant<ArticleDetailBean> dataTemplant = new GsonUtils<ArticleDetailBean>(ArticleDetailBean.class,response).fromJson();
        // The defaults are an empty list, an empty message and code 200. A null parse, or a
        // response without usable data, therefore becomes an empty page that still counts as
        // successful.
        DataTempList<ArticleCommentBean> dataTempList = new DataTempList<ArticleCommentBean>();
        List<ArticleCommentBean> topicList = new ArrayList<ArticleCommentBean>();
        dataTempList.setData(topicList);
        dataTempList.setError_message("");
        dataTempList.setError_code(200);
        if(dataTemplant != null) {
            // Code 204 gives an empty list but keeps the server's page and total page values.
            if(dataTemplant.getError_code() == 204) {
                dataTempList.setPage(dataTemplant.getPage());
                dataTempList.setTotal_page(dataTemplant.getTotal_page());
            } else {
                // Data is copied only when the code is 200 and a comment list is present; in all
                // other cases the defaults stay.
                if(dataTemplant.getData() != null && dataTemplant.getData().getComment_list() != null) {
                    if(dataTemplant.getError_code() == 200) {//成功返回的数据
                        dataTempList.setData(dataTemplant.getData().getComment_list());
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
    protected  void onActivityResult(int requestCode,int resultCode,Intent data) {
        LogUtil.i("==========================返回数据==============================");
        LogUtil.i("==========================RESULT==============================" + resultCode);
        LogUtil.i("==========================requestCode==============================" + requestCode);
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_SEND_CODE) {
                if(data != null) {
                    int succes = data.getIntExtra("success",0);
                    String content = data.getStringExtra("content");
                    // The comment is built locally with id 0, a "just now" time and the current
                    // user's portrait and nickname.
                    ArticleCommentBean comment = new ArticleCommentBean();
                    comment.setContent(content);
                    comment.setComment_id(0);
                    comment.setCreate_time("刚刚");
                    comment.setPortrait(App.user.getPortrait());
                    comment.setUsername(App.user.getNickname());
                    if(mList != null) {
                        // It goes at the front so the new comment is shown first.
                        mList.add(0, comment);
                    }
                    mAdapter.notifyDataSetChanged();
                    LogUtil.i("===================返回===============succes======="+succes);
                    if(succes == 1){
                        showToast("评论成功");
                        // The comment is shown whenever a result with data arrives, but it is
                        // counted only when success is 1; two successful posts return 2.
                        addCount = addCount + 1;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putExtra("addCount",addCount);
        // RESULT_OK is sent even with a count of 0, and the detail screen ignores a count of 0.
        setResult(RESULT_OK,intent);
        finish();
    }
}
