/*
 * Downloads an ad's image and video into the cache files FileVerifier names, so later runs can
 * read them before going to the network. cacheAdDelayed waits on the caller's handler and then
 * moves to the SDK pool, where cache skips files already present and download streams each URL
 * into a temporary file that is renamed into place.
 */
package com.adsdk.xad.util;

import android.content.Context;
import android.os.Handler;

import com.adsdk.xad.XAdManager;
import com.adsdk.xad.core.ThreadPools;
import com.adsdk.xad.model.AdInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Stores an ad's image and video for later runs, where the ads look them up before going to the
 * network.
 */
public final class CacheMaterialUtils {
    private static final String TAG = CacheMaterialUtils.class.getSimpleName();

    private CacheMaterialUtils() {
    }

    /**
     * Nothing is stored when the handler is gone (the ad was destroyed).
     */
    public static void cacheAdDelayed(Handler handler, Context context, final AdInfo adInfo, long delayMillis) {
        if (handler == null || adInfo == null) {
            return;
        }
        // The application context is captured instead of the given one, so the delayed task does
        // not hold on to an activity.
        final Context appContext = context.getApplicationContext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The handler only times the work; the blocking downloads run on the pool, off the
                // handler's thread.
                ThreadPools.getFixedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (adInfo.getMaterial() != null) {
                            cache(appContext, "img", adInfo.getMaterial().getImageUrl());
                        }
                        if (adInfo.getVideoInfo() != null) {
                            cache(appContext, "video", adInfo.getVideoInfo().getUrl());
                        }
                    }
                });
            }
        }, delayMillis);
    }

    static void cache(Context context, String kind, String url) {
        File file = FileVerifier.getInstance().getCacheFile(context, kind, url);
        // A null file (empty URL or no cache folder yet) or a non-empty existing file means there
        // is nothing to fetch; a failed download is only logged.
        if (file == null || file.length() > 0) {
            return;
        }
        try {
            download(url, file);
        } catch (IOException e) {
            Logger.debug(TAG, "cache failed " + url + ": " + e);
        }
    }

    /**
     * Writes to a temporary file first, so the target appears only when complete.
     */
    static void download(String url, File file) throws IOException {
        File dir = file.getParentFile();
        // mkdirs also returns false when another thread created the folder first, so existence is
        // checked again before giving up.
        if (dir != null && !dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("cannot create " + dir);
        }
        File temp = new File(file.getPath() + ".tmp");
        Request request = new Request.Builder().url(url).build();
        try (Response response = XAdManager.getHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        // When the rename fails the temporary copy is removed and the target stays absent, so a
        // later cache call tries again.
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot write " + file);
        }
    }
}
