/*
 * Callbacks across an interstitial ad's life: received or none, exposed, clicked, closed.
 */
package com.adsdk.xad.ad.interstitial;

import com.adsdk.xad.ad.listener.AdError;

public interface InterstitialAdListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
