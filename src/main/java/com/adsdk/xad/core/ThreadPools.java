package com.adsdk.xad.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the SDK's network, file and decode work.
 */
public final class ThreadPools {
    private static ExecutorService fixedThreadPool;

    private ThreadPools() {
    }

    public static synchronized ExecutorService getFixedThreadPool() {
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newFixedThreadPool(4);
        }
        return fixedThreadPool;
    }
}
