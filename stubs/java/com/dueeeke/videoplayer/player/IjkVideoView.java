// Stand-in for DKPlayer 2.x (not served; a player engine): the video view that layouts name.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

public class IjkVideoView extends BaseIjkVideoView {
    private boolean sportShow;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Marks the view as playing a programme rather than a match. */
    public void setIsSportShow(boolean sportShow) {
        this.sportShow = sportShow;
    }
}
