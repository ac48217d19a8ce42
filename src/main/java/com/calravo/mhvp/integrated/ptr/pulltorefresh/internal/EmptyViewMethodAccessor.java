/*
 * Declares two methods that each take an empty view, one named as internal.
 */
package com.calravo.mhvp.integrated.ptr.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
