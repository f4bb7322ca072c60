package com.adsdk.xad.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Base of every ad kind: the context, the position id and the log tag, under the names the kinds
 * read them by, and the visibility test used before an exposure is reported.
 */
public abstract class BaseAd {
    public final Context context;
    public final String posId;
    public final String adPosId;
    public final String logTag = getClass().getSimpleName();
    public final String TAG = logTag;
    public final String tag = logTag;

    protected BaseAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
        this.adPosId = posId;
    }

    /**
     * True when less than minVisibleRatio of the view's area is on screen, e.g. 0.2f needs a fifth
     * of it visible. A view not attached or not shown counts as covered.
     */
    protected boolean isViewCovered(View view, float minVisibleRatio) {
        if (view == null || !view.isShown()) {
            return true;
        }
        long area = (long) view.getWidth() * view.getHeight();
        if (area <= 0) {
            return true;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return true;
        }
        long visibleArea = (long) visible.width() * visible.height();
        return visibleArea < area * minVisibleRatio;
    }
}
