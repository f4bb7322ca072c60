package com.adsdk.xad.ad.checker;

/**
 * A feed item polled by UnifiedItemChecker about once a second, off the main thread.
 */
public interface UnifiedItemDelegate {
    boolean isNeedCheck();

    /**
     * Reports the exposure once the item is seen; true once it has been.
     */
    boolean checkExposure();

    void checkVideo();
}
