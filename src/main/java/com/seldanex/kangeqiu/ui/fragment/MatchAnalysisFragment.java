/*
 * Shows one match's analysis list under an ad banner inside a GameVideoPlayActivity. The list is
 * fed by the injected GameAnalysisPresenter. newInstance packs the match id, sport flag, team
 * names and logos into arguments. init copies them into the presenter, which then drives the
 * screen through showAdapter, showError, stopRefreshList, showAd and the loading callbacks.
 * initView injects the presenter and init uses it without a null check, so injection must come
 * first; setUserVisibleHint and W0 guard against a null presenter. A tapped ad is read back from
 * the image tag that showAd sets.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.helper.DeviceHelper;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.mvp.presenter.GameAnalysisPresenter;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.seldanex.kangeqiu.widget.AdPopupWindow;
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.bumptech.glide.Glide;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.view.RefreshListView;

/**
 * Description: 赛事分析
 */
public class MatchAnalysisFragment extends BasePresenterFragment<GameAnalysisPresenter>
        implements RefreshListView, d_2 {

    /**
     * mAdView is the whole banner that the close button hides; mAdImg is the image that carries
     * the Ad as its tag.
     */
    @BindView(R.id.id_ad_root) View mAdView;
    @BindView(R.id.iv_ad_img) ImageView mAdImg;

    @BindView(R.id.rv_empty_support) RecyclerViewEmptySupport mRVAnalysis;
    @BindView(R.id.layout_rv_support) LinearLayout layoutEmpty;   //view empty
    @BindView(R.id.tv_rv_support) TextView textEmpty;
    @BindView(R.id.iv_rv_support) ImageView mIVSupport;
    @BindView(R.id.btn_refresh) ImageButton mBtnRefresh;
    @BindView(R.id.id_fragment_match_analysis_refresh) SmartRefreshLayout mRefresh;

    /**
     * Holds the last non-null Ad passed to showAd; a null ad hides the banner but leaves this
     * value in place.
     */
    private Ad ad = null;

    /**
     * The keys written here are the ones init reads back. MatchInformationFragment reads the same
     * "matchId", "matchIsFootball", "matchHomeName" and "matchVisitingName" keys, so renaming one
     * means changing every reader.
     */
    public static MatchAnalysisFragment newInstance(int matchId, boolean matchIsFootball,
                                                    String matchHomeName, String matchVisitingName,
                                                    String matchHomeLogo,
                                                    String matchVisitingLogo) {
        MatchAnalysisFragment fragment = new MatchAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("matchId", matchId);
        bundle.putBoolean("matchIsFootball", matchIsFootball);
        bundle.putString("matchHomeName", matchHomeName);
        bundle.putString("matchHomeLogo", matchHomeLogo);
        bundle.putString("matchVisitingName", matchVisitingName);
        bundle.putString("matchVisitingLogo", matchVisitingLogo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected int getLayout() {
        return R.layout.fragment_match_analysis;
    }

    @Override protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override protected void init() {
        Bundle basketArguments = getArguments();
        // Without arguments none of the presenter setters run, and a missing "matchId" reads as 0.
        if (basketArguments != null) {
            int matchId = basketArguments.getInt("matchId");
            boolean isFootball = basketArguments.getBoolean("matchIsFootball");
            String homeName = basketArguments.getString("matchHomeName");
            String homeLogo = basketArguments.getString("matchHomeLogo");
            String visitingName = basketArguments.getString("matchVisitingName");
            String visitingLogo = basketArguments.getString("matchVisitingLogo");
            presenter.setMatchId(matchId);
            presenter.setHomeSide(isFootball);
            presenter.setHomeName(homeName);
            presenter.setHomeLogo(homeLogo);
            presenter.setAwayName(visitingName);
            presenter.setAwayLogo(visitingLogo);
        }
        // The list starts hidden until the presenter calls stopRefreshList; layoutEmpty is
        // registered as its empty view.
        mRVAnalysis.setVisibility(View.GONE);
        mRVAnalysis.setEmptyView(layoutEmpty);
        mRVAnalysis.setNestedScrollingEnabled(true);
        mRefresh.K(true);
        mRefresh.J(false);
        // W0 is passed to the refresh layout's N as a method reference, and W0 itself only
        // forwards to presenter.refresh(true).
        mRefresh.N(this::W0);

        // This is only the default empty message; showError later clears it to null and swaps the
        // image.
        textEmpty.setText(getString(R.string.no_data));
    }

    /**
     * Also satisfies the d_2 interface; does nothing while the presenter is null.
     */
    @Override public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        if (presenter != null) presenter.refresh(true);
    }

    /**
     * The image depends on connectivity at the moment of the error: when connected it shows the
     * service-exception icon, and when offline the no-network icon. The message is cleared so only
     * the image and the refresh button remain.
     */
    @Override public void showError() {
        mIVSupport.setImageResource(NetworkUtils.isNetworkConnected(mActivity) ?
                R.mipmap.ic_service_exception : R.mipmap.ic_not_network);
        textEmpty.setText(null);
        mBtnRefresh.setVisibility(View.VISIBLE);
    }

    @Override public void stopRefreshList() {
        // Only a GONE list is changed, so repeated calls do nothing and an INVISIBLE list stays
        // hidden.
        if (mRVAnalysis.getVisibility() == View.GONE) {
            mRVAnalysis.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_ad_img, R.id.id_ad_close})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every click, on either id, is reported to analytics before it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.id_ad_close:
                mAdView.setVisibility(View.GONE);
                break;
            case R.id.iv_ad_img:
                // No tag means showAd never received an ad, so the tap does nothing beyond
                // tracking.
                if (view.getTag() != null) {
                    Ad ad = (Ad) view.getTag();
                    // customAdData is optional; when present it is told of the click before the
                    // ad's own target is opened.
                    if (ad.customAdData != null) {
                        ad.customAdData.adClick(mActivity);
                    }
                    // target picks the destination: 0 opens ad.url in WebViewActivity, and 2 shows
                    // ad.pop_img in a centered popup with a save-to-album button. Any other value,
                    // such as 1, hands ad.url to DeviceHelper.startToWebView.
                    switch (ad.target) {
                        case 0:
                            WebViewActivity.start(mActivity, ad.url);
                            break;
                        case 2: // pop-up ad
                            AdPopupWindow window = new AdPopupWindow.Builder(mActivity)
                                    .setSaveText("保存到相册")
                                    .setImageUrl(ad.pop_img)
                                    .build();
                            window.showCenter(view);
                            break;
                        default:
                            DeviceHelper.startToWebView(mActivity, ad.url);
                            break;
                    }
                }
                break;
        }
    }

    @Override public void showAdapter(RecyclerView.Adapter adapter) {
        // A new LinearLayoutManager is set each time, so calling this again replaces both the
        // layout manager and the adapter.
        mRVAnalysis.setLayoutManager(new LinearLayoutManager(mActivity));
        mRVAnalysis.setAdapter(adapter);
    }

    @Override public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        // The presenter hears every visibility change, true or false, before the base class does;
        // it is null until initView has injected it.
        if (presenter != null) presenter.refresh(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 显示广告条
     */
    public void showAd(Ad ad) {
        // mAdImg is null before binding and after unbind, so an ad that arrives then is dropped.
        if (mAdImg == null) {
            return;
        }
        if (ad != null) {
            this.ad = ad;
            mAdView.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(ad.img).into(mAdImg);
            mAdImg.setTag(ad);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override public void showRefreshLoading() {
        mRefresh.y();
    }

    /**
     * The empty state is shown through the host's loading indicator; hosting this fragment in any
     * activity other than GameVideoPlayActivity makes the cast throw ClassCastException.
     */
    @Override public void showRefreshEmpty() {
        ((GameVideoPlayActivity) mActivity).showLoading();
    }

    /**
     * Needs the same GameVideoPlayActivity host as showRefreshEmpty.
     */
    @Override public void hideRefreshEmpty() {
        ((GameVideoPlayActivity) mActivity).hideLoading();
    }
}
