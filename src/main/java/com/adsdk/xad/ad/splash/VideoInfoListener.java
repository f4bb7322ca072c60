/*
 * Treats the first rendered video frame, reported as MEDIA_INFO_VIDEO_RENDERING_START, as the
 * video ad's load success. It cancels the timeout and, on the first permitted event, marks the ad
 * loaded and schedules exposure. It then clears the white placeholder background, shows the mute
 * button and starts the countdown.
 */
package com.adsdk.xad.ad.splash;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;

import com.adsdk.xad.util.Logger;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener listener;

    VideoInfoListener(VideoPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            Logger.debug(listener.splashAd.logTag, "MediaPlayer onInfo");
            listener.splashAd.handler.removeMessages(1);

            if (!listener.splashAd.canShowAd()) {
                // Returning true tells MediaPlayer the rendering-start event was handled, even
                // when the ad can no longer be shown.
                return true;
            }

            if (!listener.splashAd.loaded) {
                listener.splashAd.loaded = true;
                listener.splashAd.showStartTime = System.currentTimeMillis();
                listener.splashAd.checkExposure(listener.info, 200L);
            }
            listener.splashAd.videoView.setBackgroundColor(Color.TRANSPARENT);
            if(listener.splashAd.muteButton != null){
                listener.splashAd.muteButton.setVisibility(View.VISIBLE);
            }
            listener.splashAd.startCountdown(0);
            return true;
        }
        return false;
    }
}
