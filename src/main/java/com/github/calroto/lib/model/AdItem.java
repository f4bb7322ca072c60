package com.github.calroto.lib.model;

/**
 * One pop-up ad: its picture and the page a click opens.
 */
public class AdItem {
    private final String imageUrl;
    private final String url;

    public AdItem(String imageUrl, String url) {
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
