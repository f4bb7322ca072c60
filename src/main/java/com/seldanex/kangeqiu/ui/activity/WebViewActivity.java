/*
 * Shows the web page named by the "url" extra in a WebView, copying each page title into the
 * header. Links with schemes other than http and https, and downloads, are handed to other apps
 * through view intents; http and https links stay in this WebView. initView registers for event
 * bus events and exposes a user profile read from stored preferences to page scripts as
 * "newsInfo"; a login event rebuilds that profile and reloads the page. Back steps through page
 * history before leaving, and onDestroy tears down the WebView and unregisters from the bus.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.base.BaseActivity;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.bean.UserBean;
import com.seldanex.kangeqiu.widget.NewsInfoBridge;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model.LoginSuccessEvent;
import app.log.util.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        WebSettings mWebSettings = mWebView.getSettings();
        // Only the URL is used; the other download details are passed along but ignored.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> openDownloadIntent(url, userAgent, contentDisposition, mimetype, contentLength));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) return false;
                try {
                    // For example "tel:" or an app scheme goes to whatever app handles it; with no
                    // such app startActivity throws, which the catch below absorbs.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
                }
                // Loading it here and returning true keeps http and https navigation inside this
                // WebView instead of an outside browser.
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mTitle != null) {
                    mTitle.setText(title);
                }
                super.onReceivedTitle(view, title);
            }
        });
        if (null != mWebSettings) {
            mWebSettings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setDefaultTextEncodingName("utf-8");
            // Cached resources are used when present even if expired, so pages may show stale
            // content until the cache is cleared.
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setSupportZoom(true);  //支持缩放，默认为true。
            mWebSettings.setBuiltInZoomControls(false);  //设置内置的缩放控件。若为false，则该WebView不可缩放
            mWebSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
            mWebSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
            mWebSettings.setAppCacheEnabled(true);//是否使用缓存
            mWebSettings.setDomStorageEnabled(true);//DOM Storage
        }
        // Profile fields come from the web-user preferences; onLoginSuccessful repeats this same
        // construction.
        UserBean userBean = new UserBean();
        String nickName = SPHelper.getWebUserString(this, "name");
        String avatarUrl = SPHelper.getWebUserString(this, "avatar");
        String expiredDate = SPHelper.getWebUserString(this, "schemeExpiredDate");
        long expiredTime = SPHelper.getWebUserLong(this, "schemeExpired");
        userBean.setNickname(nickName);
        userBean.setAvatar(avatarUrl);
        userBean.setScheme_expired_date(expiredDate);
        userBean.setScheme_expired(expiredTime);
        // An injected object only becomes visible to scripts after the next page load, which is
        // why onLoginSuccessful reloads.
        mWebView.addJavascriptInterface(new NewsInfoBridge(this, userBean), "newsInfo");
    }

    private void openDownloadIntent(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DebugLog.log("download.url:" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The browsable category limits the chooser to apps that can open links, such as browsers,
        // which then fetch the file.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.iv_close})
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.iv_back:
                // Back steps back in page history when there is any; close, and back with no
                // history, both finish the activity.
                if (mWebView.canGoBack() && view.getId() == R.id.iv_back) {
                    mWebView.goBack();
                    return;
                }
                finish();
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void clearWebView() {
        try {
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
                mWebView.stopLoading();
                mWebView.setWebViewClient(null);
                mWebView.clearHistory();
                mWebView.clearCache(true);
                String url = "about:blank";
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the back icon.
        if (mWebView.canGoBack()) mWebView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before unregistering and before the base class runs its own
        // teardown.
        clearWebView();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The timers are resumed and paused for all WebViews in the process, not only this one, so
        // the two calls must stay paired with onPause.
        mWebView.onResume();
        mWebView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        mWebView.pauseTimers();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessful(LoginSuccessEvent event) {
        UserBean userBean = new UserBean();
        String nickName = SPHelper.getWebUserString(this, "name");
        String avatarUrl = SPHelper.getWebUserString(this, "avatar");
        String expiredDate = SPHelper.getWebUserString(this, "schemeExpiredDate");
        long expiredTime = SPHelper.getWebUserLong(this, "schemeExpired");
        userBean.setNickname(nickName);
        userBean.setAvatar(avatarUrl);
        userBean.setScheme_expired_date(expiredDate);
        userBean.setScheme_expired(expiredTime);
        // Registering under the same name replaces the earlier bridge once the page reloads.
        mWebView.addJavascriptInterface(new NewsInfoBridge(this, userBean), "newsInfo");
        mWebView.reload();
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The new-task flag lets this be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
