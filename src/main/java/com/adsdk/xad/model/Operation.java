/*
 * Decides and performs what a click on an ad does, from the ad's operation JSON object.
 * handleClick either hands the ad to the download manager or opens a link with an ACTION_VIEW
 * intent, falling back from the deep link to the landing URL when no activity takes the deep link.
 */
package com.adsdk.xad.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.adsdk.xad.download.DownloadManager;
import com.adsdk.xad.util.Logger;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import org.json.JSONObject;

/**
 * What a click on an ad does: type 1 opens the landing page, type 2 opens the deep link (the
 * landing page when no app takes it), type 3 downloads the advertised app.
 */
public class Operation {
    public static final int TYPE_OPEN_URL = 1;
    public static final int TYPE_DEEP_LINK = 2;
    public static final int TYPE_DOWNLOAD = 3;

    private int type;
    private String url;
    private String deepLink;

    public Operation(JSONObject json) {
        // A missing type counts as opening the landing page, and any unknown type also ends in the
        // landing-page branch of handleClick.
        this.type = json.optInt("type", TYPE_OPEN_URL);
        this.url = json.optString("url", null);
        this.deepLink = json.optString("deepLink", null);
    }

    public int getType() {
        return type;
    }

    public void handleClick(Context context, AdInfo adInfo) {
        if (type == TYPE_DOWNLOAD) {
            DownloadManager.getInstance().download(context, adInfo);
            return;
        }
        // The deep link is tried first; only when it is empty or no activity takes it does control
        // fall through to the landing URL. With both empty the click does nothing.
        if (type == TYPE_DEEP_LINK && !TextUtils.isEmpty(deepLink) && open(context, deepLink)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            open(context, url);
        }
    }

    public DownloadTask download(Context context, AdInfo adInfo, DownloadListener listener) {
        return DownloadManager.getInstance().startDownload(context, adInfo, listener);
    }

    private boolean open(Context context, String target) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // The context may not be an activity, so the intent starts its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.w("Operation", "no activity for " + target);
            return false;
        }
    }
}
