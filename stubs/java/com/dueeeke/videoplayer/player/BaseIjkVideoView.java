// Stand-in for DKPlayer 2.x (not served; a player engine): a video view that opens its URL and moves through the player states without decoding anything. An HLS playlist with an end tag gives the length; other streams play on until stopped. A URL that cannot be opened ends in the error state.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseIjkVideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /** Whether playing on a mobile network is allowed; the app's settings write it. */
    public static boolean sPlayOnMobileNetwork = true;

    private static final ExecutorService OPENER = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    protected BaseVideoController mVideoController;
    protected PlayerConfig mPlayerConfig;
    protected String mUrl;
    protected String mTitle;
    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;
    /** Counts opens, so the answer of an open that was replaced or stopped is dropped. */
    private int openCount;
    private long duration;
    private long position;
    private long playingSince;
    private boolean mute;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private int screenScale;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private final Runnable completion = this::onCompleted;

    public BaseIjkVideoView(Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
        if (mVideoController != null) {
            mVideoController.setTitle(title);
        }
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
            mVideoController.setMediaPlayer(null);
        }
        mVideoController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayerState(playerState);
            controller.setPlayState(playState);
            if (mTitle != null) {
                controller.setTitle(mTitle);
            }
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Opens the URL from the start. A paused video resumes instead. */
    @Override
    public void start() {
        if (playState == STATE_PAUSED) {
            resume();
            return;
        }
        open(0);
    }

    @Override
    public void pause() {
        if (playState == STATE_PLAYING) {
            position = getCurrentPosition();
            handler.removeCallbacks(completion);
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            play();
        }
    }

    /** Opens the current URL again from the start, as after an error. */
    @Override
    public void retry() {
        open(0);
    }

    /** Opens the current URL again, going on from where it was. */
    @Override
    public void refresh() {
        open(getCurrentPosition());
    }

    public void stopPlayback() {
        openCount++;
        handler.removeCallbacks(completion);
        position = 0;
        duration = 0;
        setPlayState(STATE_IDLE);
    }

    public void release() {
        stopPlayback();
        if (isFullScreen()) {
            stopFullScreen();
        }
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public boolean isInPlaybackState() {
        return playState != STATE_ERROR && playState != STATE_IDLE && playState != STATE_PREPARING;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (playState == STATE_PLAYING) {
            // Unlike the library's view, which reads the position from its decoder, this stub
            // works it out from the uptime clock since play(): resumed at 4000 ms and polled 1500
            // ms later, it reports 5500, held at a known duration.
            long now = position + SystemClock.uptimeMillis() - playingSince;
            return duration > 0 ? Math.min(now, duration) : now;
        }
        return position;
    }

    @Override
    public void seekTo(long to) {
        boolean playing = playState == STATE_PLAYING;
        position = Math.max(0, duration > 0 ? Math.min(to, duration) : to);
        if (playing) {
            play();
        }
    }

    @Override
    public void setMute(boolean mute) {
        // The library's view passes mute, volume and screen scale on to its player and render
        // view; here they are only stored and change nothing on screen.
        this.mute = mute;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    @Override
    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    @Override
    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    /** Moves the view over the whole content area of its activity. */
    @Override
    public void startFullScreen() {
        // The library's full screen also turns the activity to landscape and hides the system
        // bars; this stub only moves the view into the content area.
        if (isFullScreen() || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        if (content == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    /** Puts the view back where it was before full screen. */
    @Override
    public void stopFullScreen() {
        if (!isFullScreen()) {
            return;
        }
        if (normalParent != null) {
            ((ViewGroup) getParent()).removeView(this);
            normalParent.addView(this, normalIndex, normalParams);
            normalParent = null;
        }
        setPlayerState(PLAYER_NORMAL);
    }

    /** Leaves full screen on back; false when there was nothing to leave. */
    public boolean onBackPressed() {
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    private void open(long from) {
        final int open = ++openCount;
        final String url = mUrl;
        handler.removeCallbacks(completion);
        position = from;
        duration = 0;
        setPlayState(STATE_PREPARING);
        final Context context = getContext().getApplicationContext();
        OPENER.execute(() -> {
            long length;
            try {
                // The length comes from adding up the #EXTINF times of an HLS playlist, not from a
                // decoder as in the library, so most non-HLS media report 0 here and never
                // complete.
                length = probe(context, url);
            } catch (IOException | RuntimeException e) {
                length = -1;
            }
            final long found = length;
            handler.post(() -> onOpened(open, found));
        });
    }

    private void onOpened(int open, long length) {
        if (open != openCount) {
            return;
        }
        if (length < 0) {
            setPlayState(STATE_ERROR);
            return;
        }
        duration = length;
        if (duration > 0 && position >= duration) {
            position = 0;
        }
        setPlayState(STATE_PREPARED);
        play();
    }

    private void play() {
        playingSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, duration - position);
        }
        setPlayState(STATE_PLAYING);
    }

    private void onCompleted() {
        position = duration;
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    /**
     * Opens the URL and reads its start: the length in ms of an HLS playlist that ends, else 0 (not known, or live).
     * Throws when the URL cannot be opened.
     */
    private static long probe(Context context, String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no url");
        }
        InputStream in;
        Uri uri = Uri.parse(url);
        if ("content".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
            in = context.getContentResolver().openInputStream(uri);
        } else {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            in = connection.getInputStream();
        }
        if (in == null) {
            throw new IOException("cannot open " + url);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line = reader.readLine();
            if (line == null || !line.trim().startsWith("#EXTM3U")) {
                return 0;
            }
            double seconds = 0;
            boolean ended = false;
            int lines = 0;
            while ((line = reader.readLine()) != null && lines++ < 100000) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8);
                    int comma = value.indexOf(',');
                    seconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    ended = true;
                }
            }
            return ended ? Math.round(seconds * 1000) : 0;
        }
    }

    protected void setPlayState(int state) {
        playState = state;
        if (mVideoController != null) {
            mVideoController.setPlayState(state);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    protected void setPlayerState(int state) {
        playerState = state;
        if (mVideoController != null) {
            mVideoController.setPlayerState(state);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(state);
        }
    }
}
