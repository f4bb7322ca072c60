/*
 * Runs on the main thread with the cache lookup result and asks the ad to draw its image. It
 * passes the cached file when one exists and null otherwise, so showImage() falls back to loading
 * from the URL.
 */
package com.adsdk.xad.ad.floatad;

import com.adsdk.xad.util.Logger;

import java.io.File;

class CacheResultTask implements Runnable {

    final CacheLoadTask cacheLoadTask;
    final boolean exists;
    final File file;

    CacheResultTask(CacheLoadTask cacheLoadTask, boolean exists, File file) {
        this.cacheLoadTask = cacheLoadTask;
        this.exists = exists;
        this.file = file;
    }

    @Override
    public void run() {
        if (exists) {
            Logger.i(cacheLoadTask.floatAd.logTag, "cacheMaterial local image exists ");
            cacheLoadTask.floatAd.showImage(cacheLoadTask.adInfo, cacheLoadTask.imageView, file, cacheLoadTask.imageUrl);
        } else {
            Logger.i(cacheLoadTask.floatAd.logTag, "cacheMaterial local image not exists");
            cacheLoadTask.floatAd.showImage(cacheLoadTask.adInfo, cacheLoadTask.imageView, null, cacheLoadTask.imageUrl);

        }
    }

}
