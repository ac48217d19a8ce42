/*
 * List adapter for article rows showing image, title and hit count, bound from the inherited mList
 * on each getView call; unlike CacusListAdapter it uses its own layout, loads with
 * GlideUtils.loadDef and adds the hits field.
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

public class ChatListAdapter extends MyBaseAdapter<ArticleBean> {
    public ChatListAdapter(Context mContext, List<ArticleBean> mList) {
        super(mContext, mList);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_chat, null);
        }
        ImageView img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
        TextView txt_title = (TextView) convertView.findViewById(R.id.txt_title);


        GlideUtils.loadDef(mContext, mList.get(position).getImg(), img_pic);
        txt_title.setText(mList.get(position).getArticle_title());

        TextView txt_hits = (TextView) convertView.findViewById(R.id.txt_hits);
        // Concatenating with an empty string makes this a text value, so setText never treats the
        // count as a string resource id.
        txt_hits.setText(""+mList.get(position).getHits());
        return convertView;
    }


}
