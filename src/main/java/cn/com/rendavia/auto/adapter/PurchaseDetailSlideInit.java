/*
 * Drives an auto-advancing image slider with dot indicators. initSlidePager sets a
 * PurchaseSlideAdapter, jumps to page 1000 when there are pictures and then calls initSlideView,
 * which adds one dot per picture, starts the timer and tracks page changes. postRun posts a
 * runnable that sends message 1010 after 2000 ms, and the handler advances currentPage and calls
 * postRun again. currentPage is shared by the handler, the page listener and initSlidePager.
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
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.views.SlideViewPager;

import java.util.List;

public class PurchaseDetailSlideInit {
    /**
     * 当前页面
     */
    private int currentPage = 0;


    /**
     * 显示的点
     */
    private ImageView[] dots_image = null;

    /**
     * viewpager
     *
     */
    ViewPager slidePager;

    /**
     * 放置dot的布局
     */
    private ViewGroup dot_layout = null;

    private boolean isScrolling = false;

    private long time;


    /**
     * Without a Looper argument the Handler uses the looper of the thread that constructs it, so
     * this object must be built on a thread that has one, such as the main thread. A 1010 message
     * advances the page only when isScrolling is false and more than 1500 ms have passed since
     * time, and it always schedules the next tick.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            LogUtil.i("=========msg==========" + msg);
            switch (msg.what) {
                case 1010:
                    if (!isScrolling) {
                        LogUtil.i("========更新=========" + msg);
                        if (System.currentTimeMillis() - time > 1500) {
                            slidePager.setCurrentItem(++currentPage);
                        }
                    }
                    postRun();
                    break;

                default:
                    break;
            }

        }
    };

    public void postRun() {
        LogUtil.i("=========postRun==========");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //在runnable里面发送消息
                LogUtil.i("=========obtainMessage===1=======");
                handler.sendEmptyMessage(1010);
            }
        }, 2000);
    }
    public void initSlideView(Context context, View view,List<String> listPic) {



        //放置dot
        dot_layout = (ViewGroup) view.findViewById(R.id.dot_layout);
        slidePager = (ViewPager)view. findViewById(R.id.slide_pager);

        // 根据数据加dot
        dots_image = new ImageView[listPic.size()];
        if (listPic.size() > 0) {

        }
        for (int i = 0; i < listPic.size(); i++) {
            // 循环加入dot
            dots_image[i] = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15,15);

            layoutParams.setMargins(10, 0, 10, 0);
            dots_image[i].setLayoutParams(layoutParams);

            if (i == 0) {
                // 第一个页面需要初始化
                dots_image[i].setBackgroundResource(R.drawable.header_dot_select);
            } else {
                dots_image[i].setBackgroundResource(R.drawable.header_dot_nor);
            }

            // 加入dot
            dot_layout.addView(dots_image[i]);
        }

        postRun();
        // Clearing all callbacks before posting again leaves a single loop running after a
        // reattach, and detaching stops the loop.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.removeCallbacksAndMessages(null);
                postRun();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });

        //监听页面
        slidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {

                currentPage = arg0;
                for (int i = 0; i < listPic.size(); i++) {
                    // The page index is reduced modulo the picture count, so page 1001 with 3
                    // pictures selects dot 2. With no pictures the loop body never runs, so no
                    // modulo by zero occurs.
                    if (i == currentPage % listPic.size()) {
                        dots_image[i].setBackgroundResource(R.drawable.header_dot_select);
                    } else {
                        dots_image[i].setBackgroundResource(R.drawable.header_dot_nor);
                    }

                }

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });




        if (slidePager.getAdapter() != null) {
            slidePager.getAdapter().notifyDataSetChanged();
        }




    }

    public void initSlidePager(Context mContext, View header,List<String> listPic) {
        // This local pager shadows the field; the field is assigned in initSlideView from the same
        // view id.
        SlideViewPager slidePager=(SlideViewPager) header.findViewById(R.id.slide_pager);
        if (0 == 0) {
            PurchaseSlideAdapter slideAdapter = new PurchaseSlideAdapter(
                    mContext, listPic);
            slidePager.setAdapter(slideAdapter);
        }

        if (null != listPic && listPic.size() > 0) {
            // currentPage is kept equal to the pager item, so the handler's ++currentPage
            // continues from 1001.
            slidePager.setCurrentItem(1000);
            currentPage = 1000;
        }

        initSlideView(mContext,header,listPic);

    }
}
