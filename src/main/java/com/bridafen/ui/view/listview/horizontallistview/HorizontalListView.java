/*
 * Horizontal adapter view that keeps attached only the children overlapping its width. Touch and
 * fling change nextX, and each onLayout moves the children by the difference from currentX.
 * Children that leave the screen are detached into a recycle queue, the gaps on both sides are
 * filled from the adapter with recycled views as convertView, and the children are laid out from
 * displayOffset. A running fling keeps posting layout requests until the scroller finishes. Taps
 * become performItemClick with the adapter position of the child hit, and highlighting of the
 * pressed child is left to HorizontalListViewHighlighter.
 */
package com.bridafen.ui.view.listview.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Lays out the adapter's views from left to right, scrolls and flings horizontally and reports
 * item clicks. Only the views that show are attached; the others are recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;

    /** Adapter position of the view just left of the first attached child */
    private int leftViewIndex = -1;

    /** Adapter position of the view just right of the last attached child */
    private int rightViewIndex = 0;

    /** Scroll offset of the laid out children, and the one asked for by touch or fling */
    private int currentX;
    private int nextX;

    /** Largest scroll offset, known once the last item has been attached */
    private int maxX = Integer.MAX_VALUE;

    /** Left edge of the first attached child */
    private int displayOffset = 0;

    /**
     * Set by the data observer and consumed by the next onLayout, which rebuilds the children.
     */
    private boolean dataChanged = false;

    /**
     * X of the last press, used for the sideways slop test in onInterceptTouchEvent.
     */
    private float downX;

    private final int touchSlop;

    /**
     * Views detached at either edge, handed back to the adapter as convertView; poll gives null
     * when the queue is empty, so the adapter inflates a new view.
     */
    private final Queue<View> removedViews = new LinkedList<View>();

    private final Scroller scroller;

    private final GestureDetector gestureDetector;

    private final HorizontalListViewHighlighter highlighter;

    private final DataSetObserver dataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set drops the children and scrolls back to the start, whereas
            // onChanged keeps the offset.
            reset();
            invalidate();
            requestLayout();
        }
    };

    private final Runnable requestLayoutRunnable = new Runnable() {

        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, gestureListener);
        highlighter = new HorizontalListViewHighlighter(this);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed so that its changes no longer relayout this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // no selection in this list
        return null;
    }

    @Override
    public void setSelection(int position) {
        // no selection in this list
    }

    private void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        // Removes the children without requesting a layout; each caller requests one itself.
        removeAllViewsInLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) {
            return;
        }

        if (dataChanged) {
            // the children are rebuilt from the new data at the same scroll offset
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
        }

        // During a fling, each layout takes the scroller's current position as the target.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamps to the range 0..maxX. Until the last item has been attached, maxX is
        // Integer.MAX_VALUE, so only the left edge limits the scroll.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // dx is how far the children move: currentX 100 and nextX 130 give dx -30, shifting them
        // 30 px left.
        int dx = currentX - nextX;

        // Children are detached before filling so the freed views can be reused; then all of them
        // are positioned with the same dx.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);

        currentX = nextX;

        if (!scroller.isFinished()) {
            // Keeps the fling animating, since each posted layout advances to the scroller's next
            // position.
            post(requestLayoutRunnable);
        }
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // preventRequestLayout true avoids starting a new layout pass from inside onLayout.
        addViewInLayout(child, viewPos, params, true);
        // The width is at most the list's width and the height is exactly its height, each
        // resolved against the child's layout params.
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height));
    }

    private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // The edge is compared after the shift by dx but accumulated before it, at the currentX
        // positions the children still have.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();

            if (rightViewIndex == adapter.getCount() - 1) {
                // maxX becomes known once the last item is added. With currentX 0, width 480 and
                // three items of 200 px, rightEdge is 600 and maxX is 120; content narrower than
                // the view gives 0.
                maxX = Math.max(currentX + rightEdge - getWidth(), 0);
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // The new first child starts one width further left.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose right edge would be at or left of 0 after the shift is detached;
        // displayOffset moves to the next child's left edge, and leftViewIndex follows.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // A child whose left edge would reach the view's width is detached, and rightViewIndex
        // steps back to its position.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // Children sit side by side from displayOffset, each at its measured size, with the
            // top at 0.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        highlighter.afterDispatchDraw(canvas);
    }

    /**
     * A child that takes the press itself (the download icon) keeps it until the finger moves
     * sideways: the list then takes the gesture over to scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways move beyond the touch slop takes the gesture from the child; later
                // events come to onTouchEvent and the detector, which has already seen the press.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                highlighter.handleUp();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // the press went to the detector in onInterceptTouchEvent
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            highlighter.handleUp();
        }
        return true;
    }

    /**
     * @return the index among the attached children of the child under (x, y), or -1
     */
    private int getChildIndexAt(float x, float y) {
        Rect viewRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The hit rect is in this view's coordinates, like the event's x and y.
            child.getHitRect(viewRect);
            if (viewRect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // A press stops any running fling where it is.
            scroller.forceFinished(true);
            int index = getChildIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                highlighter.handleDown(getChildAt(index));
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            highlighter.disableHighlight();
            // distanceX is positive when the finger moves left, which raises nextX and moves the
            // content left.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because moving the finger right scrolls toward lower
            // offsets; the fling is bounded by 0 and maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int index = getChildIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                // Children map to adapter positions starting at leftViewIndex + 1: leftViewIndex 4
                // and child index 2 give position 7.
                int position = leftViewIndex + 1 + index;
                performItemClick(getChildAt(index), position, adapter.getItemId(position));
            }
            return true;
        }
    };
}
