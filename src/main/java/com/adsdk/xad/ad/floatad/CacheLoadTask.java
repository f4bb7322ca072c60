/*
 * Runs on a worker thread to look for a locally cached copy of the ad image and records on the ad
 * whether one was found. It then posts the result to the ad's main-thread handler as a
 * CacheResultTask, which draws the image.
 */
package com.adsdk.xad.ad.floatad;

import android.os.Handler;
import android.widget.ImageView;

import com.adsdk.xad.util.ImageLoader2;
import com.adsdk.xad.util.Logger;
import com.adsdk.xad.model.AdInfo;

import java.io.File;

class CacheLoadTask implements Runnable {

    final FloatAd floatAd;

    final String imageUrl;
    final AdInfo adInfo;
    final ImageView imageView;

    CacheLoadTask(FloatAd floatAd, String imageUrl, AdInfo adInfo, ImageView imageView) {
        this.floatAd = floatAd;
        this.imageUrl = imageUrl;
        this.adInfo = adInfo;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        File file = null;
        try {
            file = ImageLoader2.getCachedFile(floatAd.context, imageUrl);
        } catch (Exception e) {
            Logger.i(floatAd.logTag, "get img from cache failed:  " + e);
        }
        // A lookup that throws leaves file null, so it counts as not cached.
        boolean exists = file != null && file.exists();
        floatAd.materialCached = exists;
        Handler handler = floatAd.timeoutHandler;
        // A null handler means destroy() has run, so the result is dropped and nothing is drawn.
        if (handler == null) { return; }
        handler.post(new CacheResultTask(this, exists, file));
    }

}
