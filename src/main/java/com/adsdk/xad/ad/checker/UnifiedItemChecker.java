/*
 * Keeps one process-wide registry of item delegates, keyed by a string id, and drives them from a
 * single background thread. Adding the first delegate starts the thread, and removing the last one
 * asks it to stop. Each second the thread walks the registry and, for each delegate that reports
 * it needs checking, calls the exposure check and then the video check, so delegate code runs off
 * the main thread.
 */
package com.adsdk.xad.ad.checker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnifiedItemChecker {
    private static volatile UnifiedItemChecker instance;
    private CheckThread checkThread;
    /**
     * A concurrent map lets the polling thread iterate while add and remove run on other threads;
     * a put with an existing id replaces the earlier delegate.
     */
    private ConcurrentHashMap<String, UnifiedItemDelegate> delegates = new ConcurrentHashMap();

    // Polls the registered items once a second for exposure and video auto play.
    private class CheckThread extends Thread {
        /**
         * Volatile so a flag set from the caller's thread is seen by the loop, which only notices
         * it after its current sleep and pass.
         */
        private volatile boolean stopped;

        private CheckThread() {
            this.stopped = false;
        }

        public void stopChecking() {
            this.stopped = true;
        }

        @Override
        public void run() {
            try {
                while (!this.stopped) {
                    // Sleeps before the first pass, so a newly added delegate is first checked
                    // about one second after the thread starts.
                    Thread.sleep((long) 1000);
                    for (Map.Entry<String, UnifiedItemDelegate> entry : UnifiedItemChecker.this.delegates.entrySet()) {
                        UnifiedItemDelegate delegate = (UnifiedItemDelegate) entry.getValue();
                        if (delegate.isNeedCheck()) {
                            delegate.checkExposure();
                            delegate.checkVideo();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private UnifiedItemChecker() {
    }

    public static UnifiedItemChecker getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (UnifiedItemChecker.class) {
                if (instance == null) {
                    instance = new UnifiedItemChecker();
                }
            }
        }
        return instance;
    }

    public synchronized void addUnifiedItemDelegate(String requestId, UnifiedItemDelegate unifiedItemDelegate) {
        if (requestId == null) {
            return;
        }
        this.delegates.put(requestId, unifiedItemDelegate);
        if (this.checkThread == null) {
            this.checkThread = new CheckThread();
            this.checkThread.start();
        }
    }

    public synchronized void removeUnifiedItemDelegate(String requestId) {
        if (requestId == null) {
            return;
        }
        this.delegates.remove(requestId);
        // The thread keeps running while any delegate remains.
        if (this.delegates.size() > 0) {
            return;
        }
        if (this.checkThread != null) {
            this.checkThread.stopChecking();
            // Clearing the reference lets the next add start a fresh thread.
            this.checkThread = null;
        }
    }
}
