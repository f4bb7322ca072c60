/*
 * Hosts one banner ad from the com.facebook.ads library inside a FrameLayout. loadAd builds the
 * AdView, pins it to the bottom center and starts loading it. destroyAd tears the banner down so
 * that a later loadAd can build a new one. The adView field is the only shared state, and it
 * decides which of the two methods does any work.
 */
package com.github.calroto.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class BannerAdView extends FrameLayout {
    private static final String TAG = BannerAdView.class.getSimpleName();
    /**
     * Non-null exactly while a banner is attached to this layout; both public methods test it
     * first.
     */
    private AdView adView;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all chain here, passing null attributes and zero style values.
     */
    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The banner is destroyed, detached and then cleared, and clearing the field is what lets
     * loadAd build a fresh banner afterwards; with no banner this does nothing.
     */
    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
            removeView(adView);
            adView = null;
        }
    }

    /**
     * While a banner exists this returns at once, so a second call with another adId or listener
     * is ignored until destroyAd runs.
     */
    public void loadAd(String adId, AdListener adListener) {
        if (adView == null) {
            adView = new AdView(getContext(), adId, AdSize.BANNER_HEIGHT_50);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            addView(adView, layoutParams);

            // Loading starts only after addView, so the banner is already in this layout when the
            // listener hears of the load.
            adView.loadAd(adView.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build());
        }
    }
}
