/*
 * The one slideshow ad callback, onNoAD, carrying the AdError.
 */
package com.adsdk.xad.ad.slideshowad;

import com.adsdk.xad.ad.listener.AdError;

public interface SlideShowAdListener {
    void onNoAD(AdError adError);
}
