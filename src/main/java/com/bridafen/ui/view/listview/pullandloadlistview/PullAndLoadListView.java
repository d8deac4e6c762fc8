/*
 * This uses the same scroll-listener wiring as LoadMoreListView, on top of PullToRefreshListView.
 * Pull-to-refresh comes from the parent's onTouchEvent rather than from scrolling, so the two
 * features do not share a listener. Refresh and load-more each keep their own flag and wait for
 * their own completion call.
 */
package com.bridafen.ui.view.listview.pullandloadlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshListView that also asks its listener for more rows when its last row shows (see
 * LoadMoreTrigger).
 */
public class PullAndLoadListView extends PullToRefreshListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final LoadMoreTrigger loadMoreTrigger = new LoadMoreTrigger();

    public PullAndLoadListView(Context context) {
        super(context);
        super.setOnScrollListener(loadMoreTrigger);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(loadMoreTrigger);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(loadMoreTrigger);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // This is not passed to super, because that would replace the trigger; the trigger
        // forwards every event to this listener.
        loadMoreTrigger.outsideListener = l;
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener onLoadMoreListener) {
        // A null listener clears the Runnable, so onScroll stops asking.
        loadMoreTrigger.onLoadMore = (onLoadMoreListener == null) ? null : onLoadMoreListener::onLoadMore;
    }

    public void onLoadMoreComplete() {
        loadMoreTrigger.loadMoreComplete();
    }
}
