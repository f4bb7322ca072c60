// Stand-in for the yuyh ImageSelector list screen (not served): asks the system picker and returns local copies of the chosen images.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ISListActivity extends Activity {
    static final String EXTRA_CONFIG = "config";
    private static final int PICK = 1;

    private ISListConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (savedInstanceState == null) {
            // This stub hands selection to the system picker and returns copies in the cache
            // folder, whereas the ImageSelector library shows its own image grid with camera and
            // crop options.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config != null && config.multiSelect && config.maxNum > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            int max = config == null ? 1 : Math.max(1, config.maxNum);
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                    copy(clip.getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                copy(data.getData(), paths);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        }
        finish();
    }

    private void copy(Uri uri, ArrayList<String> paths) {
        File file = new File(getCacheDir(), "imgsel_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
