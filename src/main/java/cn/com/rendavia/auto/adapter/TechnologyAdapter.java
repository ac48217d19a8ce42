/*
 * Maps each ArticleBean to an item_list_technology row showing its title, hit count and creation
 * time as plain text.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.ArticleBean;

import java.util.List;

public class TechnologyAdapter extends MyBaseAdapter<ArticleBean> {


    public TechnologyAdapter(Context mContext, List<ArticleBean> mList) {
        super(mContext, mList);
    }

    /**
     * Sets all three text views on every call, so a recycled convertView shows only the current
     * article.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_technology, null);
        }


        TextView txt_title = (TextView)convertView.findViewById(R.id.txt_title);
        txt_title.setText(mList.get(position).getArticle_title());


        TextView txt_hits = (TextView)convertView.findViewById(R.id.txt_hits);
        // The "" prefix turns the hit count into a String, so setText takes it as text whatever
        // its type and never as a resource id.
        txt_hits.setText(""+mList.get(position).getHits());

        TextView txt_time = (TextView)convertView.findViewById(R.id.txt_time);
        txt_time.setText(mList.get(position).getCreate_time());

        return convertView;
    }
}
