/*
 * Read-only photo grid adapter: one cell per list item with no add button, each image loaded with
 * Glide and center-cropped. Cell inflation and the optional percentage shrink through small work
 * the same way as in BaseAddAdapter, and both use the image_item_image_add layout.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class BaseNoAddAdapter<String> extends BaseAdapter {
    protected Context mContext;
    protected List<String> mList;
    protected int maxLength;// 最大的照片数目
    protected int small = 0;

    public void setSmall(int small) {
        this.small = small;
    }

    /**
     * Swapping the list does not notify observers; call notifyDataSetChanged afterwards.
     */
    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    protected LayoutInflater mInflater;


    public BaseNoAddAdapter(Context context, List<String> data, int maxPicNum) {
        this.mContext = context;
        this.mList = data;
        this.maxLength = maxPicNum;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        //列表数目
        int length = mList.size();

        return length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ImageView img_pic;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.image_item_image_add, null);
            img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
            if (small > 0) {
                ViewGroup.LayoutParams params = img_pic.getLayoutParams();

                // Percentage shrink of the layout's sizes, done once per inflated cell, e.g. small
                // 50 halves a 160 px image to 80 px.
                params.height = (params.height * small) / 100;
                params.width = (params.width * small) / 100;

            }
        } else {
            img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
        }

        img_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(mList.get(position)).into(img_pic);
        return convertView;
    }
}
