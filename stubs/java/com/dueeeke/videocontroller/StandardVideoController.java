// Stand-in for DKPlayer 2.x (not served; a player engine): the standard controller with play, full screen, lock, refresh and title, under the field names its subclass uses (c full screen, d progress, e_4 bottom bar, g top bar, h back, i lock, j live, k locked). Its views are looked up in the subclass's layout.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.ph.freelive.R;

public abstract class StandardVideoController extends GestureVideoController implements View.OnClickListener {
    protected ImageView c;
    protected SeekBar d;
    protected LinearLayout e_4;
    protected LinearLayout g;
    protected ImageView h;
    protected ImageView i;
    protected boolean j;
    protected boolean k;
    private ImageView playButton;
    private TextView title;

    public StandardVideoController(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        c = mControllerView.findViewById(R.id.fullscreen);
        d = mControllerView.findViewById(R.id.seek_bar);
        e_4 = mControllerView.findViewById(R.id.bottom_container);
        g = mControllerView.findViewById(R.id.top_container);
        h = mControllerView.findViewById(R.id.back);
        i = mControllerView.findViewById(R.id.lock);
        title = mControllerView.findViewById(R.id.title);
        playButton = mControllerView.findViewById(R.id.iv_play);
        c.setOnClickListener(this);
        h.setOnClickListener(this);
        i.setOnClickListener(this);
        playButton.setOnClickListener(this);
        d.setEnabled(false);
    }

    /** Marks the stream as live: it has no end to seek to. */
    public void setLive() {
        j = true;
        d.setVisibility(GONE);
    }

    public boolean getLive() {
        return j;
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        playButton.setSelected(playState == 3);
        if (mMediaPlayer != null && !j) {
            long duration = mMediaPlayer.getDuration();
            d.setMax((int) (duration / 1000));
            d.setProgress((int) (mMediaPlayer.getCurrentPosition() / 1000));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            doStartStopFullScreen();
        } else if (id == R.id.back) {
            if (mMediaPlayer != null && mMediaPlayer.isFullScreen()) {
                mMediaPlayer.stopFullScreen();
            }
        } else if (id == R.id.lock) {
            k = !k;
            i.setSelected(k);
        } else if (id == R.id.iv_play) {
            if (mMediaPlayer == null) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
            }
        } else if (id == R.id.iv_refresh) {
            if (mMediaPlayer != null) {
                mMediaPlayer.refresh();
            }
        }
    }
}
