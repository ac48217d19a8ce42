/*
 * Binds each ArticleBean to an item_list_operate row: title, author as the source, hit count, and
 * the image passed to GlideUtils.loadDef with the picture view.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.ArticleBean;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.List;

public class TradeListAdapter extends MyBaseAdapter<ArticleBean> {


    public TradeListAdapter(Context mContext, List<ArticleBean> mList) {
        super(mContext, mList);
    }

    /**
     * Every view is rewritten on each call, since convertView may come back from another position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_operate, null);
        }

        TextView txt_title = (TextView)convertView.findViewById(R.id.txt_title);
        txt_title.setText(mList.get(position).getArticle_title());


        TextView txt_source = (TextView)convertView.findViewById(R.id.txt_source);
        txt_source.setText(mList.get(position).getAuthor());

        ImageView img_pic = (ImageView)convertView.findViewById(R.id.img_pic);
        //对数据进行加载
        GlideUtils.loadDef(mContext,mList.get(position).getImg(),img_pic);


        TextView txt_hits = (TextView)convertView.findViewById(R.id.txt_hits);
        // Concatenation makes the hit count a String; a null value would show as null.
        txt_hits.setText(""+mList.get(position).getHits());




        return convertView;
    }
}
