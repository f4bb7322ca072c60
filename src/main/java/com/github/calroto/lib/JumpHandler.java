/*
 * Opens a clicked pop-up ad's url with a view intent; a null item or an empty url does nothing.
 */
package com.github.calroto.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.adsdk.xad.util.Logger;
import com.github.calroto.lib.model.AdItem;

/**
 * Opens the page of a clicked pop-up ad.
 */
public final class JumpHandler {
    private JumpHandler() {
    }

    public static void handleJump(Context context, AdItem adItem) {
        if (adItem == null || TextUtils.isEmpty(adItem.getUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adItem.getUrl()));
        // Starting an activity from a context that is not an activity needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w("JumpHandler", "no activity for " + adItem.getUrl());
        }
    }
}
