/*
 * Gets a draw feed load's result: its ad views or an AdError.
 */
package com.adsdk.xad.ad.drawfeed;

import com.adsdk.xad.ad.listener.AdError;

import java.util.List;

public interface DrawFeedLoadListener {
    void onADLoaded(List<DrawFeedAdView> adViews);

    void onNoAD(AdError adError);
}
