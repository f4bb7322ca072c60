/*
 * Callbacks of an app recommendation ad: received or an AdError, the download tap, and closing.
 */
package com.adsdk.xad.ad.recommend;

import com.adsdk.xad.ad.listener.AdError;

public interface AppRecommendAdListener {
    void onADReceive();

    void onNoAD(AdError adError);

    /**
     * The one-tap download was pressed.
     */
    void onADClicked();

    void onADClosed();
}
