/*
 * Shows a comment list taken from a JSON array in the "json" intent extra, without any network
 * paging. initData finishes the screen when the extra is empty and otherwise parses it into mList
 * with jsonToList. The adapter binds the same row fields as the network-backed list. getDataByPage
 * does nothing, and getDataTempList parses a list response into the base's dataTempList field.
 */
package cn.com.rendavia.auto.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.ArticleCommentBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.List;

public class ArticleReplyListActivity2222 extends ICBaseRecyclerActivity<ArticleCommentBean> {

    public static final int SEND_REQUEST = 200;

    @Override
    protected void initData() {
        super.initData();
        String json = getIntent().getStringExtra("json");
        if(TextUtils.isEmpty(json)) {
            // With no JSON there is nothing to show, so the screen closes.
            finish();
        } else {
            // mList is replaced after super.initData, so the adapter built from mList sees the
            // parsed list only if it is built after this point.
            mList = jsonToList(json);
        }
    }

    /**
     * The raw List return type lets the result be assigned to mList without a cast.
     */
    public static List jsonToList(String json) {
        Gson gson = new Gson();
        //使用TypeToken<List<ArticleCommentBean>>{}来指定转换的类型
        Type userType = new TypeToken<List<ArticleCommentBean>>(){}.getType();
        List<ArticleCommentBean> userResult = gson.fromJson(json, userType);
        return userResult;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("评论详情");
    }

    @Override
    protected CommonAdapter<ArticleCommentBean> getAdapter() {
        mAdapter = new CommonAdapter<ArticleCommentBean>(this, R.layout.article_item_reply, mList) {
            @Override
            public void convert(ViewHolder holder, ArticleCommentBean purchaseBean, int position) {
                ImageView img_reply_head = holder.getView(R.id.img_reply_head);
                GlideUtils.loadCircle(mContext,purchaseBean.getPortrait(),img_reply_head);
                holder.setText(R.id.txt_date,purchaseBean.getCreate_time());
                holder.setText(R.id.txt_user_name,purchaseBean.getUsername());
                holder.setText(R.id.txt_content,purchaseBean.getContent());
            }
        };
        return mAdapter;
    }

    @Override
    public void getDataByPage(int page) {
        // All rows come from the intent extra, so there is no page to fetch.
        return;
    }

    @Override
    protected DataTempList<ArticleCommentBean> getDataTempList(String response) {
        // The parsed result is stored in the base's dataTempList field as well as returned.
        dataTempList = new GsonUtils<ArticleCommentBean>(ArticleCommentBean.class, response).fromJsonList();
        return dataTempList;
    }


}
