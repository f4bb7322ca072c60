/*
 * Builds the path of an apk folder under app-specific external storage when that storage is
 * mounted, and under internal files storage otherwise; nothing here creates the folder.
 */
package com.renleria.base.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class ApkDirectoryHelper {

    public static String getApkDirectory(Context context) {
        File apkDirectory;
        String envString = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(envString)) {
            apkDirectory = context.getExternalFilesDir(null);
        } else {
            apkDirectory = context.getFilesDir();
        }
        return new File(apkDirectory, "apk").getAbsolutePath();
    }
}
