package com.adsdk.xad.model;

import org.json.JSONObject;

/**
 * The picture an ad shows.
 */
public class Material {
    private String imageUrl;

    public Material(JSONObject json) {
        this.imageUrl = json.optString("imageUrl", null);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
