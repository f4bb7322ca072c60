package com.seldanex.kangeqiu.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.ph.freelive.R;
import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.SportShowPlayActivity;

/**
 * Plays on in a small window over other apps after a play page is left: "matchPlayUrl" is the
 * stream, "matchType" 0 a match and 1 a programme, "matchId" the page to go back to. The window
 * can be dragged; a tap reopens the page, the full screen button reopens it in full screen, and
 * the close button, or the end of the stream, closes the window.
 */
public class FloatingWindowPlayerService extends Service implements OnVideoViewStateChangeListener {
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View floatingView;
    private IjkVideoView player;
    private int matchType;
    private int matchId;
    private float downX, downY;
    private int startX, startY;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        matchType = intent.getIntExtra("matchType", 0);
        matchId = intent.getIntExtra("matchId", 0);
        if (floatingView == null) {
            showWindow();
        }
        player.setUrl(intent.getStringExtra("matchPlayUrl"));
        player.start();
        return START_NOT_STICKY;
    }

    private void showWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_window_player, null);
        player = floatingView.findViewById(R.id.player_floating);
        player.addOnVideoViewStateChangeListener(this);
        floatingView.findViewById(R.id.iv_floating_close).setOnClickListener(v -> stopSelf());
        floatingView.findViewById(R.id.iv_floating_fullscreen).setOnClickListener(v -> backToPage(true));
        floatingView.findViewById(R.id.v_floating_touch).setOnTouchListener(this::onTouch);

        params = new WindowManager.LayoutParams(
                UIHelper.dp2px(this, 192), UIHelper.dp2px(this, 108),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.x = UIHelper.dp2px(this, 12);
        params.y = UIHelper.dp2px(this, 96);
        windowManager.addView(floatingView, params);
    }

    /**
     * Drags the window with the finger; a touch that hardly moved is a tap.
     */
    private boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Gravity END|BOTTOM counts x and y from the right and bottom edges.
                params.x = startX - (int) (event.getRawX() - downX);
                params.y = startY - (int) (event.getRawY() - downY);
                windowManager.updateViewLayout(floatingView, params);
                return true;
            case MotionEvent.ACTION_UP:
                int slop = UIHelper.dp2px(this, 8);
                if (Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop) {
                    backToPage(false);
                }
                return true;
            default:
                return false;
        }
    }

    /** Reopens the play page the window came from, and closes the window. */
    private void backToPage(boolean fullScreen) {
        if (matchType == 1) {
            SportShowPlayActivity.startFullScreen(this, matchId, fullScreen);
        } else {
            GameVideoPlayActivity.Launcher.launch(this, matchId, fullScreen);
        }
        stopSelf();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // 5: the stream has ended.
        if (playState == 5) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (floatingView != null) {
            player.release();
            windowManager.removeView(floatingView);
            floatingView = null;
        }
        super.onDestroy();
    }
}
