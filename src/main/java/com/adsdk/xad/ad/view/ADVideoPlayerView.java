package com.adsdk.xad.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.adsdk.xad.model.VideoInfo;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

/**
 * The feed ads' video player. Remembers the last URL started so the feed's auto play does not
 * restart a video the user has already seen, and lets the ad see clicks before the player.
 */
public class ADVideoPlayerView extends JzvdStd {
    public static String sLastPlayUrl;
    private onVideoClickListener videoClickListener;

    public interface onVideoClickListener {
        /**
         * True keeps the click from the player.
         */
        boolean interceptClick();

        void onClick();
    }

    public ADVideoPlayerView(Context context) {
        super(context);
    }

    public ADVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen, boolean looping) {
        JZDataSource dataSource = new JZDataSource(url, title);
        dataSource.looping = looping;
        setUp(dataSource, screen);
    }

    /**
     * Shows the ad's caption as the player title.
     */
    public void setPlayerInfo(VideoInfo videoInfo) {
        if (videoInfo != null && titleTextView != null) {
            titleTextView.setText(videoInfo.getDesc());
        }
    }

    public void setOnVideoClickListener(onVideoClickListener listener) {
        this.videoClickListener = listener;
    }

    public void startPlay() {
        if (jzDataSource == null) {
            return;
        }
        sLastPlayUrl = String.valueOf(jzDataSource.getCurrentUrl());
        startVideo();
    }

    /**
     * Pauses this player's video when it is the one playing; reason is 0 for the user, 1 for a
     * scroll.
     */
    public void pauseVideo(int reason) {
        if (currentState == CURRENT_STATE_PLAYING && isCurrentPlay()) {
            JZMediaManager.pause();
            onStatePause();
        }
    }

    @Override
    public void onClick(View v) {
        if (videoClickListener != null && videoClickListener.interceptClick()) {
            return;
        }
        super.onClick(v);
        if (videoClickListener != null) {
            videoClickListener.onClick();
        }
    }
}
