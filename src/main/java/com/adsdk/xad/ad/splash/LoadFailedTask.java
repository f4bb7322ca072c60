/*
 * Runs on the splash handler after a bitmap load fails. It cancels the pending request-timeout
 * message, then reports an image-load failure through onNoAD if canShowAd still allows it.
 */
package com.adsdk.xad.ad.splash;

import com.adsdk.xad.ad.listener.AdError;

class LoadFailedTask implements Runnable {
    final SplashImageLoadCallback callback;

    LoadFailedTask(SplashImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.splashAd.handler.removeMessages(1);
        if (!callback.splashAd.canShowAd()) {
            return;
        }
        if (callback.splashAd.listener != null) {
            callback.splashAd.listener.onNoAD(new AdError(AdError.CODE_LOAD_IMAGE_FAILED));

        }
    }
}
