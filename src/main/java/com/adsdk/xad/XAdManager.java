package com.adsdk.xad;

import android.net.Uri;
import android.text.TextUtils;

import com.adsdk.xad.util.FileVerifier;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * SDK-wide objects: the HTTP client every request and report goes through, and the video cache
 * proxy the feed players play from.
 */
public final class XAdManager {
    private static OkHttpClient httpClient;
    private static CacheProxy cacheProxy;

    private XAdManager() {
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    public static synchronized CacheProxy getCacheProxy() {
        if (cacheProxy == null) {
            cacheProxy = new CacheProxy();
        }
        return cacheProxy;
    }

    /**
     * Plays a video from the material cache when CacheMaterialUtils has stored it, and from the
     * network otherwise.
     */
    public static final class CacheProxy {
        public String getProxyUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            File file = FileVerifier.getInstance().getCacheFile(null, "video", url);
            return file != null && file.length() > 0 ? Uri.fromFile(file).toString() : url;
        }
    }
}
