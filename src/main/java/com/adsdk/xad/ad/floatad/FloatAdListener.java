/*
 * Callbacks across a float ad's life: received or none, exposed, clicked, closed.
 */
package com.adsdk.xad.ad.floatad;

import com.adsdk.xad.ad.listener.AdError;

public interface FloatAdListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
