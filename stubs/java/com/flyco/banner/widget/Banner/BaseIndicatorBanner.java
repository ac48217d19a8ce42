// Stand-in for FlycoBanner's BaseIndicatorBanner (not served by any registry): BaseBanner with a
// row of dots at the bottom right, one per item, the one of the page shown drawn solid.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private final LinearLayout indicator;

    /**
     * No indicator attributes are read from the layout, so the dot size, spacing and colours are
     * fixed here, where the library takes them from its own attributes.
     */
    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        indicator = new LinearLayout(context);
        indicator.setPadding(16, 16, 16, 16);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(indicator, lp);
    }

    @Override
    protected void showPage(int position) {
        super.showPage(position);
        if (indicator.getChildCount() != mDatas.size()) {
            indicator.removeAllViews();
            for (int i = 0; i < mDatas.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(12, 12);
                dp.leftMargin = 8;
                indicator.addView(dot, dp);
            }
        }
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
    }
}
