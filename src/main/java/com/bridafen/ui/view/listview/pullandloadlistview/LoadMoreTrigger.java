package com.bridafen.ui.view.listview.pullandloadlistview;

import android.widget.AbsListView;

/**
 * Scroll listener of the load-more list views: asks for more rows when the last row shows. It asks
 * once, then waits for loadMoreComplete(). A scroll listener set from outside still gets every
 * scroll event.
 */
class LoadMoreTrigger implements AbsListView.OnScrollListener {

    /**
     * Asks for more rows; null stops asking.
     */
    Runnable onLoadMore;
    AbsListView.OnScrollListener outsideListener;
    private boolean isLoadingMore = false;

    void loadMoreComplete() {
        isLoadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outsideListener != null) {
            outsideListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outsideListener != null) {
            outsideListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (onLoadMore != null && !isLoadingMore && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoadingMore = true;
            onLoadMore.run();
        }
    }
}
