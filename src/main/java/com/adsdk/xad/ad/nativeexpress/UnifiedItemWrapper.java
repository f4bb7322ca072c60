package com.adsdk.xad.ad.nativeexpress;

import android.view.View;

import com.adsdk.xad.ad.listener.AdListener;

/**
 * The content of a NativeExpressAdView, which forwards its window events here.
 */
interface UnifiedItemWrapper {
    View getView();

    void render();

    void setAdListener(AdListener adListener);

    void setVideoAutoPlay(boolean videoAutoPlay);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onDestroy();
}
