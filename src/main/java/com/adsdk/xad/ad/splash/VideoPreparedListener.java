/*
 * Starts playback once the player is prepared. It stores the player in SplashAd so the mute button
 * can change its volume, starts at zero volume to match the muted default, and attaches a
 * VideoInfoListener.
 */
package com.adsdk.xad.ad.splash;

import android.media.MediaPlayer;

import com.adsdk.xad.model.AdInfo;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final SplashAd splashAd;
    final AdInfo info;

    VideoPreparedListener(SplashAd splashAd, AdInfo info) {
        this.splashAd = splashAd;
        this.info = info;

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        splashAd.mediaPlayer = mediaPlayer;
        mediaPlayer.setVolume(0f, 0f);
        mediaPlayer.start();
        mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
    }
}
