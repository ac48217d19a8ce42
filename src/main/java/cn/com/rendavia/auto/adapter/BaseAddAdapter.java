/*
 * Grid adapter for picking up to maxLength photos: it shows one cell per photo plus a trailing add
 * button while there is room, loading photos with Glide and the add icon through GlideUtils. The
 * small percentage, when set, shrinks the image of each newly inflated cell.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class BaseAddAdapter<String> extends BaseAdapter {
    protected Context mContext;
    protected List<String> mList;
    protected int maxLength;// 最大的照片数目
    protected int small = 0;

    public void setSmall(int small) {
        this.small = small;
    }

    /**
     * Replaces the list without notifying observers; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    protected LayoutInflater mInflater;


    public BaseAddAdapter(Context context, List<String> data, int maxPicNum) {
        this.mContext = context;
        this.mList = data;
        this.maxLength = maxPicNum;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        //列表数目
        int length = mList.size();
        // Example with maxLength 9: no photos gives 1 cell (the add button), 3 photos give 4, and
        // 9 photos give 9 with no add button; a list longer than maxLength keeps its own size.
        if (length == 0) {

            length = 1;

        } else if (length < maxLength) {
            length++;

        } else if (length == maxLength) {
            length = maxLength;
        }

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

                // Scaling applies only when the cell is first inflated, so recycled cells keep it;
                // e.g. 200 px at small 60 becomes 120 px.
                params.height = (params.height * small) / 100;
                params.width = (params.width * small) / 100;

            }
        } else {
            img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
        }
        // Positions past the last photo are the add button, drawn with FIT_CENTER instead of the
        // photos' CENTER_CROP.
        if (position < mList.size()) {
            img_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(mList.get(position)).into(img_pic);
        } else {
            GlideUtils.loadDef(mContext, R.drawable.icon_img_add, img_pic);
            img_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return convertView;
    }
}
