package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomRedrawHeightListView extends ListView {
    public CustomRedrawHeightListView(Context context) {
        super(context);
    }

    public CustomRedrawHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRedrawHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size is MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the top two bits. This
     * lets the list report the height of all rows inside a scrolling parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with a very large AT_MOST height so all items are shown
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //    Implement the ListView's measure method
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
