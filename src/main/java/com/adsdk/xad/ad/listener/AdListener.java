package com.adsdk.xad.ad.listener;

/**
 * Events of a feed ad view.
 */
public interface AdListener {
    void onADExposure();

    void onADClicked();
}
