/*
 * Feeds banner pages to a ViewPager as a loop: the page count is the banner count times 3,000,000,
 * and each page position is reduced modulo the banner count to pick its banner. instantiateItem
 * inflates a page, loads the banner image through GlideUtils, adds the page to the container and
 * returns the view itself as the page key. isViewFromObject compares that key by identity and
 * destroyItem removes it. A click on the image reads the banner's redirect type and either shows a
 * toast or starts an activity with the banner's url.
 */
package cn.com.rendavia.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.VedioActivity;
import cn.com.rendavia.auto.activity.job.ResumeListActivity;
import cn.com.rendavia.auto.bean.BannerBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.ToastUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.List;

public class AdSlideAdapter extends PagerAdapter {

    private List<BannerBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public AdSlideAdapter(Context mContext, List<BannerBean> mListSlide) {
        this.mList = mListSlide;
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The large multiple lets the user swipe for a long time in both directions from a middle
        // start page; with 4 banners this is 12,000,000 pages. The product fits in an int only for
        // up to 715 banners, and an empty list gives 0 pages.
        return mList.size() * 3000000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    static class ViewHolder {
        public ImageView icon_iv;

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        View view = null;

        // With no banners nothing is inflated and null is returned as the page key.
        if (mList.size() != 0) {
            if (mContext != null) {
                ((Activity) mContext).getLocalClassName();
            }

            // Maps the virtual page to a real banner, e.g. position 1000 with 3 banners gives 1000
            // % 3 = 1.
            final int index = position % mList.size();


            view = mInflater.inflate(R.layout.item_main_slide, null);
            ImageView icon_iv = (ImageView) view
                    .findViewById(R.id.viewpage_image);
            if (mContext != null) {
                GlideUtils.loadBig(mContext, mList.get(index).getImg(), icon_iv);
            }

            // The page was inflated without a parent, so its size is given here to fill the pager.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            icon_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    LogUtil.i("mList====" + mList);
                    LogUtil.i("index====" + index);
                    LogUtil.i("index====" + index);
                    LogUtil.i("index====" + index);
                    LogUtil.i("index====" + index);
                    LogUtil.i("index====" + index);
                    LogUtil.i("index====" + index);

                    // The size is read again at click time, so the list must still hold at least
                    // one banner when the click arrives.
                    int index = position % mList.size();

                    int type = mList.get(index).getRedirect_type();


                    LogUtil.i("============跳转===type===========" + type);
                    LogUtil.i("============跳转===type===========" + type);
                    LogUtil.i("============跳转===type===========" + type);

                    // Type 32 and types 1, 100 and 1000 start an activity with the banner url
                    // under the key url; the video types also pass the ad id as table_id, and
                    // unlisted types do nothing.
                    switch (type) {
                        case 0://无跳转
                            ToastUtils.showToast(mContext, "这页无跳转");
                            break;

                        case 32://简历列表
                            Intent intent = new Intent(mContext, ResumeListActivity.class);
                            intent.putExtra("url", mList.get(index).getUrl());
                            mContext.startActivity(intent);
                            break;

                        case 6://探索

                            ToastUtils.showToast(mContext, "探索");

                            break;


                        case 1://视频
                        case 1000://视频
                        case 100://视频
                            Intent intent1 = new Intent(mContext, VedioActivity.class);
                            intent1.putExtra("url", mList.get(index).getUrl());
                            intent1.putExtra("table_id", mList.get(index).getAd_id());
                            mContext.startActivity(intent1);
                            break;

                        default:
                            break;
                    }

                }
            });
        }


        return view;
    }
}
