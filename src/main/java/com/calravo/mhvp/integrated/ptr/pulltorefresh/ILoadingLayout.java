/*
 * Declares the setters a loading layout must provide for its pull, release and refreshing labels,
 * loading drawable, last-updated label and text typeface.
 */
package com.calravo.mhvp.integrated.ptr.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Methods that are required by the loading layouts.
 */
public interface ILoadingLayout {

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setPullLabel(CharSequence pullLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setLoadingDrawable(Drawable drawable);

	void setLastUpdatedLabel(CharSequence label);

    void setTextTypeface(Typeface tf);
}
