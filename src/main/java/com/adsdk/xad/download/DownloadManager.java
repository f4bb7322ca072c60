/*
 * Keeps one DownloadTask per ad download URL and routes taps on download ads through it.
 * download() launches the app when its package is installed and has a launch intent; otherwise an
 * existing task is installed, paused or restarted by handleTask, and a missing one is created by
 * startDownload, whose own listener hands the finished file to install(). The task map is used
 * only under the instance lock, in getTask and startDownload.
 */
package com.adsdk.xad.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.adsdk.xad.XAdManager;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.DownloadInfo;
import com.adsdk.xad.util.ApkUtils;
import com.adsdk.xad.util.Logger;
import com.king.app.updater.util.AppUtils;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the APKs that ads offer, one task per download URL, into cache/xad/apk. A finished
 * download opens the installer; an app already installed is opened instead of downloaded.
 */
public final class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();
    private static DownloadManager instance;
    /**
     * Keyed by download URL; entries are never removed, so a failed or finished task is found
     * again on the next tap.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The running or finished task of this ad's app, or null.
     */
    public synchronized DownloadTask getTask(AdInfo adInfo) {
        String url = downloadUrl(adInfo);
        return url == null ? null : tasks.get(url);
    }

    public synchronized DownloadTask startDownload(Context context, AdInfo adInfo, DownloadListener listener) {
        String url = downloadUrl(adInfo);
        if (url == null) {
            Logger.w(TAG, "ad has no download url");
            return null;
        }
        DownloadTask task = tasks.get(url);
        if (task == null) {
            // The listener outlives the tap, so it keeps the application context rather than the
            // caller's activity.
            final Context appContext = context.getApplicationContext();
            // The download info is non-null here since the URL came from it; package a.b.c saves
            // as cache/xad/apk/a.b.c.apk.
            File file = new File(new File(appContext.getCacheDir(), "xad/apk"), fileName(adInfo.getDownloadInfo(), url));
            // Uses the SDK-wide client, so downloads share its 10 s connect and 20 s read
            // timeouts.
            task = new DownloadTask(url, url, file, XAdManager.getHttpClient());
            task.register(new DownloadListener(TAG) {
                @Override
                public void onStart(Progress progress) {
                }

                @Override
                public void onProgress(Progress progress) {
                }

                @Override
                public void onError(Progress progress) {
                    Logger.w(TAG, "download failed: " + progress.exception);
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    install(appContext, file);
                }

                @Override
                public void onRemove(Progress progress) {
                }
            });
            tasks.put(url, task);
        }
        // Each call registers the caller's listener on the task, new or existing, and starts it.
        task.register(listener);
        task.start();
        return task;
    }

    /**
     * A click on an ad whose download exists: install when finished, pause while running,
     * otherwise start again.
     */
    public void handleTask(Context context, DownloadTask task) {
        // WAITING or LOADING is paused, FINISH installs, and any other status such as paused or
        // failed starts again, so repeated taps toggle pause and resume.
        int status = task.progress.status;
        if (status == Progress.FINISH) {
            install(context, new File(task.progress.filePath));
        } else if (status == Progress.WAITING || status == Progress.LOADING) {
            task.pause();
        } else {
            task.start();
        }
    }

    public void download(Context context, AdInfo adInfo) {
        DownloadInfo info = adInfo.getDownloadInfo();
        if (info != null && !TextUtils.isEmpty(info.getPackageName())
                && ApkUtils.isPackageInstalled(context, info.getPackageName())) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.getPackageName());
            // With no launch intent the app is downloaded as if it were not installed.
            if (intent != null) {
                // Needed because context may be the application rather than an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
        DownloadTask task = getTask(adInfo);
        if (task != null) {
            handleTask(context, task);
        } else {
            startDownload(context, adInfo, null);
        }
    }

    private void install(Context context, File apk) {
        // From Android 7 a file: URI may not leave the app; the app-updater's intent shares the
        // cache file with the installer through its file provider instead.
        Intent intent = AppUtils.getInstallIntent(context, apk, AppUtils.getFileProviderAuthority(context));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.w(TAG, "cannot open installer: " + e);
        }
    }

    private static String downloadUrl(AdInfo adInfo) {
        DownloadInfo info = adInfo == null ? null : adInfo.getDownloadInfo();
        // A null ad, null download info and an empty URL all give null, which callers treat as no
        // download.
        return info == null || TextUtils.isEmpty(info.getUrl()) ? null : info.getUrl();
    }

    private static String fileName(DownloadInfo info, String url) {
        // Without a package name the URL's hash names the file, e.g. a hash of -1 gives
        // ffffffff.apk.
        String name = !TextUtils.isEmpty(info.getPackageName()) ? info.getPackageName() : Integer.toHexString(url.hashCode());
        return name + ".apk";
    }
}
