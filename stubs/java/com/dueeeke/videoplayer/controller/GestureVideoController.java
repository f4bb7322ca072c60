// Stand-in for DKPlayer 2.x (not served; a player engine): a controller that a tap on the picture shows or hides.
package com.dueeeke.videoplayer.controller;

import android.content.Context;

public abstract class GestureVideoController extends BaseVideoController {
    private PlayerOnClickListener playerOnClickListener;

    public GestureVideoController(Context context) {
        super(context);
        setOnClickListener(v -> onPictureClick());
    }

    public void setPlayerOnClickListener(PlayerOnClickListener listener) {
        playerOnClickListener = listener;
    }

    private void onPictureClick() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
        if (playerOnClickListener != null) {
            playerOnClickListener.onPlayerClick();
        }
    }

    public interface PlayerOnClickListener {
        void onPlayerClick();
    }
}
