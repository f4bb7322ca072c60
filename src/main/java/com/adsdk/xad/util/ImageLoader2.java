/*
 * Loads ad images into views and callbacks. Every public entry point ends in start, which on the
 * SDK pool picks a source (the given file, else a non-empty cached material file, else the network
 * through fetch) and decodes it; deliver then posts to the main thread to set the view and call
 * whichever callback was given. Unlike BitmapLoader, no bitmap is kept in memory between calls.
 */
package com.adsdk.xad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.adsdk.xad.XAdManager;
import com.adsdk.xad.core.ThreadPools;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads ad pictures into views. Fetching and decoding run on the SDK pool; the view and the
 * callback are served on the main thread. A URL whose material is cached is read from the cache.
 */
public final class ImageLoader2 {
    private static final String TAG = ImageLoader2.class.getSimpleName();
    /**
     * Bound to the main looper at class load, so views and callbacks are served on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The return values are not read.
     */
    public interface ImageLoadCallback {
        boolean onLoadSuccess(boolean fromCache);

        boolean onLoadFailed(String msg);
    }

    public interface LoadCallback<T> {
        void onStart();

        void onSuccess(T resource);

        void onLoadFailed(Exception e);
    }

    private ImageLoader2() {
    }

    /**
     * The material cache file for this URL, which may not exist yet.
     */
    public static File getCachedFile(Context context, String url) {
        return FileVerifier.getInstance().getCacheFile(context, "img", url);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, null);
    }

    /**
     * Icons take the same path as images, decoded at full size.
     */
    public static void loadIcon(Context context, String url, ImageView imageView) {
        load(context, url, imageView, null);
    }

    public static void load(Context context, File file, ImageView imageView, ImageLoadCallback callback) {
        start(context, null, file, imageView, callback, null);
    }

    public static void load(Context context, String url, ImageView imageView, ImageLoadCallback callback) {
        start(context, url, null, imageView, callback, null);
    }

    /**
     * onStart runs on the caller's thread before the work is queued; onSuccess or onLoadFailed
     * runs later on the main thread.
     */
    public static void load2(Context context, ImageView imageView, String url, LoadCallback<Drawable> callback) {
        if (callback != null) {
            callback.onStart();
        }
        start(context, url, null, imageView, null, callback);
    }

    private static void start(final Context context, final String url, final File file, final ImageView imageView,
                              final ImageLoadCallback callback, final LoadCallback<Drawable> drawableCallback) {
        ThreadPools.getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                // True for a file the caller passed and for a cached copy; false only when the
                // image comes from the network.
                boolean fromCache = file != null;
                try {
                    File local = file;
                    if (local == null) {
                        File cached = getCachedFile(context, url);
                        // An empty cached file counts as absent and the URL is fetched instead; a
                        // cached file that will not decode is not refetched but reported as a
                        // failure.
                        if (cached != null && cached.length() > 0) {
                            local = cached;
                            fromCache = true;
                        }
                    }
                    bitmap = local != null ? BitmapFactory.decodeFile(local.getAbsolutePath()) : fetch(url);
                    if (bitmap == null) {
                        // decodeFile and decodeByteArray return null instead of throwing on
                        // unreadable data, so that case is turned into an IOException here.
                        error = new IOException("cannot decode " + (local != null ? local : url));
                    }
                } catch (IOException e) {
                    error = e;
                }
                deliver(context, imageView, bitmap, fromCache, error, callback, drawableCallback);
            }
        });
    }

    private static void deliver(final Context context, final ImageView imageView, final Bitmap bitmap, final boolean fromCache,
                                final Exception error, final ImageLoadCallback callback, final LoadCallback<Drawable> drawableCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // On failure both callbacks hear of it and the view keeps whatever it showed
                // before.
                if (bitmap == null) {
                    Logger.debug(TAG, "load failed: " + error);
                    if (callback != null) {
                        callback.onLoadFailed(String.valueOf(error));
                    }
                    if (drawableCallback != null) {
                        drawableCallback.onLoadFailed(error);
                    }
                    return;
                }
                // The drawable is built on the main thread with the context's resources, and the
                // same drawable goes to the view and to the drawable callback.
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                }
                if (callback != null) {
                    callback.onLoadSuccess(fromCache);
                }
                if (drawableCallback != null) {
                    drawableCallback.onSuccess(drawable);
                }
            }
        });
    }

    static Bitmap fetch(String url) throws IOException {
        // A null or empty URL, such as from load with a null file, fails as an IOException before
        // reaching the request builder.
        if (TextUtils.isEmpty(url)) {
            throw new IOException("empty image url");
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = XAdManager.getHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // The whole body is read into memory before decoding; the try-with-resources closes
            // the response whether or not decoding succeeds.
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
