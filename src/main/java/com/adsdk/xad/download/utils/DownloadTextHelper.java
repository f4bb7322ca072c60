/*
 * Maps an okgo Progress status to the download button's label string; a null progress and any
 * status not listed both show the plain download label.
 */
package com.adsdk.xad.download.utils;

import android.content.Context;

import com.adsdk.xad.R;
import com.lzy.okgo.model.Progress;

/**
 * The download button's text for a download's state.
 */
public final class DownloadTextHelper {
    private DownloadTextHelper() {
    }

    public static String getStatusText(Context context, Progress progress) {
        if (progress == null) {
            return context.getString(R.string.xad_download);
        }
        switch (progress.status) {
            case Progress.WAITING:
                return context.getString(R.string.xad_download_waiting);
            case Progress.LOADING:
                // fraction runs from 0 to 1 and is truncated to a whole percent, so 0.427 shows
                // 42.
                return context.getString(R.string.xad_download_progress, (int) (progress.fraction * 100));
            case Progress.PAUSE:
                return context.getString(R.string.xad_download_paused);
            case Progress.ERROR:
                // A failed download offers a retry label.
                return context.getString(R.string.xad_download_retry);
            case Progress.FINISH:
                return context.getString(R.string.xad_install);
            default:
                return context.getString(R.string.xad_download);
        }
    }
}
