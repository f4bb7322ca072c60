/*
 * Tells whether WeChat or QQ is installed by looking up its package, and shares a web page to
 * either. For WeChat it builds a web-page message and sends it through the caller's IWXAPI. The
 * image-URL variant first has Glide decode the picture at 120 by 120, compresses it to JPEG, then
 * calls the byte-array variant. That send happens later, when Glide delivers or fails, so the
 * caller returns before anything is sent. For QQ it fills a share bundle and hands it to a Tencent
 * instance created for the activity.
 */
package com.seldanex.kangeqiu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ph.freelive.R;
import com.renleria.base.helper.BitmapHelper;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat (a chat or the moments, by scene) or to QQ, and tells whether those
 * apps are installed.
 */
public class ShareHelper {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Width and height in pixels that the thumbnail bitmap is decoded to.
     */
    private static final int THUMB_SIZE = 120;

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shares url with title, thumb (image bytes) and description to scene (0 chat, 1 moments). */
    public static void shareToWechat(IWXAPI api, int scene, String url, String title, byte[] thumb, String description) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        message.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the message kind and the time of sending.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /** The same with the thumbnail loaded from imageUrl; the app icon stands in when it can't be loaded. */
    public static void shareToWechat(IWXAPI api, int scene, Context context, String url, String title,
                                     String imageUrl, String description) {
        // The sized CustomTarget makes Glide deliver a small bitmap rather than the full picture.
        Glide.with(context).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // JPEG at quality 80 keeps the thumbnail byte array small.
                resource.compress(Bitmap.CompressFormat.JPEG, 80, out);
                shareToWechat(api, scene, url, title, out.toByteArray(), description);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The share still goes out, with the launcher icon's bytes as the thumbnail.
                shareToWechat(api, scene, url, title, BitmapHelper.getBytesByBitmap(context, R.mipmap.ic_launcher), description);
            }

            // Nothing to release: the bitmap was already turned into bytes in onResourceReady.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Passes a null image URL, so the image key stays out of the bundle.
     */
    public static void shareToQq(Activity activity, String url, String title, String description, IUiListener listener) {
        shareToQq(activity, url, title, null, description, listener);
    }

    public static void shareToQq(Activity activity, String url, String title, String imageUrl, String description,
                                 IUiListener listener) {
        Bundle params = new Bundle();
        // The default QQ share type: title, summary and a link to the target URL.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        // The image key is added only when a URL was given.
        if (imageUrl != null) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        }
        // A new Tencent instance is created for each share. The listener receives the share's
        // outcome from the SDK.
        Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, listener);
    }
}
