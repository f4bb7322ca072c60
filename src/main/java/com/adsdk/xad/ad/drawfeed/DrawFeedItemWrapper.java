package com.adsdk.xad.ad.drawfeed;

import android.view.View;

import com.adsdk.xad.ad.listener.AdListener;

/**
 * The content of a DrawFeedAdView, which forwards its window and playback calls here.
 */
interface DrawFeedItemWrapper {
    View getView();

    void render();

    void setAdListener(AdListener adListener);

    void setVideoAutoPlay(boolean autoPlay);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onDestroy();

    void playVideo();

    void stopVideo();

    void resume();
}
