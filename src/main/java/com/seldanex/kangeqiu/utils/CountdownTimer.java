package com.seldanex.kangeqiu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A once-a-second tick on the main thread that screens start and stop with their own lifecycle.
 * The listener gets the seconds counted since the first start; stop clears the count, pause keeps
 * it for resume.
 */
public class CountdownTimer {

    private static final long INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnTickListener listener;
    private long seconds;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            seconds++;
            listener.onTick(seconds);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public CountdownTimer(Context context, OnTickListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, INTERVAL_MS);
    }

    public void stop() {
        pause();
        seconds = 0;
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        start();
    }

    public interface OnTickListener {
        void onTick(long seconds);
    }
}
