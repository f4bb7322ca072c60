/*
 * Scales pages by their distance from the centre: the centred page is full size, and pages shrink
 * linearly to the scale factor one page away and stay at that size beyond it.
 */
package com.adsdk.xad.ad.slideshowad.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPagerTransformer implements ViewPager.PageTransformer {
    private float scaleFactor = 0.7f;

    ZoomOutPagerTransformer(float scaleFactor){
        // Factors outside (0, 1] are ignored, and 0.7 is kept.
        if(scaleFactor <= 1 && scaleFactor > 0){
            this.scaleFactor = scaleFactor;
        }
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1){
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }else if (position <= 1){
            if(position < 0){
                // With factor 0.7, a page at -0.5 gets 1 + 0.3 * -0.5 = 0.85; the other branch
                // mirrors this for positive offsets.
                float scaleFactor = 1 + (1 - this.scaleFactor) * position;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }else{
                float scaleFactor = 1 - (1 - this.scaleFactor) * position;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }

        }
    }
}
