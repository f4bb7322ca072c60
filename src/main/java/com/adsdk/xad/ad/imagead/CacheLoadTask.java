/*
 * Runs on a pool thread to look up a cached copy of the ad image by URL. It records on the owning
 * ImageAd whether a local file exists, then posts a ShowImageTask to the main-thread handler, so
 * disk access stays off the UI thread and view work stays on it.
 */
package com.adsdk.xad.ad.imagead;

import android.os.Handler;
import android.widget.ImageView;

import com.adsdk.xad.util.ImageLoader2;
import com.adsdk.xad.util.Logger;
import com.adsdk.xad.model.AdInfo;

import java.io.File;

class CacheLoadTask implements Runnable {

    final ImageAd imageAd;
    final String url;
    final AdInfo info;
    final ImageView view;

    CacheLoadTask(ImageAd imageAd, String url, AdInfo info, ImageView view) {
        this.imageAd = imageAd;
        this.url = url;
        this.info = info;
        this.view = view;
    }

    @Override
    public void run() {
        File file = null;
        try {
            file = ImageLoader2.getCachedFile(imageAd.context, url);
        } catch (Exception e) {
            Logger.d(imageAd.TAG, "get img from cache failed:  " + e);
        }
        boolean localExists = file != null && file.exists();
        imageAd.localCacheExists = localExists;
        Handler handler = imageAd.handler;
        // The handler is null after destroy(), so the result is dropped and nothing is shown.
        if (handler == null) {
            return;
        }
        handler.post(new ShowImageTask(this, localExists, file));
    }
}
