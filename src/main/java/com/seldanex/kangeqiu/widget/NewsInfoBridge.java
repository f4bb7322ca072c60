package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.seldanex.kangeqiu.bean.UserBean;

/**
 * The "newsInfo" object that the app's web pages call: it hands them the signed-in user.
 */
public class NewsInfoBridge {
    private final Context context;
    private final UserBean user;

    public NewsInfoBridge(Context context, UserBean user) {
        this.context = context;
        this.user = user;
    }

    /** The user as JSON (nickname, avatar, scheme expiry). */
    @JavascriptInterface
    public String getUserInfo() {
        return new Gson().toJson(user);
    }
}
