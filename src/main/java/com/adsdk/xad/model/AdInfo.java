package com.adsdk.xad.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * One ad as the ad server sends it. Reports of this ad go to its track URL.
 */
public class AdInfo {
    private String adId;
    private String adPosId;
    private String trackUrl;
    private Material material;
    private Operation operation;
    private DownloadInfo downloadInfo;
    private VideoInfo videoInfo;
    private boolean needCache;
    private boolean autoSkip;
    private int countDown;
    private int closeBtnShowType;
    private int closeBtnShowDelay;
    private long slideshowDuration;
    private HashMap<String, String> extraParams = new HashMap<>();
    private CustomAdData customAdData;

    public AdInfo(JSONObject json) {
        this.adId = json.optString("adId", null);
        this.trackUrl = json.optString("trackUrl", null);
        this.needCache = json.optBoolean("needCache", false);
        this.autoSkip = json.optBoolean("autoSkip", true);
        this.countDown = json.optInt("countDown", 0);
        this.closeBtnShowType = json.optInt("closeBtnShowType", 1);
        this.closeBtnShowDelay = json.optInt("closeBtnShowDelay", 0);
        this.slideshowDuration = json.optLong("slideshowDuration", 0);
        JSONObject item = json.optJSONObject("material");
        this.material = item != null ? new Material(item) : null;
        item = json.optJSONObject("operation");
        this.operation = item != null ? new Operation(item) : null;
        item = json.optJSONObject("downloadInfo");
        this.downloadInfo = item != null ? new DownloadInfo(item) : null;
        item = json.optJSONObject("videoInfo");
        this.videoInfo = item != null ? new VideoInfo(item) : null;
        item = json.optJSONObject("extra");
        if (item != null) {
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extraParams.put(key, item.optString(key));
            }
        }
    }

    public String getAdId() {
        return adId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public Material getMaterial() {
        return material;
    }

    public Operation getOperation() {
        return operation;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * True when the material should be stored for later runs.
     */
    public boolean isNeedCache() {
        return needCache;
    }

    /**
     * True when the ad closes by itself once the countdown ends.
     */
    public boolean isAutoSkip() {
        return autoSkip;
    }

    /**
     * Countdown length in seconds; 0 means none.
     */
    public int getCountDown() {
        return countDown;
    }

    /**
     * 1 shows the close button, 2 hides it, 3 shows it after getCloseBtnShowDelay() seconds.
     */
    public int getCloseBtnShowType() {
        return closeBtnShowType;
    }

    public int getCloseBtnShowDelay() {
        return closeBtnShowDelay;
    }

    /**
     * Milliseconds each slideshow page stays.
     */
    public long getSlideshowDuration() {
        return slideshowDuration;
    }

    HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * The same object on every call, so the app keeps one handle per ad.
     */
    public CustomAdData getCustomAdData() {
        if (customAdData == null) {
            customAdData = new CustomAdData(this);
        }
        return customAdData;
    }
}
