/*
 * Drives a header image pager and its row of dots. initSlidePager gives the pager an adapter over
 * the banner list and jumps to a high page index. initSlideView then builds one dot per banner and
 * keeps the selected dot in step with the page. Auto-scroll is a loop on the handler: postRun
 * waits two seconds and sends the message code, and handleMessage advances the page and calls
 * postRun again. The started flag and the attach listener stop the loop when the pager leaves the
 * window and restart it when the pager comes back.
 */
package cn.com.rendavia.auto.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.adapter.AdSlideAdapter;
import cn.com.rendavia.auto.bean.BannerBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.views.SlideViewPager;

import java.util.List;

public class BannerSlideInit {

    SlideViewPager slidePager ;
    /**
     * Last page index reported by onPageSelected; handleMessage pre-increments it to pick the next
     * page.
     */
    private int currentPage = 0;
    private ImageView[] dots_image = null;
    private ViewGroup dot_layout = null;
    /**
     * Message code that handleMessage matches; any other message sent to this handler is only
     * logged.
     */
    private int what = 10100;
    /**
     * Set by the first postRun; only after that does reattaching to the window restart the loop.
     */
    private boolean started = false;

    /**
     * Holds the auto-scroll while the pager is off the window and resumes it once it is back.
     */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (started) {
                // Clears any pending post first, so reattaching never leaves two two-second chains
                // running at once.
                handler.removeCallbacksAndMessages(null);
                postRun();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Dropping all callbacks and messages ends the loop, because each step is only
            // scheduled by the step before it.
            handler.removeCallbacksAndMessages(null);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * object must be created on a thread with a looper, such as the main thread.
     */
    final  Handler handler = new  Handler() {
        @Override
        public void handleMessage(Message msg){
            LogUtil.i("=========msg==========" +msg);
            if (what == msg.what) {
                LogUtil.i("========更新=========" + msg);
                // Pre-increment moves one page past the last selected page; setCurrentItem then
                // fires onPageSelected, which stores that index back into currentPage.
                slidePager.setCurrentItem(++currentPage);
                postRun();
            }
        }
    };
    public void postRun() {
        LogUtil.i("=========postRun==========" );
        // Marks the loop as running, then schedules the next step; the first step is also delayed
        // two seconds, so the first page stays up that long.
        started = true;
        // 时间间隔, 开始的消息也延时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("=========obtainMessage===1=======" );
                handler.sendEmptyMessage(what);
            }}, 2000);
    }

    public void initSlideView(Context mContext,View header,List<BannerBean> listPic) {
        dot_layout = (ViewGroup) header.findViewById(R.id.dot_layout);
        slidePager = (SlideViewPager) header.findViewById(R.id.slide_pager);
        // Removing before adding keeps the listener registered only once when this method runs
        // again on the same pager.
        slidePager.removeOnAttachStateChangeListener(attachListener);
        slidePager.addOnAttachStateChangeListener(attachListener);
        //点
        dots_image = new ImageView[listPic.size()];
        if (listPic.size() > 0)
        {
        }
        // One dot per banner, 15 by 15 raw pixels with 10 pixels on each side; with an empty list
        // the loop never runs and no dots appear.
        for (int i = 0; i < listPic.size(); i++) {
            dots_image[i] = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,
                    15);

            params.setMargins(10, 0, 10, 0);//4个参数按顺序分别是左上右下
            dots_image[i].setLayoutParams(params);
            if (i == 0)
                dots_image[i]
                        .setBackgroundResource(R.drawable.header_dot_select);
            else
                dots_image[i]
                        .setBackgroundResource(R.drawable.header_dot_nor);

            dot_layout.addView(dots_image[i]);
        }
        //ViewPager点点的切换
        slidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                for (int j = 0; j < listPic.size(); j++) {
                    // The modulo maps the pager index back onto a dot: with three banners, page
                    // 1001 gives 1001 % 3 = 2, so the third dot is selected. For an empty list the
                    // loop body never runs, so the modulo never divides by zero.
                    if (j == currentPage % listPic.size())
                        dots_image[j]
                                .setBackgroundResource(R.drawable.header_dot_select);
                    else
                        dots_image[j]
                                .setBackgroundResource(R.drawable.header_dot_nor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Refreshes an adapter the pager already holds, such as the one set by initSlidePager, so
        // it redraws with current data.
        if (null != slidePager.getAdapter()) {
            slidePager.getAdapter().notifyDataSetChanged();
        }

    }

    public void initSlidePager(Context mContext,View header,List<BannerBean> mSlideList){

        slidePager = (SlideViewPager) header.findViewById(R.id.slide_pager);
        AdSlideAdapter slideAdapter = new AdSlideAdapter(mContext, mSlideList);
        slidePager.setAdapter(slideAdapter);
        if (mSlideList != null)
        {
            if (mSlideList.size() > 0)
            {
                // Starts at index 1000 rather than 0, for example 1000 % 3 = 1 with three banners;
                // skipped when the list is null or empty.
                slidePager.setCurrentItem(1000);
            }
        }
        // Runs after setAdapter, so the notifyDataSetChanged step in initSlideView finds this
        // adapter.
        initSlideView(mContext,header,mSlideList);
    }


}
