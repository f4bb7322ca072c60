package com.adsdk.xad.model;

import android.content.Context;

import com.adsdk.xad.report.EventTracker;

import java.util.HashMap;

/**
 * An ad handed to the app to draw itself. The app reports its exposure and clicks here and opens
 * the target from the context parameters (target, arrival_type, arrival_value).
 */
public class CustomAdData {
    private final AdInfo adInfo;

    CustomAdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getImageUrl() {
        return adInfo.getMaterial() != null ? adInfo.getMaterial().getImageUrl() : null;
    }

    /** The ad's name, shown with its picture. */
    public String getSubtitle() {
        return adInfo.getMaterial() != null ? adInfo.getMaterial().getTitle() : null;
    }

    public String getAdContextExtraParam(String key) {
        return adInfo.getExtraParams().get(key);
    }

    public HashMap<String, String> getAdContextExtraParams() {
        return adInfo.getExtraParams();
    }

    public void adExposure(Context context) {
        EventTracker.getInstance().track(context, adInfo, adInfo.getAdPosId(), "exposure");
    }

    public void adClick(Context context) {
        EventTracker.getInstance().track(context, adInfo, adInfo.getAdPosId(), "click");
    }
}
