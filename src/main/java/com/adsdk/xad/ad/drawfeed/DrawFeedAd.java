/*
 * Loads ads for a draw-feed placement and wraps each one in a DrawFeedAdView that is handed to the
 * listener. Each instance makes at most one request: loadAd refuses after destroy, after an
 * earlier request, or when count is not positive, and the listener is not called in those cases.
 * destroy can be called more than once; it drops the listener and tears down every view built from
 * the last result.
 */
package com.adsdk.xad.ad.drawfeed;

import android.content.Context;

import com.adsdk.xad.util.Logger;
import com.adsdk.xad.ad.BaseAd;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.AdPosInfo;
import com.adsdk.xad.net.AdRequester;

import java.util.ArrayList;

public class DrawFeedAd extends BaseAd {
    /**
     * Holds the views from the last successful load so destroy can release them.
     */
    private ArrayList<DrawFeedAdView> itemViews;
    private DrawFeedLoadListener loadListener;
    private long loadedTime;
    private boolean destroyed;
    private long requestTime = 0;

    public DrawFeedAd(Context context, String placementId, DrawFeedLoadListener loadListener) {
        super(context, placementId);
        this.loadListener = loadListener;
    }

    private void handleAdList(ArrayList<AdInfo> adList) {
        // A null list and an empty list both end as a no-fill error.
        if (adList == null || adList.size() == 0) {
            Logger.log(tag, "ad list is empty");
            if (loadListener != null) {
                loadListener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
            }
        } else {
            itemViews = new ArrayList<>();
            for (AdInfo adInfo : adList) {
                // Stamped before the view is built, so the item sees this placement id.
                adInfo.setAdPosId(this.adPosId);
                DrawFeedAdView itemView = new DrawFeedAdView(this.context, this.adPosId, adInfo);
                itemViews.add(itemView);
            }
            if (loadListener != null) {
                loadListener.onADLoaded(itemViews);
            }
        }
    }

    public void destroy() {
        // Second and later calls return at once.
        if (destroyed) return;
        destroyed = true;
        this.loadListener = null;
        if (itemViews != null) {
            for (DrawFeedAdView view : itemViews) {
                if (view != null) {
                    view.destroy();
                }
            }
            itemViews.clear();
            itemViews = null;
        }
    }

    public void loadAd(int count) {
        if(destroyed) {
            Logger.log(tag, "instance is destroy, please recreate the instance");
            return ;
        }
        // A count of zero or less only logs; the listener is not told.
        if (count <= 0) {
            Logger.log(tag, "request ad count is 0");
        } else if (this.requestTime > 0) {
            Logger.log(tag, "please recreate the instance");
        } else {
            this.requestTime = System.currentTimeMillis();
            // Requests are capped at ten ads, so loadAd(25) asks for 10 and loadAd(3) asks for 3.
            final int adCount = count > 10 ? 10 : count;
            AdPosInfo requestParams = new AdPosInfo(this.adPosId, 5);
            requestParams.setAdCount(adCount);
            AdRequester.requestAd(this.context, requestParams, new AdRequester.AdRequestCallback() {
                @Override
                public void onSuccess(ArrayList<AdInfo> adList) {
                    // The load time is stamped before the list is checked, so it is set even on an
                    // empty result.
                    DrawFeedAd.this.loadedTime = System.currentTimeMillis();
                    DrawFeedAd.this.handleAdList(adList);
                }

                @Override
                public void onFailure(int errCode, String reason) {
                    if (DrawFeedAd.this.loadListener != null) {
                        DrawFeedAd.this.loadListener.onNoAD(new AdError(errCode, reason));
                    }
                }
            });
        }
    }
}
