package com.adsdk.xad.ad.splash;

import com.adsdk.xad.ad.listener.AdError;

public interface SplashAdListener {
    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    /**
     * Seconds left, once a second from the countdown start down to 1.
     */
    void onADTick(long secondsLeft);

    void onADDismissed();
}
