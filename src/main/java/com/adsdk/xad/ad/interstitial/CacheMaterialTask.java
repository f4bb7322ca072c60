/*
 * Looks up a locally cached copy of an interstitial image on a pool thread and records on the ad
 * whether one exists. It then passes the result to the main thread as a ShowCachedImageTask
 * through the ad's timeoutHandler, which loads the image into the dialog's view.
 */
package com.adsdk.xad.ad.interstitial;

import android.os.Handler;
import android.widget.ImageView;

import com.adsdk.xad.util.ImageLoader2;
import com.adsdk.xad.util.Logger;
import com.adsdk.xad.model.AdInfo;

import java.io.File;

class CacheMaterialTask implements Runnable {
    final InterstitialAd ad;
    final String imageUrl;
    final AdInfo info;
    final ImageView view;

    CacheMaterialTask(InterstitialAd ad, String imageUrl, AdInfo info, ImageView view) {
        this.ad = ad;
        this.imageUrl = imageUrl;
        this.info = info;
        this.view = view;
    }

    @Override
    public void run() {
        File file = null;
        try {
            // If the lookup throws, file stays null and the image is treated as not cached.
            file = ImageLoader2.getCachedFile(ad.context, imageUrl);
        } catch (Exception e) {
            Logger.debug(ad.logTag, "get img from cache failed:  " + e);
        }
        boolean exists = (file != null && file.exists());
        ad.localImageCached = exists;
        Handler handler = ad.timeoutHandler;
        // destroy() sets timeoutHandler to null, so after that nothing is posted and the image is
        // never loaded.
        if(handler == null) {
            return;
        }
        //在主线程中处理file结果
        handler.post(new ShowCachedImageTask(this, exists, file));
    }
}
