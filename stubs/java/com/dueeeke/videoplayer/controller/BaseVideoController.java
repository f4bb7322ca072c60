// Stand-in for DKPlayer 2.x (not served; a player engine): the controller a video view drives, showing its own layout.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.listener.PlayErrorActionListener;

public abstract class BaseVideoController extends FrameLayout {
    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected int mCurrentPlayState;
    protected int mCurrentPlayerState = 10;
    protected boolean mShowing;
    private PlayErrorActionListener playErrorActionListener;

    public BaseVideoController(Context context) {
        super(context);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(mControllerView);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void setPlayErrorActionListener(PlayErrorActionListener listener) {
        playErrorActionListener = listener;
    }

    /** Play state from the video view; an error is offered to the error listener. */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (playState == -1 && playErrorActionListener != null) {
            playErrorActionListener.onPlayErrorActionListener();
        }
    }

    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }

    public void setTitle(String title) {
    }

    public void show() {
        mShowing = true;
    }

    public void hide() {
        mShowing = false;
    }

    /** Enters full screen, or leaves it when the view is in it. */
    public void doStartStopFullScreen() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
        } else {
            mMediaPlayer.startFullScreen();
        }
    }
}
