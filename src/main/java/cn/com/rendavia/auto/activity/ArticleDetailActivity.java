/*
 * Shows one article in a web view and adds collect, like, share and comment actions around it.
 * initData reads the intent extras and starts the detail request; onSuccessResponse stores
 * article_info and commentList, and initArticleInfo fills the title, page, icons and counters from
 * them. Like and collect post to their own endpoints through inline listeners and set the icons
 * from the state the server returns. The reply and reply-list screens are opened for a result, and
 * onActivityResult raises the shown comment count. Actions tied to a user go to the login screen
 * first, and share and the comment list refuse until the detail has loaded.
 */
package cn.com.rendavia.auto.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.ArticleBean;
import cn.com.rendavia.auto.bean.ArticleCommentBean;
import cn.com.rendavia.auto.bean.ArticleDetailBean;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleDetailActivity extends BaseWebActivity{
    private ImageView img_collection;//收藏按钮
    private ImageView img_share;//分享按钮
    private ImageView img_like;//点赞按钮
    private TextView txt_like_count;
    private ImageView img_reply;//评论按钮
    private TextView txt_reply;//发评论
    private TextView txt_reply_count;//发表评论数

    /**
     * The two request codes tell the reply screen's result apart from the list screen's in
     * onActivityResult; 21 is also the code the list screen uses for its own reply requests.
     */
    private int REQUEST_SEND_CODE = 21;
    private int REQUEST_LIST_CODE = 22;

    /**
     * Read from the "url" extra, but the page that is loaded comes from article_info's url once
     * the detail arrives.
     */
    private String url;
    /**
     * Comes from the "table_id" extra and falls back to 0 when it is absent. It is sent as "aid"
     * to the detail request, as "table_id" to the like and collect requests, and as a string extra
     * to both reply screens.
     */
    private int article_id;//网络请求跳转过来的需要
    private List<ArticleCommentBean> commentList;
    private ArticleBean article_info;
    /**
     * From the "ad_id" extra. When it is greater than 0 it is appended to the article url, so 7
     * adds "&ad_id=7".
     */
    private int ad_id;

    @Override
    protected void initData() {
        super.initData();
        if(getIntent() != null) {
            url = getIntent().getStringExtra("url");
            article_id = getIntent().getIntExtra("table_id",0);
            ad_id = getIntent().getIntExtra("ad_id",0);
        }
        // The detail request starts as soon as the extras are read, so every later action depends
        // on its response.
        getDataByID();
    }

    protected void initView() {
        // The layout has to be set before super.initView and the findViewById calls below, so that
        // they find views in it.
        setContentView(R.layout.activity_article_detail);
        super.initView();
        img_collection = (ImageView) findViewById(R.id.img_collection);
        // The activity itself handles clicks for all five clickable views, and onClick tells them
        // apart by view id.
        img_collection.setOnClickListener(this);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        img_reply = (ImageView) findViewById(R.id.img_reply);
        img_reply.setOnClickListener(this);
        img_like = (ImageView) findViewById(R.id.img_like);
        img_like.setOnClickListener(this);

        txt_reply = (TextView) findViewById(R.id.txt_reply);
        txt_reply.setOnClickListener(this);
        txt_like_count = (TextView) findViewById(R.id.txt_like_count);
        // The two count labels only display numbers and get no click listener.
        txt_reply_count = (TextView) findViewById(R.id.txt_reply_count);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reply:
                // Posting a comment needs a user, so without one the login screen opens and
                // nothing else happens.
                if(!hasLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // The article id goes to the reply screen as a string "aid" extra, and its result
                // returns under REQUEST_SEND_CODE.
                openActivityForResult(ArticleReplyActivity.class,REQUEST_SEND_CODE,"aid",""+article_id);
                break;
            case R.id.img_reply:
                // A null list means the detail has not loaded or held no comment list. An empty
                // list is refused as well, so the list screen opens only when at least one comment
                // is known here.
                if (commentList == null){
                    showToast("未获取到数据");
                    return;
                }
                if(commentList.size() <= 0) {
                    showToast("暂无评论数据");
                    return;
                }
                // The list screen reads "article_id" and returns "addCount", the number of
                // comments posted there.
                openActivityForResult(ArticleReplyListActivity.class,REQUEST_LIST_CODE,"article_id",""+article_id);
                break;
            case R.id.img_like:
                if(!hasLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                sendLikeReq();
                break;
            case R.id.img_collection:
                if(!hasLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                sendCollectReq();
                break;
            case R.id.img_share:
                //分享
                openShare();
                break;
        }
    }

    @Override
    protected  void onActivityResult(int requestCode,int resultCode,Intent data) {
        LogUtil.i("==========================返回数据==============================");
        LogUtil.i("==========================RESULT==============================" + resultCode);
        LogUtil.i("==========================requestCode==============================" + requestCode);
        // Only RESULT_OK results are handled; a cancelled child leaves the list and counters
        // unchanged.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_SEND_CODE) {
                if(data != null) {
                    // "success" falls back to 0 when the extra is missing, and that skips the
                    // count update below.
                    int succes = data.getIntExtra("success",0);
                    String content = data.getStringExtra("content");
                    // The new comment is built locally from the returned text and the current
                    // user, with id 0 and a "just now" time label, so it appears without reloading
                    // the detail.
                    ArticleCommentBean comment = new ArticleCommentBean();
                    comment.setContent(content);
                    comment.setComment_id(0);
                    comment.setCreate_time("刚刚");
                    comment.setPortrait(App.user.getPortrait());
                    comment.setUsername(App.user.getNickname());
                    // It is put at the front so the newest comment comes first. Adding it also
                    // makes an empty list non-empty, so img_reply then opens the list screen; if
                    // the detail never loaded, the comment is dropped.
                    if(commentList != null) {
                        commentList.add(0,comment);
                    }
                    LogUtil.i("===================返回===============succes======="+succes);
                    // The count rises only when the reply screen reports success 1; for example, 4
                    // becomes 5 and the label shows "5".
                    if(succes == 1){
                        showToast("评论成功");
                        if(article_info != null) {
                            article_info.setComment_count(article_info.getComment_count()+1);
                            txt_reply_count.setText(""+article_info.getComment_count());
                            if(article_info.getComment_count() > 0) {
                                txt_reply_count.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            if(requestCode == REQUEST_LIST_CODE) {
                if(data != null) {
                    // The list screen's count of new comments is added to the current total; for
                    // example, 3 plus 2 shows "5". A value of 0 changes nothing.
                    int addCount = data.getIntExtra("addCount",0);
                    LogUtil.i("===================返回===============addCount======="+addCount);
                    if(addCount > 0) {
                        article_info.setComment_count(article_info.getComment_count()+addCount);
                        txt_reply_count.setText(""+article_info.getComment_count());
                        if(article_info.getComment_count() > 0) {
                            txt_reply_count.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }



    /**
     * -------------------------------------网络数据请求
     */
    public void getDataByID(){
        mProgressDao.showProgress(mContext);
        Map<String, String> params = new HashMap<String, String>();
        // The detail endpoint takes the article id under the key "aid".
        params.put("aid", ""+article_id);
        // Passing this activity as the listener routes the reply to onSuccessResponse below.
        sendNetRequest("http://api.example/index.php?r=api-article/default/info", params, this);
    }

    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        DataTemplant<ArticleDetailBean> dataTemplant = new GsonUtils<ArticleDetailBean>(ArticleDetailBean.class,response).fromJson();
        if (dataTemplant != null) {
            // Only code 200 updates the screen. A null parse or any other code leaves the earlier
            // article_info and commentList in place.
            if (dataTemplant.getError_code() == 200) {//成功返回的数据
                ArticleDetailBean articleDetail = dataTemplant.getData();
                // Both fields are replaced only when the article info is present; commentList can
                // still be null if the response carries no comment list.
                if (articleDetail != null && articleDetail.getArticle_info() != null) {
                    article_info = articleDetail.getArticle_info();
                    commentList = articleDetail.getComment_list();
                    initArticleInfo(article_info);
                }
            }
        }
        // The raw response is logged whatever the outcome.
        LogUtil.i("==========文章详情================response===" + response);
    }

    private void initArticleInfo(ArticleBean article_info) {
        // txt_title is checked before use, so the title is only set when that view exists.
        if(txt_title != null) {
            txt_title.setText(article_info.getArticle_title());
            txt_title.setSelected(true);
        }
        LogUtil.i("==========文章详情================article_info.getUrl()===" + article_info.getUrl());
        // With an empty url no page is loaded, but the icons and counters below are still set.
        if(!TextUtils.isEmpty(article_info.getUrl())) {
            if(ad_id > 0) {
                initWebView(article_info.getUrl()+"&ad_id="+ad_id);
            } else {
                initWebView(article_info.getUrl());
            }

        }
        // A flag of 1 means the article is already collected; any other value shows the default
        // icon. The like flag below works the same way.
        if(article_info.getIs_collect() == 1) {
            img_collection.setImageResource(R.drawable.article_icon_collect_sel);
        } else {
            img_collection.setImageResource(R.drawable.article_icon_collect_def);
        }

        if(article_info.getIs_praise() == 1) {
            img_like.setImageResource(R.drawable.article_icon_lile_sel);
        } else {
            img_like.setImageResource(R.drawable.article_icon_lile_def);
        }
        //评论数
        if(article_info.getComment_count() > 0) {
            txt_reply_count.setText(""+article_info.getComment_count());
            txt_reply_count.setVisibility(View.VISIBLE);
        } else {
            txt_reply_count.setVisibility(View.GONE);
        }
        if(article_info.getPraise_count() > 0) {
            txt_like_count.setText(""+article_info.getPraise_count());
            txt_like_count.setVisibility(View.VISIBLE);
        } else {
            txt_like_count.setVisibility(View.GONE);
        }
    }

//点赞
    public void sendLikeReq() {
        // Each request toggles the like, and the response reports the new state instead of the
        // client choosing one.
        Map<String, String> params = new HashMap<String, String>();
        params.put("table_id", ""+article_id);
        sendNetRequest("http://api.example/index.php?r=api-user/praise/article", params, new NetResponseListener() {

            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i("==========点赞================response===" + response);
                // The like response is parsed with the same bean as the collect response; its
                // is_praise field holds the new state.
                DataTemplant<CollectBean> dataTemplant = new GsonUtils<CollectBean>(CollectBean.class,response).fromJson();
                if (dataTemplant != null) {
                    if (dataTemplant.getError_code() == 200) {//成功返回的数据
                        CollectBean collectBean = dataTemplant.getData();
                        LogUtil.i("============================collectBean="+collectBean);
                        // State 1 means liked, so the count rises by one; any other value counts
                        // as an unlike and lowers it. For example, unliking at a count of 1 gives
                        // 0 and hides the label.
                        if(collectBean.getIs_praise() == 1) {
                            //赞
                            img_like.setImageResource(R.drawable.article_icon_lile_sel);
                            // This and the count below need article_info, so they are skipped
                            // until the detail has loaded.
                            if(article_info != null) {
                                article_info.setPraise_count(article_info.getPraise_count()+1);
                            }
                        } else {
                            //取消赞
                            if(article_info != null) {
                                article_info.setPraise_count(article_info.getPraise_count()-1);
                            }
                            img_like.setImageResource(R.drawable.article_icon_lile_def);
                        }
                        // The label is shown only with a loaded article and a positive count.
                        if(article_info != null && article_info.getPraise_count() > 0) {
                            txt_like_count.setText(""+article_info.getPraise_count());
                            txt_like_count.setVisibility(View.VISIBLE);
                        } else {
                            txt_like_count.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // A failed request is only logged, so the icon and count stay as they were.
            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i("error=" + error);
            }
        });
    }

    //收藏
    public void sendCollectReq() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("table_id", ""+article_id);
        sendNetRequest("http://api.example/index.php?r=api-user/collect/article", params, new NetResponseListener() {

            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i("==========搜藏================response===" + response);
                DataTemplant<CollectBean> dataTemplant = new GsonUtils<CollectBean>(CollectBean.class,response).fromJson();
                if (dataTemplant != null) {
                    if (dataTemplant.getError_code() == 200) {//成功返回的数据
                        CollectBean collectBean = dataTemplant.getData();
                        // A collect flag of 1 shows a toast and the selected icon; any other value
                        // restores the default icon. No counter is kept for collects.
                        if(collectBean.getCollect() == 1) {
                            showToast("收藏成功");
                            img_collection.setImageResource(R.drawable.article_icon_collect_sel);
                        } else {
                            img_collection.setImageResource(R.drawable.article_icon_collect_def);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i("error=" + error);
            }
        });
    }


    private void openShare() {
        // The share text, title, link and image all come from article_info, so sharing waits for
        // the detail response.
        if(article_info == null) {
            showToast("正在初始化，请稍后");
            return;
        }
        // The panel offers three share targets, and its text, title and target link come from the
        // article's share fields.
        ShareAction mShareAction = new ShareAction(this).withText(article_info.getShare_content()).withTitle(article_info.getShare_title())
                .withTargetUrl(article_info.getShare_url())
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN);
        // An image is attached only when the article has a non-empty share image url; otherwise
        // the share goes out without one.
        if(!TextUtils.isEmpty(article_info.getShare_img())) {
            UMImage image = new UMImage(this, article_info.getShare_img());
            mShareAction.withMedia(image);
        }
        mShareAction.open();
    }

}
