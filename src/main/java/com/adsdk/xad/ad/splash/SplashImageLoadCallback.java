/*
 * Adapts BitmapLoader results to the splash ad by posting work to SplashAd's main-looper handler
 * instead of touching views here. A success goes to the front of the queue as a LoadSuccessTask,
 * so it runs before messages already queued. A failure is queued normally as a LoadFailedTask.
 */
package com.adsdk.xad.ad.splash;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.adsdk.xad.util.BitmapLoader;
import com.adsdk.xad.util.Logger;
import com.adsdk.xad.model.AdInfo;

class SplashImageLoadCallback implements BitmapLoader.BitmapLoadCallback {

    final SplashAd splashAd;
    final View view;
    final ImageView imageView;
    final AdInfo info;

    SplashImageLoadCallback(SplashAd splashAd, View view, ImageView imageView, AdInfo info) {
        this.splashAd = splashAd;
        this.view = view;
        this.imageView = imageView;
        this.info = info;
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap, boolean isFromMemoryCache) {
        // The logged time is measured from loadEndTime, the moment the ad response arrived.
        Logger.debug(splashAd.logTag, "load image success t=" + (System.currentTimeMillis() - splashAd.loadEndTime) + ",isFromMemoryCache:" + isFromMemoryCache);
        splashAd.handler.postAtFrontOfQueue(new LoadSuccessTask(this, isFromMemoryCache, bitmap));

    }

    @Override
    public void onLoadFailed(String msg) {
        Logger.debug(splashAd.logTag, "load image failed when show image view. msg is " + msg);
        splashAd.handler.post(new LoadFailedTask(this));
    }
}
