package com.bridafen.ui.view.listview.horizontallistview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a translucent overlay over the touched child after the list draws its children, then fades
 * it out.
 */
public class HorizontalListViewHighlighter {

    /** The color of the highlight to add on top of the drawn children */
    private int highlightBaseColor = 0x8dff;

    /** The alpha channel of the color to add on top of the drawn children */
    private int highlightAlphaChannel = 0x80000000;

    /** Time of the last state change, used to manage the fade out time */
    private long mLastStateChangeTimeMillis;

    /** 100ms fade out time */
    private static final long FADE_OUT_TIME_MILLIS = 100;

    /** See HighlightState, this is the init state */
    private HighlightState mState = HighlightState.OFF;

    /** Delegator view where this class is attached to */
    private final HorizontalListView mDelegator;

    /** Current highlighted child */
    private View mHighlightedChild = null;

    /** Paint instance to hold specific highlight information such as the color to be applied */
    private final Paint mHighlightPaint = new Paint(0);

    /**
     * ON after a press, FADING_OUT after release, OFF once the fade ends, DISABLED until the next
     * press.
     */
    enum HighlightState { ON, FADING_OUT, OFF, DISABLED }

    public HorizontalListViewHighlighter(final HorizontalListView delegator) {
        super();
        mDelegator = delegator;
    }

    private void updateState(final HighlightState newState) {
        mState = newState;
        mLastStateChangeTimeMillis = System.currentTimeMillis();
    }

    /**
     * A press always restarts at ON, even when the highlight was DISABLED.
     */
    void handleDown(final View downView) {
        mHighlightedChild = downView;
        updateState(HighlightState.ON);

        /* This is used to invalidate the Delegator view and redraw it. This redrawing process will
         * call this.afterDispatchDraw, otherwise the actual highlight cannot start (needs state ON)
         */
        mDelegator.invalidate();
    }

    void handleUp() {
        // A release only starts a fade if a press turned the highlight ON; otherwise nothing is
        // redrawn.
        if (mState == HighlightState.ON) {
            updateState(HighlightState.FADING_OUT);
        } else {
            return;
        }

        /* This is used to invalidate the Delegator view and redraw it. This redrawing process will
         * call this.afterDispatchDraw otherwise the actual fadeout cannot start (needs state FADING_OUT)
         */
        mDelegator.invalidate();
    }

    public void disableHighlight() {
        updateState(HighlightState.DISABLED);

        /* This is used to invalidate the Delegator view and redraw it, so that
         * this.afterDispatchDraw runs with the new state
         */
        mDelegator.invalidate();
    }

    /* This is the only draw method needed for the highlight effect. This one is called by the delegator
       when finishes drawing its children object
     */
    public void afterDispatchDraw(final Canvas canvas) {
        if (mState == HighlightState.OFF) {
            // you're in the off state, do not perform anything
            return;
        }

        // The fade is checked here, so the state only reaches OFF from a redraw.
        updateStateIfEndOfFadeOut();
        if (mState == HighlightState.OFF) {
            // The child is dropped only when the fade finishes, so it is still drawn during
            // FADING_OUT.
            mHighlightedChild = null;
        } else {
            // In DISABLED the alpha is 0, so the rectangle is drawn fully transparent.
            int highlightAlpha = alphaFromStateAndTime();
            final int overlay = highlightAlpha | highlightBaseColor;
            mHighlightPaint.setColor(overlay);
            if (canvas != null && mHighlightedChild != null) {
                canvas.drawRect(mHighlightedChild.getLeft(), mHighlightedChild.getTop(), mHighlightedChild.getRight(), mHighlightedChild.getBottom(), mHighlightPaint);
            }
            // Each fading frame requests another redraw until more than FADE_OUT_TIME_MILLIS have
            // passed.
            if (mState == HighlightState.FADING_OUT) {
                // keep redrawing while fading out
                mDelegator.invalidate();
            }
        }
    }

    /**
     * This is only valuable when the HighlightState is ON or FADING_OUT, it computes the
     * corresponding alpha channel to apply to the {@link #highlightBaseColor} when drawing
     * the overlay on each child element
     *
     * @return An integer representing the alpha channel to apply on each child
     */
    private int alphaFromStateAndTime() {
        int result;
        if (mState == HighlightState.ON) {
            result = highlightAlphaChannel;
        } else if (mState == HighlightState.OFF || mState == HighlightState.DISABLED) {
            result = 0;
        } else { // fading out
            // This is the time elapsed since the fade began, not the time remaining.
            long timeElapsed = System.currentTimeMillis() - mLastStateChangeTimeMillis;
            // The alpha byte is scaled down in long, never below 0, and moved back to the top byte.
            result = (int) ((highlightAlphaChannel >>> 24) * Math.max(0, FADE_OUT_TIME_MILLIS - timeElapsed) / FADE_OUT_TIME_MILLIS) << 24;
        }
        return result;
    }

    /**
     * If it's on fade out, then check if end of the fade out has been reached
     */
    private void updateStateIfEndOfFadeOut() {
        if (mState == HighlightState.FADING_OUT) {
            long fadingOutFor = System.currentTimeMillis() - mLastStateChangeTimeMillis;
            if (fadingOutFor > FADE_OUT_TIME_MILLIS) {
                updateState(HighlightState.OFF);
            }
        }
    }

    public int getHighlightBaseColor() {
        return highlightBaseColor;
    }

    /**
     * Sets the base highlight color associated to this highlighter. The alpha channel of the
     * given color becomes the new highlight alpha channel
     *
     * @param highlightBaseColor the integer color value to use
     */
    public void setHighlightBaseColor(int highlightBaseColor) {
        // set the new alpha for the highlight
        this.highlightAlphaChannel = (highlightBaseColor & 0xFF000000);

        // set the new base color of the highlight
        this.highlightBaseColor = (highlightBaseColor & 0x00FFFFFF);
    }

    public int getHighlightAlphaChannel() {
        return highlightAlphaChannel;
    }

    public void setHighlightAlphaChannel(int highlightAlphaChannel) {
        this.highlightAlphaChannel = highlightAlphaChannel;
    }
}
