/*
 * Reports a custom ad request's result: the loaded CustomAdData list, or an AdError.
 */
package com.adsdk.xad.ad.custom;

import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.model.CustomAdData;

import java.util.List;

public interface CustomAdLoadListener {
    void onADLoaded(List<CustomAdData> adList);

    void onNoAD(AdError adError);
}
