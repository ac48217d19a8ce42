// Stand-in for FlycoBanner's BaseBanner (not served by any registry): a pager with one page per
// item of mDatas, each made by the subclass's onCreateItemView, and a title bar at the bottom that
// the subclass fills through onTitleSlect for the page shown.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    protected final ViewPager pager;
    protected final TextView titleView;

    public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x55000000);
        titleView.setPadding(16, 8, 16, 8);
        titleView.setSingleLine(true);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(titleView, lp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per item, and pages never turn by themselves; FlycoBanner's banner
                // scrolls on its own once started.
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View item = onCreateItemView(position);
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /** The view of the page at position, made from mDatas.get(position). */
    public abstract View onCreateItemView(int position);

    /** Fills the title bar for the page at position. */
    public abstract void onTitleSlect(TextView tv, int position);

    protected void showPage(int position) {
        onTitleSlect(titleView, position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pager.getAdapter().notifyDataSetChanged();
        if (!mDatas.isEmpty()) {
            showPage(pager.getCurrentItem());
        }
    }
}
