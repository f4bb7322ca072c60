// Stand-in for DKPlayer 2.x (not served; a player engine): what a controller may ask of the video view it drives.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    void retry();

    void refresh();

    void setMute(boolean mute);

    void setScreenScale(int screenScale);

    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();
}
