/*
 * Extends the pager with a timed auto-advance. startAutoScroll jumps to a far-off position and
 * posts a self-repeating runnable that moves one page forward every period. Pressing the pager
 * cancels the pending step, and releasing it reposts the step. While the window lacks focus, steps
 * are skipped but the cycle keeps running. exit removes the pending step and clears the started
 * flag.
 */
package com.adsdk.xad.ad.slideshowad.viewpager;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

public class AutoScrollViewPager extends ViewPagerCompat{
    /**
     * Delay between automatic steps in milliseconds; setScrollPeriod only accepts values above
     * 500.
     */
    private long scrollPeriod = 5 * 1000;
    private int currentIndex = 0;
    private boolean scrollStopped = false;
    private Handler scrollHandler = new Handler();
    private boolean windowFocused = true;
    private boolean autoScrollStarted = false;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if(windowFocused) {
                scrollToNext();
            }
            // Reposts itself even when unfocused, so scrolling picks up again once focus returns.
            scrollHandler.postDelayed(this, scrollPeriod);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
            stopScroll();
        } else if(ev.getAction() == MotionEvent.ACTION_UP && autoScrollStarted){
            resumeScroll();
        }

        // Keeps parent views from taking over the gesture, so horizontal drags stay with the
        // pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void exit() {
        scrollHandler.removeCallbacks(scrollRunnable);
        autoScrollStarted = false;
    }

    protected void scrollToNext() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // When the base pager throws on this event, the event is reported as not intercepted.
            return false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
    }

    public void resumeScroll() {
        if (scrollStopped) {
            // Removing first keeps at most one pending step queued.
            scrollHandler.removeCallbacks(scrollRunnable);
            scrollHandler.postDelayed(scrollRunnable, scrollPeriod);
        }
    }

    public void setScrollPeriod(long scrollPeriod) {
        if (scrollPeriod > 500)
            this.scrollPeriod = scrollPeriod;
    }

    public void startAutoScroll() {
        startAutoScroll(0);
    }

    public void startAutoScroll(int jump) {
        // Starts far from position 0 so the user can also swipe backwards. With 4 items and jump 1
        // the position is 1 + 4 * 10000 = 40001, which maps to item 1.
        currentIndex = jump + ((getAdapter() instanceof AutoScrollPagerAdapter) ?
                ((AutoScrollPagerAdapter) getAdapter()).getRealCount() : getAdapter().getCount())
                * 10000;

        setCurrentItem(currentIndex);
        autoScrollStarted = true;
        scrollHandler.removeCallbacks(scrollRunnable);
        scrollHandler.postDelayed(scrollRunnable, scrollPeriod);
    }

    public void stopScroll() {
        scrollHandler.removeCallbacks(scrollRunnable);
        scrollStopped = true;
    }


}
