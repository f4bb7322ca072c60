/*
 * Hosts one draw-feed ad item in a frame and forwards lifecycle and playback calls to it. The
 * inner DrawFeedAdItem is only created by showAd, so every forwarding method does nothing before
 * then, and setAllowVideoAutoPlay only affects items created after it. Window attach and detach
 * are passed through, which registers and unregisters the item with the background checker.
 */
package com.adsdk.xad.ad.drawfeed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.xad.util.Logger;
import com.adsdk.xad.ad.listener.AdListener;
import com.adsdk.xad.model.AdInfo;

public class DrawFeedAdView extends FrameLayout {
    private static final String TAG = DrawFeedAdView.class.getSimpleName();
    private boolean allowAutoPlay = true;
    private AdInfo adInfo;
    /**
     * Null until showAd runs.
     */
    private DrawFeedItemWrapper itemWrapper;
    private String placementId;

    DrawFeedAdView(Context context, String placementId, AdInfo adInfo) {
        super(context);
        this.placementId = placementId;
        this.adInfo = adInfo;
    }

    private View createItem(AdInfo adInfo) {
        itemWrapper = new DrawFeedAdItem(getContext(), placementId, adInfo);
        itemWrapper.setVideoAutoPlay(allowAutoPlay);
        return itemWrapper.getView();
    }

    /**
     * Called by DrawFeedAd.destroy for each view it built; tears the item down the same way a
     * detach does.
     */
    public void destroy() {
        if (itemWrapper != null) {
            itemWrapper.onDestroy();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (itemWrapper != null) {
            itemWrapper.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (itemWrapper != null) {
            itemWrapper.onDetachedFromWindow();
        }
    }

    public void playVideo() {
        if (itemWrapper != null) {
            itemWrapper.playVideo();
        }
    }

    public void resume() {
        if (itemWrapper != null) {
            itemWrapper.resume();
        }
    }

    /**
     * A listener set before showAd is dropped, not kept for later.
     */
    public void setAdListener(AdListener listener) {
        if (itemWrapper != null) {
            itemWrapper.setAdListener(listener);
        }
    }

    void setAllowVideoAutoPlay(boolean autoPlay) {
        allowAutoPlay = autoPlay;
    }

    public void showAd() {
        if (adInfo == null) {
            Logger.log(TAG, "adInfo is null");
        } else {
            // Calling showAd again adds another child and replaces the wrapper reference.
            addView(createItem(adInfo), new FrameLayout.LayoutParams(-1, -1));
            itemWrapper.render();
        }
    }

    public void stopVideo() {
        if (itemWrapper != null) {
            itemWrapper.stopVideo();
        }
    }
}
