package com.adsdk.xad.model;

import org.json.JSONObject;

/**
 * Video of an ad: the stream, its cover image and its caption.
 */
public class VideoInfo {
    private String url;
    private String imageUrl;
    private String desc;
    private boolean autoPlay;

    public VideoInfo(JSONObject json) {
        this.url = json.optString("url", null);
        this.imageUrl = json.optString("imageUrl", null);
        this.desc = json.optString("desc", null);
        this.autoPlay = json.optBoolean("autoPlay", true);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaced by the cache proxy's address before playback.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
