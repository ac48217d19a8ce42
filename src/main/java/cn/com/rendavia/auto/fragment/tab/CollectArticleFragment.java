/*
 * Shows the user's collected articles in a paged list built on ICBaseRecyclerFragment.
 * getDataByPage asks the collection endpoint for one page with type "article", and getDataTempList
 * parses the reply into ArticleBean items. The adapter shows each article's title, hit count and
 * creation time. Tapping a row opens VedioActivity for that article. sendReq drops an article from
 * the list at once and then sends the collect toggle request, with a toast that depends on the
 * returned collect flag.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.VedioActivity;
import cn.com.rendavia.auto.bean.ArticleBean;
import cn.com.rendavia.auto.bean.CollectBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class CollectArticleFragment extends ICBaseRecyclerFragment<ArticleBean> {
    @Override
    protected CommonAdapter<ArticleBean> getAdapter() {
        // The adapter wraps mList directly, so changes to mList show up after a matching notify
        // call.
        mAdapter = new CommonAdapter<ArticleBean>(mContext, R.layout.item_list_technology, mList) {
            @Override
            public void convert(ViewHolder holder, final ArticleBean t, final int index) {
                holder.setText(R.id.txt_title, t.getArticle_title());
                // Concatenating with "" turns the numeric values into Strings for the text
                // overload of setText.
                holder.setText(R.id.txt_hits, "" + t.getHits());
                holder.setText(R.id.txt_time, "" + t.getCreate_time());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, VedioActivity.class);
                // The activity receives the article's url and its aid under the key "table_id".
                intent.putExtra("url", mList.get(position).getUrl());
                intent.putExtra("table_id", mList.get(position).getAid());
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
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a String because every parameter in the map is a String.
        params.put("page", "" + page);
        params.put("type", "article");
        // Passing this makes the fragment the listener, so the base class's response handling
        // receives the page.
        sendNetRequest("http://api.example/index.php?r=api-user/user/collect", params, this);
    }

    @Override
    protected DataTempList<ArticleBean> getDataTempList(String response) {
        // The parsed result is returned and also stored in the dataTempList field.
        return dataTempList = new GsonUtils<>(ArticleBean.class, response).fromJsonList();
    }
    public void sendReq(int position) {
        Map<String, String> params = new HashMap<>();
        // The aid is read before the row is removed; after remove(position), that index refers to
        // the next item.
        params.put("table_id", "" + mList.get(position).getAid());
        // The row disappears from the list before the server answers, and notifyItemRemoved
        // animates only that row.
        mList.remove(position);
        mAdapter.notifyItemRemoved(position);
        sendNetRequest("http://api.example/index.php?r=api-user/collect/article", params, new NetResponseListener() {

            @Override
            public void onSuccessResponse(String response) {
                DataTemplant<CollectBean> dataTemplant = new GsonUtils<>(CollectBean.class, response).fromJson();
                // A toast appears only for a non-null reply with error_code 200. collect == 1
                // means the article is now collected; any other value means the collection was
                // cancelled.
                if (dataTemplant != null && dataTemplant.getError_code() == 200) {
                    CollectBean collectBean = dataTemplant.getData();
                    if (collectBean.getCollect() == 1) {
                        showToast("搜藏成功");
                    } else {
                        showToast("取消搜藏成功");
                    }
                }
            }

            @Override
            public void onErrorResponse(String message, boolean isjson) {

            }
        });
    }
}
