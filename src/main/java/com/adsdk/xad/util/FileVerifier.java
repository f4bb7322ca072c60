package com.adsdk.xad.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.adsdk.xad.model.VideoInfo;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Knows where cached material lives (cache/xad/KIND/md5(url)) and whether a cached copy is
 * usable. Files are written complete and then renamed, so an existing non-empty file is whole.
 */
public final class FileVerifier {
    private static final String TAG = FileVerifier.class.getSimpleName();
    private static FileVerifier instance;
    private File cacheRoot;

    private FileVerifier() {
    }

    public static synchronized FileVerifier getInstance() {
        if (instance == null) {
            instance = new FileVerifier();
        }
        return instance;
    }

    /**
     * A null context uses the folder of an earlier call; before any such call there is none.
     */
    public synchronized File getCacheFile(Context context, String kind, String url) {
        if (context != null && cacheRoot == null) {
            cacheRoot = new File(context.getApplicationContext().getCacheDir(), "xad");
        }
        if (cacheRoot == null || TextUtils.isEmpty(url)) {
            return null;
        }
        return new File(new File(cacheRoot, kind), md5(url));
    }

    /**
     * The local path of the ad's video when a complete copy is cached, else null. An empty file
     * left by a failed write is deleted on the handler's thread.
     */
    public String getCachedVideoPath(Context context, VideoInfo videoInfo, Handler handler) {
        if (videoInfo == null) {
            return null;
        }
        final File file = getCacheFile(context, "video", videoInfo.getUrl());
        if (file == null || !file.exists()) {
            return null;
        }
        if (file.length() > 0) {
            return file.getAbsolutePath();
        }
        Logger.debug(TAG, "empty cached video " + file);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    file.delete();
                }
            });
        }
        return null;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
