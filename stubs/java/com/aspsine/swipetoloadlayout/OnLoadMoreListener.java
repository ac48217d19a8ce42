// Stand-in for the SwipeToLoadLayout library (not served by any registry).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
