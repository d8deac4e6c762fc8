/*
 * Auto-advances a looping ViewPager on a fixed delay while it is attached, visible and the screen
 * is on. A java.util.Timer fires off the UI thread, so its task posts scrollToNextItem to the main
 * looper, which moves to the next page. The current position lives in the static
 * BridafenAbstractApplication.currentCarouselItemPosition, shared by every carousel instance; the
 * adapter's onPageSelected writes it through setCurrentItemPosition, which reports the data-set
 * index to an optional handler.
 */
package com.bridafen.ui.view.carousel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.bridafen.BridafenAbstractApplication;

import java.util.Timer;
import java.util.TimerTask;

public class BridafenCarouselView extends ViewPager {
    /**
     * Adapters report LOOPS times their item count so the pager can keep scrolling forward; the
     * position modulo the item count recovers the real item.
     */
    public static final int LOOPS = 1000;
    public static final float ITEM_SCALE_RATIO = 1.0F;

    private boolean isTimerRunning = false;
    private boolean isCarouselVisible = false;
    /**
     * Milliseconds between automatic advances; a change only affects timers started afterwards.
     */
    private long carouselScrollDelay = 8000;
    private Timer carouselScrollTimer;
    private Handler currentItemPositionChangedHandler;

    public BridafenCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScrollingTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScrollingTimer();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        switch (visibility) {
            case VISIBLE:
                startScrollingTimer();
                break;
            case INVISIBLE:
            case GONE:
                stopScrollingTimer();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        switch (screenState) {
            case SCREEN_STATE_OFF:
                stopScrollingTimer();
                break;
            case SCREEN_STATE_ON:
                startScrollingTimer();
                break;
        }
    }

    public boolean isCarouselVisible() {
        return isCarouselVisible;
    }

    public void startScrollingTimer() {
        // A cancelled Timer cannot be scheduled again, so each start builds a new one, and
        // isTimerRunning stops repeated starts from stacking timers. The first run comes at once,
        // with no delay.
        isCarouselVisible = true;
        if (!isTimerRunning) {
            carouselScrollTimer = new Timer();
            carouselScrollTimer.schedule(new BridafenCarouselScrollTimerTask(), 0, getCarouselScrollDelay());
            isTimerRunning = true;
        }
    }

    public void stopScrollingTimer() {
        isCarouselVisible = false;
        if (isTimerRunning) {
            carouselScrollTimer.cancel();
            isTimerRunning = false;
        }
    }



    protected void scrollToNextItem() {
        //make sure we start from beginning again if we reach the itemCount so that the scroll continues
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            // Wraps to page 0 on reaching the last page: with 5 items the count is 5000, so
            // position 4999 resets to 0, page 0 is shown and the stored position becomes 1.
            if (BridafenAbstractApplication.currentCarouselItemPosition >= (getAdapter().getCount() - 1)) {
                BridafenAbstractApplication.currentCarouselItemPosition = 0;
            }
            setCurrentItem(BridafenAbstractApplication.currentCarouselItemPosition++, true);
        }
    }

    private void sendCurrentPositionMessage() {
        // Nothing is sent while the timer is stopped, since stopScrollingTimer clears
        // isCarouselVisible.
        if (currentItemPositionChangedHandler != null && isCarouselVisible()) {
            Message msg = new Message();
            // Turns the looped position into a data-set index: with 5 items, count / LOOPS is 5,
            // so position 2007 sends 2.
            msg.arg1 = (getAdapter().getCount() > 0) ? BridafenAbstractApplication.currentCarouselItemPosition %
                    (getAdapter().getCount() / BridafenCarouselView.LOOPS) :
                    BridafenAbstractApplication.currentCarouselItemPosition;
            currentItemPositionChangedHandler.sendMessage(msg);
        }
    }

    public int getCurrentItemPosition() {
        return BridafenAbstractApplication.currentCarouselItemPosition;
    }

    public void setCurrentItemPosition(int position) {
        BridafenAbstractApplication.currentCarouselItemPosition = position;
        sendCurrentPositionMessage();
    }

    public long getCarouselScrollDelay() {
        return carouselScrollDelay;
    }

    public void setCarouselScrollDelay(long carouselScrollDelay) {
        this.carouselScrollDelay = carouselScrollDelay;
    }

    public void setOnCurrentItemPositionChangedHandler(Handler currentItemPositionChangedHandler) {
        this.currentItemPositionChangedHandler = currentItemPositionChangedHandler;
    }

    public class BridafenCarouselScrollTimerTask extends TimerTask {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollToNextItem();
                }
            });
        }

    }
}
