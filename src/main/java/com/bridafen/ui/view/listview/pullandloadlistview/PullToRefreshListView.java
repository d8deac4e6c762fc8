/*
 * The pull gesture is tracked in onTouchEvent, and the listener is called at most once until
 * onRefreshComplete. pullStartY holds the finger's Y in pixels where a pull began, with -1 meaning
 * no pull is tracked. It is set on ACTION_DOWN at the top, or on the first ACTION_MOVE that finds
 * the list there, and cleared on UP and CANCEL. Every event still reaches ListView's handling.
 */
package com.bridafen.ui.view.listview.pullandloadlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that asks its listener to refresh when it is pulled down from its top, by more than
 * PULL_DISTANCE dp. It asks once, then waits for onRefreshComplete().
 */
public class PullToRefreshListView extends ListView {

    private static final int PULL_DISTANCE = 80;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;
    private boolean isRefreshing = false;
    private float pullStartY = -1;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void onRefreshComplete() {
        isRefreshing = false;
    }

    private boolean isAtTop() {
        // This is true for an empty list, or when the first row starts at or below the top
        // padding.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that started mid-list begins counting once it reaches the top.
                if (pullStartY < 0 && isAtTop()) {
                    pullStartY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The pull is converted from pixels to dp. At density 2, a 200 px pull gives 100
                // dp, which exceeds 80; an upward move gives a negative value.
                float pulled = (pullStartY < 0) ? 0 : (event.getY() - pullStartY) / getResources().getDisplayMetrics().density;
                pullStartY = -1;
                if (pulled > PULL_DISTANCE && onRefreshListener != null && !isRefreshing) {
                    isRefreshing = true;
                    onRefreshListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
        }
        return super.onTouchEvent(event);
    }
}
