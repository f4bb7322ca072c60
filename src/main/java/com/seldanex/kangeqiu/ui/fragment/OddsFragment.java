/*
 * Shows betting odds for one match, either as a native RecyclerView list under a three-tab bar or
 * as an H5 page in a WebView, plus two ad images. OddsPresenter drives it through the OddsView
 * callbacks. The fragment passes it the match ids and sport code from its arguments in init and
 * forwards tab choices and refresh requests. In return it receives the adapter, visibility toggles
 * and loading callbacks. The WebView is configured and pointed at the H5 URL from the stored
 * "appH5" object only inside showOddsLoading. setUserVisibleHint guards against a null presenter,
 * and init repeats the visibility call once the presenter is usable.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adsdk.xad.model.CustomAdData;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.adapter.OddsAdapter;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.AppH5Url;
import com.seldanex.kangeqiu.mvp.presenter.OddsPresenter;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.widget.AdPopupWindow;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.view.OddsView;

/**
 * Odds page shown under a match. It holds a native list with tabs and pull-to-refresh, an H5 odds
 * page in a WebView, and two ad slots. It is also the listener for its own tab bar (OnTabSelectListener) and refresh
 * layout (d_2). Its loading indicator calls into GameVideoPlayActivity, so it must be hosted
 * there.
 */
public class OddsFragment extends BasePresenterFragment<OddsPresenter> implements OddsView, OnTabSelectListener, d_2 {

    @BindView(R.id.srl_odds)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.stb_odds)
    SegmentTabLayout mTabLayout;
    @BindView(R.id.cl_odds)
    ConstraintLayout mTitleLayout;
    @BindView(R.id.lv_odds)
    RecyclerView mOdds;
    @BindView(R.id.layout_odds_ad1)
    RelativeLayout mAdLayout;
    @BindView(R.id.iv_ad_odds1)
    ImageView mAdOdds;
    @BindView(R.id.ll_h5_odds)
    LinearLayout mH5OddsLayout;
    @BindView(R.id.wv_odds)
    WebView mWebView;
    @BindView(R.id.id_ad_root)
    View mAdView;
    @BindView(R.id.iv_ad_img)
    ImageView mAdImg;
    /**
     * Both ids come from the arguments and both go to the presenter; only matchIdAlt is appended
     * to the H5 odds URL. Each stays 0 when the arguments are missing.
     */
    private int matchId;
    private int matchIdAlt;

    /**
     * Stores the ids and sport code under the keys init reads back; an int key that is absent
     * later reads as 0.
     */
    public static OddsFragment newInstance(int matchId,int matchId_alter, String matchType) {
        OddsFragment fragment = new OddsFragment();
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putInt("match_id", matchId_alter);
        args.putString("matchType", matchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_odds;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void init() {

        mRefresh.N(this);
        mRefresh.J(false);
        mTabLayout.setOnTabSelectListener(this);
        // onTabReselect is empty, so this call has no effect.
        onTabReselect(0);

        //得到fragment activity传递过来的参数,并暂时存储这些数据
        Bundle args = getArguments();
        // Without arguments the tab bar gets no labels and the presenter gets neither ids nor a
        // sport code, but the visibility call below still runs.
        if (args != null) {
            matchId = args.getInt("matchId");
            matchIdAlt = args.getInt("match_id");
            String matchType=args.getString("matchType");
            // Only the exact string "matchFootball" picks the first label set; any other value,
            // null included, picks the second. Either way there are three tabs, which match
            // positions 0 to 2 in onTabSelect.
            if ("matchFootball".equals(matchType) ){
                mTabLayout.setTabData(new String[]{getString(R.string.game_asia_football),
                    getString(R.string.game_europe_football),
                    getString(R.string.game_bs_football)});
            }else {
                mTabLayout.setTabData(new String[]{getString(R.string.game_title_transfer_football),
                        getString(R.string.game_bs_football),
                        getString(R.string.game_title_total)});
            }
            // Ids and sport code are both set before the loadWhenVisible call below.
            presenter.setIds(matchId,matchIdAlt);
            presenter.setSportCode(matchType);
        }
        // a visible hint given before the presenter existed
        presenter.loadWhenVisible(getUserVisibleHint());
    }

    /**
     * Handles both ad images. Each one carries its Ad as a view tag set by showAd, so an image
     * clicked before any ad arrives has no tag and nothing happens.
     */
    @OnClick({R.id.iv_ad_img, R.id.iv_ad_odds1})
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.iv_ad_img:
            case R.id.iv_ad_odds1:
                if (view.getTag() != null) {
                    Ad ad = (Ad) view.getTag();
                    CustomAdData customAdData = ad.customAdData;
                    if(customAdData!=null){
                        // When present, customAdData.adClick is called first, whatever the target
                        // type.
                        customAdData.adClick(mActivity);
                    }
                    // target 0 opens the in-app WebViewActivity, 2 shows a centered popup of
                    // pop_img with a save action, and any other value, such as 1 or 5, goes
                    // through DeviceHelper.startToWebView.
                    if(ad.target == 0){
                        WebViewActivity.start(mActivity,ad.url);
                    }else if(ad.target == 2){
                        new AdPopupWindow.Builder(mActivity)
                                .setSaveText("保存到相册")
                                .setImageUrl(ad.pop_img)
                                .build().showCenter(view);
                    }else{
                        DeviceHelper.startToWebView(mActivity,ad.url);
                    }
                }
                break;
        }
    }

    @Override
    public void setOddsAdapter(OddsAdapter adapter) {

        // Each call installs a fresh vertical LinearLayoutManager along with the adapter.
        mOdds.setNestedScrollingEnabled(true);
        mOdds.setLayoutManager(new LinearLayoutManager(mActivity));
        mOdds.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The system can call this before the view exists and before the presenter is set; the
        // call is skipped then, and init passes the hint along later.
        if (presenter != null) {
            presenter.loadWhenVisible(isVisibleToUser);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setOddsEnabled(boolean enabled) {
        mRefresh.B(enabled);
    }

    /**
     * Tabs map by position only: 0, 1 and 2 call showAsia, showEu and showBs, whatever the labels
     * read, so with the non-football labels tab 0 still calls showAsia. Any other position is
     * ignored.
     */
    @Override
    public void onTabSelect(int position) {
        switch (position) {
            case 0:
                presenter.showAsia();
                break;
            case 1:
                presenter.showEu();
                break;
            case 2:
                presenter.showBs();
                break;
        }
    }

    /**
     * Implements the d_2 callback; a refresh request from the layout triggers presenter.reload().
     */
    @Override
    public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        presenter.reload();
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * This swaps the native list for the H5 page. It starts the host's loading indicator, hides
     * the refresh layout, shows the H5 container, then configures and loads the WebView. Each call
     * builds new clients and loads the page again.
     */
    @Override
    public void showOddsLoading() {
        showOddsEmpty();

        mRefresh.K(false);
        mRefresh.setVisibility(View.GONE);

        mH5OddsLayout.setVisibility(View.VISIBLE);

        // Reads the object saved under "appH5"; the cast assumes an AppH5Url was stored there.
        AppH5Url appH5Url = (AppH5Url) SPHelper.getObject(getContext(), "appH5");
        String h5Url = appH5Url.getCaiZhiShuH5Url();

        // Drops the last character of the stored URL, whatever it is, and appends the match query,
        // so with matchIdAlt 42 the URL ends in ?match=42. An empty URL is loaded unchanged.
        if     (h5Url.length() > 0){
            h5Url = h5Url.substring(0, h5Url.length()-1);
            h5Url += "?match="+matchIdAlt;
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;

                try {
                    // Non-web schemes go to whatever app handles ACTION_VIEW. If none does,
                    // startActivity throws and the catch still returns true, so the WebView never
                    // tries that URL itself.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;

                }
                // http and https links load inside this same WebView.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, link navigations included, shows the host's loading indicator
                // again, and onPageFinished hides it.
                showOddsEmpty();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideOddsEmpty();
            }
        });

        // This chrome client adds no behavior: one override is empty and the other only calls
        // super.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

        // JavaScript and DOM storage are enabled for the H5 page, and scripts may open windows.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);    //支持通过js打开新的窗口

        mWebView.getSettings().setSupportZoom(true);// 设置可以支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
        mWebView.getSettings().setUseWideViewPort(true);//扩大比例的缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAppCacheEnabled(true);//设置开启缓存
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setBackgroundColor(0); // 设置背景色 透明
        mWebView.loadUrl(h5Url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, h5Url);
    }

    @Override
    public void hideOddsLoading() {
        // Only restores the refresh layout that showOddsLoading hid; the H5 container stays
        // visible.
        mRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the host activity's loading indicator, and hideOddsEmpty hides it; the WebView page
     * callbacks also drive both.
     */
    @Override
    public void showOddsEmpty() {
        ((GameVideoPlayActivity) mActivity).showLoading();
    }

    @Override
    public void hideOddsEmpty() {
        ((GameVideoPlayActivity) mActivity).hideLoading();
    }

    @Override
    public void stopOddsRefresh() {
        // Only views currently GONE are made VISIBLE; this method changes visibility and nothing
        // else.
        if (mTabLayout.getVisibility() == View.GONE) {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        if (mTitleLayout.getVisibility() == View.GONE) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
        if (mOdds.getVisibility() == View.GONE) {
            mOdds.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tears the WebView down in order. It stops loading and detaches the client, so page callbacks
     * no longer reach the activity. It then clears history and cache, blanks the page, destroys
     * the view and drops the reference. A null field makes this a no-op, and any exception is only
     * printed.
     */
    private void clearWebView() {
        try {
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
                mWebView.stopLoading();
                mWebView.setWebViewClient(null);
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.loadUrl("about:blank");
                SensorsDataAutoTrackHelper.loadUrl2(mWebView,"about:blank");
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ad slots show the same Ad and carry it as the tag onClick reads, and a null ad hides
     * both. The mAdImg check returns early once the views are unbound.
     */
    public void showAd(Ad ad) {
        if (mAdImg == null) {
            return;
        }

        View container = mAdView;
        if (ad != null) {
            container.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(ad.img).into(mAdImg);
            mAdImg.setTag(ad);
        } else {
            container.setVisibility(View.GONE);
        }

        if (ad != null) {
            mAdLayout.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(ad.img).into(mAdOdds);
            mAdOdds.setTag(ad);
        } else {
            mAdLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        // WebView cleanup runs before super.onDestroy.
        clearWebView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one; onResume resumes them.
        mWebView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        mWebView.resumeTimers();
        super.onResume();
    }
}
