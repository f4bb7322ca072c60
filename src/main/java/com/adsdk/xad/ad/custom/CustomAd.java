/*
 * Requests a batch of ads for one placement and hands them to a listener as plain data objects
 * rather than views. An instance loads only once: requestTime is set before the request, and any
 * later loadAd call is logged and ignored. The request callback either reports the failure,
 * reports no fill for an empty list, or stamps each ad with this placement id and collects its
 * custom data for onADLoaded.
 */
package com.adsdk.xad.ad.custom;

import android.content.Context;

import com.adsdk.xad.util.Logger;
import com.adsdk.xad.ad.BaseAd;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.AdPosInfo;
import com.adsdk.xad.model.CustomAdData;
import com.adsdk.xad.net.AdRequester;

import java.util.ArrayList;
import java.util.Iterator;

public class CustomAd extends BaseAd {
    private CustomAdLoadListener loadListener;
    /**
     * Set when a success response arrives, even if the list is empty or no listener is left.
     */
    private long loadedTime;
    private long requestTime = 0;

    public CustomAd(Context context, String placementId, CustomAdLoadListener loadListener) {
        super(context, placementId);
        this.loadListener = loadListener;
    }

    /**
     * After the listener is dropped, results that arrive later are ignored without a callback.
     */
    public void destroy() {
        this.loadListener = null;
    }

    public void loadAd(int count) {
        // Any earlier call blocks a new one, whether that request succeeded or not.
        if (this.requestTime > 0) {
            Logger.log(tag, "please recreate the instance");
            return;
        }
        this.requestTime = System.currentTimeMillis();
        AdPosInfo requestParams = new AdPosInfo(this.adPosId, 99);
        requestParams.setAdCount(count);
        AdRequester.requestAd(this.context, requestParams, new AdRequester.AdRequestCallback() {
            @Override
            public void onFailure(int errCode, String reason) {
                if (CustomAd.this.loadListener != null) {
                    CustomAd.this.loadListener.onNoAD(new AdError(errCode, reason));
                }
            }

            @Override
            public void onSuccess(ArrayList<AdInfo> adList) {
                CustomAd.this.loadedTime = System.currentTimeMillis();
                if (CustomAd.this.loadListener != null) {
                    if (adList == null || adList.size() == 0) {
                        CustomAd.this.loadListener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
                        return;
                    }
                    ArrayList<CustomAdData> items = new ArrayList();
                    Iterator it = adList.iterator();
                    while (it.hasNext()) {
                        AdInfo item = (AdInfo) it.next();
                        item.setAdPosId(CustomAd.this.adPosId);
                        // One custom data entry per ad, in the order the response listed them.
                        items.add(item.getCustomAdData());
                    }
                    CustomAd.this.loadListener.onADLoaded(items);
                }
            }
        });
    }
}
