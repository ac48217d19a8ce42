/*
 * Shows order pictures in a pager that appears endless, by repeating the same list many times
 * over.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.List;

/**
 * The pictures of an order detail as endless pages: page n shows picture n % count, so
 * PurchaseDetailSlideInit can start at page 1000 and slide either way.
 */
public class PurchaseSlideAdapter extends PagerAdapter {

    private List<String> mList;
    private Context mContext;

    public PurchaseSlideAdapter(Context mContext, List<String> listPic) {
        this.mContext = mContext;
        this.mList = listPic;
    }

    @Override
    public int getCount() {
        // Four pictures give 12,000,000 pages; an empty or null list gives 0 pages, so
        // instantiateItem never divides by a zero size.
        return mList == null ? 0 : mList.size() * 3000000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Page 1000 with four pictures shows 1000 % 4 = 0, the first picture; page 1001 shows the
        // second.
        GlideUtils.loadBig(mContext, mList.get(position % mList.size()), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }
}
