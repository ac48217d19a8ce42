/*
 * Fills the item_list_trade row for each ArticleBean. The image goes to GlideUtils.loadBig with
 * the picture view, and the title and summary go into the two text views.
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

public class OperateListAdapter extends MyBaseAdapter<ArticleBean> {


    public OperateListAdapter(Context mContext, List<ArticleBean> mList) {
        super(mContext, mList);
    }

    /**
     * Reuses convertView when one is given and overwrites all three views each time, so a recycled
     * row never keeps an old article.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_trade, null);
        }


        ImageView img_pic = (ImageView)convertView.findViewById(R.id.img_pic);
        TextView txt_title = (TextView)convertView.findViewById(R.id.txt_title);


        //对数据进行加载

        GlideUtils.loadBig(mContext,mList.get(position).getImg(),img_pic);

        txt_title.setText(mList.get(position).getArticle_title());



        TextView txt_content = (TextView)convertView.findViewById(R.id.txt_content);

        // Concatenating with "" yields a String even when the summary is null, which then shows as
        // the text null.
        txt_content.setText(""+mList.get(position).getSummary());





        return convertView;
    }
}
