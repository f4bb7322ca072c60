// Stand-in for the yuyh ImageSelector entry point (not served): picks images through the system picker.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.yuyh.library.imgsel.config.ISListConfig;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    private ImageLoader imageLoader;

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * The chosen files come back to the activity's onActivityResult as the string list "result".
     */
    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
