/*
 * Renders each ArticleBean as an item_list_refit row with its title, its hit count and up to three
 * thumbnails taken from the article's image list.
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

public class RefitListAdapter extends MyBaseAdapter<ArticleBean> {


    public RefitListAdapter(Context mContext, List<ArticleBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_refit, null);
        }

        TextView txt_title = (TextView)convertView.findViewById(R.id.txt_title);
        txt_title.setText(mList.get(position).getArticle_title());

        TextView txt_hits = (TextView)convertView.findViewById(R.id.txt_hits);
        txt_hits.setText(""+mList.get(position).getHits());

        // The three slots are gathered into an array so that one loop can fill them by index.
        ImageView[] images = new ImageView[3];
        images[0] = (ImageView)convertView.findViewById(R.id.img_item_1);
        images[1] = (ImageView)convertView.findViewById(R.id.img_item_2);
        images[2] = (ImageView)convertView.findViewById(R.id.img_item_3);


        // Slot i loads image i when the list exists and has more than i entries, and otherwise
        // shows R.drawable.def. With two images, slots 0 and 1 load and slot 2 gets the default,
        // which also replaces a picture left in a recycled row. Entries are cast to String, so a
        // non-String element throws ClassCastException.
        for (int i=0;i<3;i++){
            if (mList.get(position).getImgs()!=null&&i<mList.get(position).getImgs().size()){
                //对数据进行加载
                GlideUtils.loadDef(mContext,(String) mList.get(position).getImgs().get(i),images[i]);
            }else {
                images[i].setImageResource(R.drawable.def);
            }
        }





        return convertView;
    }
}
