/*
 * Fetches the ads for one position over HTTP with the shared client and turns the JSON answer into
 * AdInfo objects. requestAd builds the query from the AdPosInfo and the app's package name and
 * enqueues the call. A missing server URL, a network error, a bad status, a non-zero code and
 * unparsable JSON all reach onFailure through fail, and success is posted the same way, so the
 * caller's callback runs on the main thread.
 */
package com.adsdk.xad.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adsdk.xad.XAdManager;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.AdPosInfo;
import com.adsdk.xad.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the ad server for the ads of one position: GET {serverUrl}/ad with posId, adType, count,
 * width and height. The answer is {"code":0,"msg":"","data":[ad, ...]}; any other code is a
 * failure with that code and message. Results reach the callback on the main thread.
 */
public final class AdRequester {
    private static final String TAG = AdRequester.class.getSimpleName();
    /**
     * The ad server's base URL, e.g. http://127.0.0.1:8080; set before the first request.
     */
    public static volatile String serverUrl = System.getProperty("xad.server.url");
    /**
     * Created on the main looper when the class loads, so callbacks run on the main thread
     * whatever thread the HTTP client answers on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface AdRequestCallback {
        void onSuccess(ArrayList<AdInfo> adInfos);

        void onFailure(int errorCode, String errorMsg);
    }

    private AdRequester() {
    }

    public static void requestAd(Context context, AdPosInfo adPosInfo, final AdRequestCallback callback) {
        // An empty or unparsable server URL fails at once through the same main-thread path
        // instead of throwing.
        HttpUrl base = TextUtils.isEmpty(serverUrl) ? null : HttpUrl.parse(serverUrl);
        if (base == null) {
            fail(callback, AdError.CODE_REQUEST_FAILED, "ad server url not set");
            return;
        }
        HttpUrl url = base.newBuilder()
                .addPathSegment("ad")
                .addQueryParameter("posId", adPosInfo.getPosId())
                .addQueryParameter("adType", String.valueOf(adPosInfo.getAdType()))
                .addQueryParameter("count", String.valueOf(adPosInfo.getAdCount()))
                .addQueryParameter("width", String.valueOf(adPosInfo.getWidth()))
                .addQueryParameter("height", String.valueOf(adPosInfo.getHeight()))
                .addQueryParameter("package", context.getPackageName())
                .build();
        XAdManager.getHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug(TAG, "request failed: " + e);
                fail(callback, AdError.CODE_REQUEST_FAILED, "request failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status fails with CODE_REQUEST_FAILED and the HTTP code as
                    // message, before the body is read.
                    if (!response.isSuccessful() || response.body() == null) {
                        fail(callback, AdError.CODE_REQUEST_FAILED, "HTTP " + response.code());
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    // A missing code falls back to CODE_UNKONWN; any code other than CODE_SUCCEED
                    // goes to the callback with the server's msg.
                    int code = json.optInt("code", AdError.CODE_UNKONWN);
                    if (code != AdError.CODE_SUCCEED) {
                        fail(callback, code, json.optString("msg"));
                        return;
                    }
                    final ArrayList<AdInfo> adInfos = new ArrayList<>();
                    JSONArray data = json.optJSONArray("data");
                    // A missing data array yields an empty list that is still reported as success;
                    // an element that is not an object throws JSONException and fails the whole
                    // answer.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        adInfos.add(new AdInfo(data.getJSONObject(i)));
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(adInfos);
                        }
                    });
                } catch (IOException | JSONException e) {
                    fail(callback, AdError.CODE_REQUEST_FAILED, "bad answer: " + e.getMessage());
                } finally {
                    // Runs on every path, including the early returns, so the connection is
                    // released.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts instead of calling directly, so failures reach callers on the main thread just as
     * successes do.
     */
    private static void fail(final AdRequestCallback callback, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg);
            }
        });
    }
}
