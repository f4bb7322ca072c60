/*
 * Runs on the main thread after CacheMaterialTask and passes its ad info, view and image URL to
 * InterstitialAd.showImageView, adding the cached file only when it was found.
 */
package com.adsdk.xad.ad.interstitial;

import android.widget.ImageView;

import com.adsdk.xad.util.Logger;
import com.adsdk.xad.model.AdInfo;

import java.io.File;

class ShowCachedImageTask implements Runnable {
    final CacheMaterialTask task;
    final boolean localExists;
    final File localFile;

    ShowCachedImageTask(CacheMaterialTask task, boolean localExists, File localFile) {
        this.task = task;
        this.localExists = localExists;
        this.localFile = localFile;
    }

    @Override
    public void run() {
        InterstitialAd ad;
        AdInfo info;
        ImageView view;
        File file;
        String imageUrl;
        // The branches differ only in the file; a null file makes showImageView load the image
        // from imageUrl instead.
        if(localExists) {// 本地已存在
            Logger.debug(task.ad.logTag, "cacheMaterial local image exists ");
            ad = task.ad;
            info = task.info;
            view = task.view;
            file = localFile;
            imageUrl = task.imageUrl;
        } else {
            //显示网络上的图片
            Logger.debug(task.ad.logTag, "cacheMaterial local image not exists");
            ad = task.ad;
            info = task.info;
            view = task.view;
            file = null;
            imageUrl = task.imageUrl;
        }
        ad.showImageView(info, view, file, imageUrl);
    }
}
