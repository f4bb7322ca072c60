/*
 * Runs on the main thread after the cache lookup and calls ImageAd.showImage with the cached file
 * when one exists, or with no file so the image loads from its URL.
 */
package com.adsdk.xad.ad.imagead;

import com.adsdk.xad.util.Logger;

import java.io.File;

class ShowImageTask implements Runnable {

    final CacheLoadTask cacheLoadTask;
    final boolean localExists;
    final File localFile;

    ShowImageTask(CacheLoadTask cacheLoadTask, boolean localExists, File localFile) {
        this.cacheLoadTask = cacheLoadTask;
        this.localExists = localExists;
        this.localFile = localFile;
    }

    @Override
    public void run() {
        // When localExists is false, null is passed even if a File object came back, which keeps
        // showImage on the URL path.
        if (localExists) {
            Logger.d(cacheLoadTask.imageAd.TAG, "cacheMaterial local image exists ");
            cacheLoadTask.imageAd.showImage(cacheLoadTask.info, cacheLoadTask.view, localFile, cacheLoadTask.url);
        } else {
            Logger.d(cacheLoadTask.imageAd.TAG, "cacheMaterial local image not exists");
            cacheLoadTask.imageAd.showImage(cacheLoadTask.info, cacheLoadTask.view, null, cacheLoadTask.url);
        }
    }
}
