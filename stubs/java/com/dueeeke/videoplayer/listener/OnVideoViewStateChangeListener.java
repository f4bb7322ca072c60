// Stand-in for DKPlayer 2.x (not served; a player engine): what a video view reports as it changes state.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    /** Screen mode: 10 normal, 11 full screen. */
    void onPlayerStateChanged(int playerState);

    /** Playback: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. */
    void onPlayStateChanged(int playState);
}
