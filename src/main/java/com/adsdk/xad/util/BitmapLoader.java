package com.adsdk.xad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.adsdk.xad.core.ThreadPools;

import java.io.File;
import java.io.IOException;

/**
 * Decodes an ad picture to a bitmap, from memory, the material cache or the network in that
 * order. Callbacks run on a pool thread; the caller moves to its own thread.
 */
public final class BitmapLoader {
    private static BitmapLoader instance;
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public interface BitmapLoadCallback {
        void onLoadSuccess(Bitmap bitmap, boolean isFromMemoryCache);

        void onLoadFailed(String msg);
    }

    private BitmapLoader() {
    }

    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public void loadBitmap(final Context context, final String url, final BitmapLoadCallback callback) {
        ThreadPools.getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = url != null ? memoryCache.get(url) : null;
                // The splash frees its bitmaps, so a freed one is decoded again.
                if (bitmap != null && !bitmap.isRecycled()) {
                    callback.onLoadSuccess(bitmap, true);
                    return;
                }
                try {
                    File cached = ImageLoader2.getCachedFile(context, url);
                    bitmap = cached != null && cached.length() > 0
                            ? BitmapFactory.decodeFile(cached.getAbsolutePath()) : ImageLoader2.fetch(url);
                } catch (IOException e) {
                    callback.onLoadFailed(e.toString());
                    return;
                }
                if (bitmap == null) {
                    callback.onLoadFailed("cannot decode " + url);
                    return;
                }
                memoryCache.put(url, bitmap);
                callback.onLoadSuccess(bitmap, false);
            }
        });
    }
}
