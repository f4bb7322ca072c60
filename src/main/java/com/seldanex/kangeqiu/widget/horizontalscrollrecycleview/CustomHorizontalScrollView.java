/*
 * Horizontal scroll view that reports each scroll change to at most one registered listener. It
 * passes itself along with the new and old offsets, so a listener shared by several views can tell
 * which one moved. PlayerStatisticAdapter uses it to keep many rows aligned.
 */
package com.seldanex.kangeqiu.widget.horizontalscrollrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {


    private OnCustomScrollChangeListener mOnCustomScrollChangeListener;

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // View.scrollTo also lands here when called from code, but only when the position actually
        // changes. A listener that scrolls other views to the same offset therefore does not set
        // itself off endlessly.
        if (mOnCustomScrollChangeListener != null) {
            mOnCustomScrollChangeListener.onCustomScrollChanged(this,l, t, oldl, oldt);
        }
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener onCustomScrollChangeListener) {
        // Setting a new listener replaces the old one, and passing null stops the callbacks.
        mOnCustomScrollChangeListener = onCustomScrollChangeListener;
    }

    public interface OnCustomScrollChangeListener{
        void onCustomScrollChanged(CustomHorizontalScrollView scroll, int l, int t, int oldl, int oldt);
    }
}
