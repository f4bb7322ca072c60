/*
 * Shows the match prediction page as web content in a WebView that is created in code and added to
 * mRootView. init reads the match id, configures the WebView and loads the stored prediction H5
 * URL with that id appended as a query. Page starts and finishes show and hide the host
 * GameVideoPlayActivity's loading indicator. The fragment's pause, resume and destroy callbacks
 * pause, resume and tear down the WebView.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.renleria.base.base.BaseView;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.AppH5Url;
import com.seldanex.kangeqiu.mvp.presenter.ContextPresenter3;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Description: 赛事预测
 */
public class MatchPredictFragment extends BasePresenterFragment<ContextPresenter3>
        implements BaseView {

    @BindView(R.id.rootView) LinearLayout mRootView;
    /**
     * 0 when the arguments lack "matchId".
     */
    private int matchId;
    /**
     * Created in init and set to null by releaseWebView; onPause and onResume use it without a
     * null check, so init must have run before them.
     */
    private WebView webView;

    @Override protected int getLayout() {
        return R.layout.fragment_match_predict;
    }

    @Override protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchId = bundle.getInt("matchId");
        }

        // Built in code rather than taken from the layout; MATCH_PARENT in both directions makes
        // it fill mRootView.
        webView = new WebView(mActivity);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        mRootView.addView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                                     SslError error) {
                // Any SSL error cancels the load instead of proceeding, so a page with a
                // certificate problem shows nothing.
                handler.cancel();
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the WebView's default handling.
                if (url == null) return false;
                try {
                    // Non-web schemes are handed to the system
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // Reached when startActivity fails, for example when no app handles the
                    // scheme; the link is consumed with nothing opened.
                    return true;
                }
                // http and https links load in this same WebView, and returning true keeps the
                // WebView from also loading them itself.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override public void onPageFinished(WebView view, String url) {
                // onPageStarted shows the host's loading on every page, and every finish hides it.
                ((GameVideoPlayActivity) mActivity).hideLoading();
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ((GameVideoPlayActivity) mActivity).showLoading();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);// 开启JavaScript支持
        // Lets page scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        // 启用内置缩放装置
        webView.getSettings().setBuiltInZoomControls(true);
        // 将图片调整到适合webView的大小
        webView.getSettings().setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        // 开启缓存机制
        webView.getSettings().setAppCacheEnabled(true);

        // DOM storage lets the page use localStorage and sessionStorage.
        webView.getSettings().setDomStorageEnabled(true);

        // 0 is a fully transparent color, so the container behind the page shows through until
        // content draws.
        webView.setBackgroundColor(0);

        // The "appH5" object must already be stored; its CaiYuCe URL is the page to load.
        AppH5Url appH5Url = (AppH5Url) SPHelper.getObject(getContext(), "appH5");
        String caiYuCeH5Url = appH5Url.getCaiYuCeH5Url();
        // Only a non-empty value is rewritten: its last character is dropped and the match query
        // appended, so a stored "p/" with matchId 42 becomes "p?match=42".
        if (caiYuCeH5Url.length() > 0) {
            caiYuCeH5Url = caiYuCeH5Url.substring(0, caiYuCeH5Url.length() - 1) + "?match=" + matchId;
        }
        webView.loadUrl(caiYuCeH5Url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, caiYuCeH5Url);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override public void onDestroy() {
        // The WebView is torn down before super.onDestroy runs.
        releaseWebView();
        super.onDestroy();
    }

    @Override public void onPause() {
        // pauseTimers stops JavaScript timers for every WebView in the process, not just this one;
        // onResume restarts them.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }

    @Override public void onResume() {
        webView.onResume();
        webView.resumeTimers();
        super.onResume();
    }

    private void releaseWebView() {
        try {
            if (webView != null) {
                // The view is detached from mRootView before destroy, which WebView requires.
                if (mRootView != null) {
                    mRootView.removeView(webView);
                }
                webView.setVisibility(View.GONE);
                webView.stopLoading();
                // Dropping the client keeps further page callbacks from reaching the host-activity
                // casts during teardown.
                webView.setWebViewClient(null);
                webView.clearHistory();
                webView.clearCache(true);
                // about:blank replaces the page so its scripts stop before destroy.
                webView.loadUrl("about:blank");
                SensorsDataAutoTrackHelper.loadUrl2(webView, "about:blank");
                webView.removeAllViews();
                webView.destroy();
                // Nulling the field makes a second release do nothing; any exception during
                // teardown is printed and swallowed.
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
