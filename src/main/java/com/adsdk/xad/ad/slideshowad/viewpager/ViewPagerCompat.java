/*
 * Adds no behaviour to ViewPager; both constructors pass straight to super, and the (Context,
 * AttributeSet) one is what lets XML layouts inflate it like a plain ViewPager.
 */
package com.adsdk.xad.ad.slideshowad.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager the slideshow builds on.
 */
public class ViewPagerCompat extends ViewPager {
    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
