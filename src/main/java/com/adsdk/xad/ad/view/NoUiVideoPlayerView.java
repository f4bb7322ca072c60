package com.adsdk.xad.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;

/**
 * The draw feed's full-screen player: no title, seek bar or buttons, only the picture, the cover
 * and the loading spinner.
 */
public class NoUiVideoPlayerView extends ADVideoPlayerView {
    public NoUiVideoPlayerView(Context context) {
        super(context);
    }

    public NoUiVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, loadingPro, thumbImg, INVISIBLE, retryLayout);
    }

    public void stopVideo() {
        if (isCurrentPlay()) {
            Jzvd.releaseAllVideos();
        }
    }
}
