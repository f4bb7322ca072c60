/*
 * Gets a native express load's result: its ad views or an AdError.
 */
package com.adsdk.xad.ad.nativeexpress;

import com.adsdk.xad.ad.listener.AdError;

import java.util.List;

public interface NativeExpressLoadListener {
    void onADLoaded(List<NativeExpressAdView> adViews);

    void onNoAD(AdError adError);
}
