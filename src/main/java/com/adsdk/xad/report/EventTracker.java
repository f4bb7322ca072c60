/*
 * Sends fire-and-forget GET reports of ad events through the shared HTTP client to the track URL
 * carried by each AdInfo. The singleton keeps no state; track builds the URL and enqueues the
 * call, and nothing is retried or returned to the caller.
 */
package com.adsdk.xad.report;

import android.content.Context;
import android.text.TextUtils;

import com.adsdk.xad.XAdManager;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports an ad event ("exposure", "click", "adClose") to the ad's track URL, adding the event,
 * the position id and the time. Sending is asynchronous and a failed report is dropped.
 */
public final class EventTracker {
    private static final String TAG = EventTracker.class.getSimpleName();
    private static EventTracker instance;

    private EventTracker() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void track(Context context, AdInfo adInfo, String posId, final String event) {
        // A null ad or one without a track URL is skipped with a log line instead of failing.
        if (adInfo == null || TextUtils.isEmpty(adInfo.getTrackUrl())) {
            Logger.debug(TAG, "no track url for " + event);
            return;
        }
        HttpUrl base = HttpUrl.parse(adInfo.getTrackUrl());
        if (base == null) {
            Logger.debug(TAG, "bad track url " + adInfo.getTrackUrl());
            return;
        }
        HttpUrl url = base.newBuilder()
                .addQueryParameter("event", event)
                .addQueryParameter("posId", posId)
                .addQueryParameter("ts", String.valueOf(System.currentTimeMillis()))
                .build();
        XAdManager.getHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug(TAG, event + " report failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, but the response is closed so the connection is
                // released.
                response.close();
            }
        });
    }
}
