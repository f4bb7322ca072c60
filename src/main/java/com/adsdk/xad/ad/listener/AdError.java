/*
 * Carries an ad failure as an integer code plus a text message, and is handed to load listeners
 * such as onNoAD. The one-argument constructor looks the text up in a static code table that is
 * built lazily. The two-argument form keeps whatever message the caller supplies, such as one
 * passed up from the network layer.
 */
package com.adsdk.xad.ad.listener;

import android.util.SparseArray;

public class AdError {
    /** 成功 */
    public static final int CODE_SUCCEED = 0;
    /** 未知错误 */
    public static final int CODE_UNKONWN = 1000;
    /** 请求超时，时间超过了 */
    public static final int CODE_REQUEST_TIMEOUT = 1001;
    /** 服务端没有广告可展示 */
    public static final int CODE_NO_AD_FILL = 1002;
    /** 加载图片失败 */
    public static final int CODE_LOAD_IMAGE_FAILED = 1003;
    /** 加载广告的时候Activity 销毁了 */
    public static final int CODE_ACTIVITY_DESTROYED = 1004;
    /** 广告覆盖容器不可见 */
    public static final int CODE_CONTAINER_NOT_VISIBILITY = 1005;
    public static final int CODE_CONTAINER_WIDTH_OR_HEIGHT_INVALID = 1006;
    /** 请求失败 */
    public static final int CODE_REQUEST_FAILED = 1007;

    private int code;
    private String message;

    /**
     * Built on the first lookup. Only the six codes 1001 to 1006 have entries, so 0, 1000, 1007
     * and any other code fall through to "unknown error".
     */
    private static SparseArray<String> messages;

    private static void initMessages() {
        if (messages == null) {
            messages = new SparseArray<>();
            messages.put(CODE_REQUEST_TIMEOUT, "request time out");
            messages.put(CODE_NO_AD_FILL, "no ad fill");
            messages.put(CODE_LOAD_IMAGE_FAILED, "load image failed");
            messages.put(CODE_ACTIVITY_DESTROYED, "activity is destroyed");
            messages.put(CODE_CONTAINER_NOT_VISIBILITY, "container not visibility");
            messages.put(CODE_CONTAINER_WIDTH_OR_HEIGHT_INVALID, "container width or height invalid");
        }
    }

    public static String getErrorMessage(int code) {
        initMessages();
        // Example: 1002 finds "no ad fill". For 1007 there is no key, so indexOfKey returns a
        // negative index and the fallback text is returned.
        if (messages != null && messages.indexOfKey(code) >= 0) {
            return messages.get(code);
        }
        return "unknown error";
    }


    public AdError(int code) {
        this.code = code;
        this.message = getErrorMessage(code);
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
