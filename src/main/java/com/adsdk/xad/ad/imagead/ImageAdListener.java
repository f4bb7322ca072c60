/*
 * Callbacks across an image ad's life: received or none, exposed, clicked, closed.
 */
package com.adsdk.xad.ad.imagead;

import com.adsdk.xad.ad.listener.AdError;

public interface ImageAdListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
