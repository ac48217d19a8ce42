/*
 * Sets up the home header's banner carousel: initSlidePager attaches an AdSlideAdapter to the
 * header's SlideViewPager, jumps to page 1000 when there are banners and then calls initSliding.
 * initSliding adds one dot per banner to dot_layout and registers a page listener that stores the
 * page in currentPage and highlights the dot at page modulo banner count. The header must already
 * be inflated, since both methods look up slide_pager and dot_layout in it.
 */
package cn.com.rendavia.auto.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.BannerBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.views.SlideViewPager;

import java.util.List;

public class MainSlideInit {
    private int currentPage = 0;
    private ImageView[] dots_image = null;
    private ViewGroup dot_layout = null;
    private boolean isPause = false;

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public void initSliding(final Context context, View header, final List<BannerBean> listPic) {
        //初始化滚动广告
        LogUtil.i("" + listPic);
        // Dots are appended to dot_layout without clearing it, so each call adds another full set.
        dot_layout = (ViewGroup) header.findViewById(R.id.dot_layout);
        final SlideViewPager slidePager = (SlideViewPager) header.findViewById(R.id.slide_pager);
        dots_image = new ImageView[listPic.size()];


        //　选择小圆点
        if (listPic.size() > 0) {
        }

        for (int i = 0; i < listPic.size(); i++) {
            ImageView iv = new ImageView(context);
            // Each dot is 15 by 15 px with 10 px on both sides; the last dot gets no right margin,
            // so the row ends flush.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            if (i == listPic.size() - 1) {
                layoutParams.setMargins(10, 0, 0, 0);
            } else {
                layoutParams.setMargins(10, 0, 10, 0);
            }
            iv.setLayoutParams(layoutParams);
            dots_image[i] = iv;

            // Only the first dot starts selected; the page listener below moves the highlight.
            if (i == 0) {
                dots_image[i].setBackgroundResource(R.drawable.header_dot_select);
            } else {
                dots_image[i].setBackgroundResource(R.drawable.header_dot_nor);
            }

            dot_layout.addView(dots_image[i]);


            //小圆点初始化完成
        }

        new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (!isPause) {
                    slidePager.setCurrentItem(++currentPage);
                }

                super.handleMessage(msg);
            }
        };

        //滚动监听
        slidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;

                for (int a = 0; a < listPic.size(); a++) {
                    // Pages are virtual, so the lit dot is the page modulo the banner count, e.g.
                    // page 1001 with 3 banners lights dot 2.
                    if (a == currentPage % listPic.size()) {
                        dots_image[a].setBackgroundResource(R.drawable.header_dot_select);
                    } else {
                        dots_image[a].setBackgroundResource(R.drawable.header_dot_nor);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        if (slidePager.getAdapter() != null) {
            slidePager.getAdapter().notifyDataSetChanged();
        }
    }

    public void initSlidePager(Context mContext, View header, List<BannerBean> mSlideList) {
        LogUtil.e("  mSlideList=   " + mSlideList);
        LogUtil.e("  mSlideList=   " + mSlideList);
        LogUtil.e("  mSlideList=   " + mSlideList);
        LogUtil.e("  mSlideList=   " + mSlideList);

        // 主页头部的滚动图片广告
        SlideViewPager slidePager = (SlideViewPager) header.findViewById(R.id.slide_pager);

        slidePager.setNestedpParent((ViewGroup) slidePager.getParent());
        AdSlideAdapter slideAdapter = new AdSlideAdapter(mContext, mSlideList);
        slidePager.setAdapter(slideAdapter);
        LogUtil.e("onCreateView slideAdapter");

        if (mSlideList != null && mSlideList.size() > 0) {
            // Starting at page 1000 leaves room to swipe backward in the looping adapter; with 4
            // banners page 1000 shows banner 0.
            slidePager.setCurrentItem(1000);
        }

        // 设置幻灯片底部的小圆点
        if (mSlideList != null) {
            initSliding(mContext, header, mSlideList);
        }
    }
}
