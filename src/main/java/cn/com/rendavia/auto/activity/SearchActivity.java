/*
 * Keyword search screen for articles that also keeps a local search history. The search icon reads
 * the typed text into text, and getDataByPage sends it with the page number and the cate_id extra;
 * the base recycler activity routes the reply to onSuccessResponse and getDataTempList. A
 * non-empty reply saves the keyword to the history list and hides the history panel. The history
 * is stored as a JSON array under the search_history preference and is loaded once in initView.
 * The delete view empties both the list and the stored preference.
 */
package cn.com.rendavia.auto.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.adapter.HistoryAdapter;
import cn.com.rendavia.auto.bean.ArticleBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.GsonForBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.PreferencesUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends ICBaseRecyclerActivity<ArticleBean> {

    protected int layoutID = R.layout.layout_search_recycler;
    /**
     * Keyword captured when the search icon is tapped; getDataByPage reads it later, so every page
     * request reuses the last submitted keyword rather than what is currently in the edit box.
     */
    String text;
    /**
     * Category from the launching intent; a missing extra stays null and is sent as the text
     * "null" through string concatenation.
     */
    String cate_id;

    /**
     * Backing list shared by the history adapter and saveSearch; entries keep insertion order and
     * duplicates are not removed.
     */
    List<String> searchList = new ArrayList<>();
    View layout_history;
    ListView list_history;
    HistoryAdapter historyAdapter;
    View txt_delete;

    @Override
    protected void initData() {
        super.initData();
        cate_id = getIntent().getStringExtra("cate_id");
    }

    @Override
    protected void initView() {
        super.initView();
        layout_history = findViewById(R.id.layout_history);
        txt_delete = findViewById(R.id.txt_delete);
        list_history = (ListView) findViewById(R.id.list_history);
        // The adapter is given searchList itself, so changes to that list appear only once the
        // adapter is notified.
        historyAdapter = new HistoryAdapter(mContext, searchList);
        list_history.setAdapter(historyAdapter);
        initHistoryData();
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchList.clear();
                historyAdapter.notifyDataSetChanged();
                // Writing an empty string makes initHistoryData treat the history as absent on the
                // next start.
                PreferencesUtils.setPreferences(mContext, "search_history", "");
            }
        });
    }

    /**
     * Restores history from the JSON array written by saveSearch; an empty or missing preference
     * leaves searchList untouched, and a null parse result leaves it emptied.
     */
    private void initHistoryData() {
        String json = PreferencesUtils.getPreferences(mContext, "search_history");
        if (!TextUtils.isEmpty(json)) {
            List<String> history = GsonForBean.gsonToList(json, String.class);
            searchList.clear();
            if (history != null) {
                searchList.addAll(history);
            }
        }

    }

    @Override
    protected void initTitleView() {
        final EditText edit_search = (EditText) findViewById(R.id.edit_search);
        img_right = (ImageView) findViewById(R.id.img_right);

        // Search starts only from this icon; an empty box shows a prompt instead of a request, and
        // a valid keyword always restarts from page 1.
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = edit_search.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入内容");
                } else {
                    getDataByPage(1);
                }
            }
        });


        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Set by the first getDataByPage call, so only later calls reach the network.
     */
    boolean hasInit = false;


    @Override
    protected int getLayoutID() {
        LogUtil.i("====================getLayoutID======================");
        return R.layout.layout_search_recycler;
    }

    @Override
    protected CommonAdapter<ArticleBean> getAdapter() {
        // Binds each ArticleBean into the article row; hits is concatenated with an empty string
        // so the number goes through the String text setter.
        mAdapter = new CommonAdapter<ArticleBean>(this, R.layout.item_list_technology, mList) {

            @Override
            public void convert(ViewHolder holder, final ArticleBean articleBean, int position) {
                holder.setText(R.id.txt_title, articleBean.getArticle_title());
                holder.setText(R.id.txt_hits, "" + articleBean.getHits());
                holder.setText(R.id.txt_time, articleBean.getCreate_time());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Both category cases open the video page; the bounds check drops clicks whose
                // position no longer matches mList, for example after the list was refilled.
                if ("5".equals(cate_id)) {
                    if (position < 0 || position >= mList.size()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, VedioActivity.class);
                    intent.putExtra("url", mList.get(position).getUrl());
                    intent.putExtra("table_id", mList.get(position).getAid());
                    startActivity(intent);
                } else {
                    if (position < 0 || position >= mList.size()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, VedioActivity.class);
                    intent.putExtra("url", mList.get(position).getUrl());
                    intent.putExtra("table_id", mList.get(position).getAid());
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
        // the first call comes from the base class on start-up and is skipped
        if (!hasInit) {
            hasInit = true;
            return;
        }


        // Later calls, including further pages, are refused with a prompt while no keyword is set.
        if (TextUtils.isEmpty(text)) {
            showToast("请输入内容");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        mProgressDao.showProgress(mContext);
        params.put("keywords", "" + text);
        params.put("cate_id", "" + cate_id);
        sendNetRequest("http://auto.example/index.php?r=api-explore/search/list", params, this);

    }

    /**
     * Appends the keyword and rewrites the whole list as one JSON array, so searching the same
     * word twice stores it twice; empty keywords are ignored.
     */
    void saveSearch(String search){
        if(TextUtils.isEmpty(search)){
            return;
        }
        searchList.add(search);
        String json = GsonForBean.gsonString(searchList);
        PreferencesUtils.setPreferences(mContext, "search_history", json);
    }

    @Override
    public void onSuccessResponse(String response) {
        // The base handling runs first, so the no-data check below sees the state it left behind.
        super.onSuccessResponse(response);
        if(!TextUtils.isEmpty(response)){
            saveSearch(text);
            // INVISIBLE hides the panel but keeps its space in the layout.
            layout_history.setVisibility(View.INVISIBLE);
            if(layout_no_data != null && layout_no_data.getVisibility() == View.VISIBLE){
                showToast("暂时未找到结果");
            }
        }
    }

    @Override
    protected DataTempList<ArticleBean> getDataTempList(String response) {
        // Parses the reply as a list of ArticleBean and also keeps it in the inherited
        // dataTempList field.
        return dataTempList = new GsonUtils<>(ArticleBean.class, response).fromJsonList();
    }

}
