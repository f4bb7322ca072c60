/*
 * ViewPager whose swiping can be switched off: while disabled it neither intercepts nor consumes
 * touches, so they pass to children and parents.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * This class process disable scrolling
 */

public class CustomViewPager extends ViewPager{
    /**
     * Defaults to false, so paging by swipe stays off until setCanScroll(true) is called.
     */
    private boolean scrollEnabled;
    public CustomViewPager(Context context) {
        super(context);
    }
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    public void setCanScroll(boolean scroll) {
        scrollEnabled = scroll;
    }
}
