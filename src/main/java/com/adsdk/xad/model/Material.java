/*
 * Holds an ad's image URL and title from its material JSON object; an absent key leaves that field
 * null.
 */
package com.adsdk.xad.model;

import org.json.JSONObject;

/**
 * The picture an ad shows.
 */
public class Material {
    private String imageUrl;
    private String title;

    public Material(JSONObject json) {
        this.imageUrl = json.optString("imageUrl", null);
        this.title = json.optString("title", null);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
