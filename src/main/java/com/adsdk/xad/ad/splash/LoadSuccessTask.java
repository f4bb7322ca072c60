/*
 * Applies a loaded bitmap on the splash handler. It puts the callback's inflated view into the
 * container, shows the bitmap and hands it to SplashAd, recycling the bitmap that was there
 * before. Only the first success that canShowAd permits marks the ad loaded, schedules the
 * exposure check and starts the countdown.
 */
package com.adsdk.xad.ad.splash;

import android.graphics.Bitmap;

import com.adsdk.xad.util.Logger;

class LoadSuccessTask implements Runnable {
    final SplashImageLoadCallback callback;
    final boolean isFromMemoryCache;
    final Bitmap bitmap;

    LoadSuccessTask(SplashImageLoadCallback callback, boolean isFromMemoryCache, Bitmap bmp) {
        this.callback = callback;
        this.isFromMemoryCache = isFromMemoryCache;
        this.bitmap = bmp;
    }

    @Override
    public void run() {
        if(callback.splashAd.container != null){
            callback.splashAd.container.removeAllViews();
            callback.splashAd.container.addView(callback.view);
        }

        callback.splashAd.imageFromCache = isFromMemoryCache;
        callback.imageView.setImageBitmap(bitmap);
        if(callback.splashAd.bitmap != null){
            callback.splashAd.bitmap.recycle();
        }
        callback.splashAd.bitmap = bitmap;
        callback.splashAd.handler.removeMessages(1);
        // showStartTime is set before the canShowAd check, so it is recorded even when the ad will
        // not go on to be shown.
        callback.splashAd.showStartTime = System.currentTimeMillis();
        if(!callback.splashAd.canShowAd()){
            return;
        }
        Logger.debug(callback.splashAd.logTag, "load image success when show image view.");

        if (!callback.splashAd.loaded) {
            callback.splashAd.loaded = true;
            callback.splashAd.checkExposure(callback.info, 200L);
            callback.splashAd.startCountdown(0);
        }
    }
}
