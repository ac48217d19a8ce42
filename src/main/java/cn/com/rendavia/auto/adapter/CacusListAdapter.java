/*
 * List adapter showing one article per row with its image, loaded through GlideUtils.loadBig, and
 * its title, reading rows from the mContext and mList it inherits from MyBaseAdapter.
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

public class CacusListAdapter extends MyBaseAdapter<ArticleBean> {

    public CacusListAdapter(Context mContext, List<ArticleBean> mList) {
        super(mContext, mList);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, but its image and title views are looked up again on every
        // call and both are overwritten, so no old content stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_cacus, null);
        }
        ImageView img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
        TextView txt_title = (TextView) convertView.findViewById(R.id.txt_title);


        GlideUtils.loadBig(mContext, mList.get(position).getImg(), img_pic);

        txt_title.setText(mList.get(position).getArticle_title());
        return convertView;
    }
}
