/*
 * Holds the app an ad offers for download, read once from the ad's downloadInfo JSON object and
 * not changed afterwards.
 */
package com.adsdk.xad.model;

import org.json.JSONObject;

/**
 * The app an ad offers for download.
 */
public class DownloadInfo {
    private String appName;
    private String packageName;
    private String iconUrl;
    private String desc;
    private String url;

    /**
     * An absent key leaves its field null rather than empty, so callers test for null before using
     * any of these values.
     */
    public DownloadInfo(JSONObject json) {
        this.appName = json.optString("appName", null);
        this.packageName = json.optString("packageName", null);
        this.iconUrl = json.optString("iconUrl", null);
        this.desc = json.optString("desc", null);
        this.url = json.optString("url", null);
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Where the APK is fetched from.
     */
    public String getUrl() {
        return url;
    }
}
