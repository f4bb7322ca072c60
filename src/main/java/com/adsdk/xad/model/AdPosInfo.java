package com.adsdk.xad.model;

/**
 * One ad request: the position, the ad kind (1 splash, 3 slideshow, 4 image, 5 native or draw
 * feed, 6 interstitial, 7 app recommend, 8 float, 99 custom), how many ads and the slot size.
 */
public class AdPosInfo {
    private final String posId;
    private final int adType;
    private int adCount = 1;
    private int width;
    private int height;

    public AdPosInfo(String posId, int adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
