// Stand-in for OkServer's DownloadTask (not served): one file download on OkHttp, written from its callers.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads progress.url into progress.filePath on a worker thread and tells the registered
 * listeners on the main thread. pause() stops it; start() begins again from the start.
 */
public class DownloadTask {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final OkHttpClient client;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(String tag, String url, File file, OkHttpClient client) {
        this.client = client;
        progress = new Progress();
        progress.tag = tag;
        progress.url = url;
        progress.filePath = file.getAbsolutePath();
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    /** Drops the listener kept under the given listener's tag. */
    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener.tag);
        }
    }

    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        final Call current = client.newCall(new Request.Builder().url(progress.url).build());
        call = current;
        notify(0);
        // Each start() runs on a new thread of its own, not on OkServer's shared download pool,
        // which limits how many downloads run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(current);
            }
        }, "download-" + progress.tag).start();
    }

    public synchronized void pause() {
        if (call != null) {
            call.cancel();
        }
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    private void download(Call current) {
        File file = new File(progress.filePath);
        File temp = new File(progress.filePath + ".tmp");
        // No Range header is sent, the .tmp file is deleted on pause or failure, and the Progress
        // lives only in memory, so every start() fetches the whole file again; OkServer's
        // DownloadTask saves its progress and resumes from the bytes already written.
        try (Response response = current.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            progress.totalSize = body.contentLength();
            progress.currentSize = 0;
            progress.status = Progress.LOADING;
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0f;
                    notify(1);
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            notify(3);
        } catch (IOException e) {
            temp.delete();
            if (current.isCanceled()) {
                progress.status = Progress.PAUSE;
                notify(1);
            } else {
                progress.status = Progress.ERROR;
                progress.exception = e;
                notify(2);
            }
        }
    }

    /**
     * 0 start, 1 progress, 2 error, 3 finish.
     */
    private void notify(final int what) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener[] all;
                synchronized (listeners) {
                    all = listeners.values().toArray(new DownloadListener[0]);
                }
                for (DownloadListener listener : all) {
                    if (what == 0) {
                        listener.onStart(progress);
                    } else if (what == 1) {
                        listener.onProgress(progress);
                    } else if (what == 2) {
                        listener.onError(progress);
                    } else {
                        listener.onFinish(new File(progress.filePath), progress);
                    }
                }
            }
        });
    }
}
