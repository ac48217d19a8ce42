/*
 * Supplies grid cells for video articles through GridViewWithHeaderBaseAdapter. getItemCount and
 * getItem read the list given to the constructor, getItemView fills an item_list_video cell, and
 * setPaddingAndMargin spaces each left and right pair. Tapping a cell's picture opens
 * VedioActivity with the article's url and aid.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.VedioActivity;
import cn.com.rendavia.auto.bean.ArticleBean;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.calravo.mhvp.core.MagicHeaderUtils;
import com.calravo.mhvp.core.tabs.GridViewWithHeaderBaseAdapter;

import java.util.List;

public class VedioAdapter extends GridViewWithHeaderBaseAdapter {

     /**
     * 上下文
     */
    private Context mContext;

     /**
     * 列表数据
     */
    protected List<ArticleBean> mList;


    /** 构造函数
     * @param context 上下文
     * @param list_data 列表数据
     */
    public VedioAdapter(Context context, List<ArticleBean> list_data) {
        super(context);
        mContext = context;
        mList = list_data;
    }

    @Override
    protected void setPaddingAndMargin(View leftView, View rightView, int columnIndex) {
        super.setPaddingAndMargin(leftView, rightView, columnIndex);
        // Outer edges get 5 dp and the inner sides get half of it, so two adjacent cells add up to
        // the same 5 dp gap. If dp2px returns 15, the inner padding is 7, because int division
        // drops the half.
        int _5dp = MagicHeaderUtils.dp2px(mContext, 5);
        leftView.setPadding(_5dp, 0, _5dp / 2, 0);
        rightView.setPadding(_5dp / 2, 0, _5dp, 0);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_video, null);
        }


        ImageView img_pic = (ImageView)convertView. findViewById(R.id.img_pic);
        TextView txt_title = (TextView)convertView.findViewById(R.id.txt_title);

        //对数据进行加载

        GlideUtils.loadDef(mContext,mList.get(position).getImg(),img_pic);

        txt_title.setText(mList.get(position).getArticle_title());


         TextView  txt_hits = (TextView) convertView.findViewById(R.id.txt_hits);
        txt_hits.setText(""+mList.get(position).getHits());


        // A new listener is set on each bind and replaces the one from any earlier row; it
        // captures this call's final position. The bounds check guards against a list that shrank
        // after binding.
        img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入视频播放的界面
                if (position >= 0 && position < mList.size()) {
                    Intent intent = new Intent(mContext, VedioActivity.class);
                    // Extras are read back by key, so url and table_id must match the keys the
                    // receiving activity reads.
                    intent.putExtra("url", mList.get(position).getUrl());
                    intent.putExtra("table_id", mList.get(position).getAid());
                    mContext.startActivity(intent);
                }



            }
        });


        return convertView;
    }

     @Override
     public ArticleBean getItem(int position) {
        return mList.get(position);
    }

     /**
      * Every position reports id 0, so ids cannot tell items apart.
      */
     @Override
     public long getItemId(int arg0) {
        return 0;
    }
}
