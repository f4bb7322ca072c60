/*
 * Shows team intelligence for one match: a two-segment tab of team names, a list supplied by the
 * injected MatchInformationPresenter, and an ad banner. init reads the match arguments, hands the
 * id and sport flag to the presenter and builds the tabs. onTabSelect then asks the presenter for
 * the home or visiting team, and the presenter pushes results back through showAdapter,
 * stopRecyclerRefresh and the loading callbacks. isFootball is the shared state that ties tab
 * positions to teams, and the host activity must be GameVideoPlayActivity.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.helper.DeviceHelper;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.mvp.presenter.MatchInformationPresenter;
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

import app.view.RecyclerView2;

/**
 * Description: 赛况--情报（球队情报）
 */

public class MatchInformationFragment
        extends BasePresenterFragment<MatchInformationPresenter>
        implements RecyclerView2, OnTabSelectListener, d_2 {

    @BindView(R.id.id_ad_root) View mAdView;
    @BindView(R.id.iv_ad_img) ImageView mAdImg;
    @BindView(R.id.stb_intelligence) SegmentTabLayout mTabLayout;
    @BindView(R.id.rv_intelligence) RecyclerView mRVIntelligence;
    @BindView(R.id.id_fragment_match_intelligence_refresh) SmartRefreshLayout mRefresh;

    /**
     * Set in init from the arguments and read by onTabSelect; stays false when there are no
     * arguments.
     */
    private boolean isFootball;

    @Override protected int getLayout() {
        return R.layout.fragment_intelligence;
    }

    @Override protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "matchId" becomes -1 here, unlike the 0 that MatchAnalysisFragment's
            // getInt default gives.
            int mMatchId = bundle.getInt("matchId", -1);
            isFootball = bundle.getBoolean("matchIsFootball");

            String homeName = bundle.getString("matchHomeName");
            String awayName = bundle.getString("matchVisitingName");
            presenter.setMatchId(mMatchId);
            presenter.setHome(isFootball);
            // Tab order depends on the sport: football lists homeName first, otherwise awayName
            // first. onTabSelect() must map positions by the same rule.
            mTabLayout.setTabData(new String[]{isFootball ? homeName : awayName,
                    isFootball ? awayName : homeName});
            // Without arguments the tabs get no data and no listener, so no tab selection reaches
            // the presenter.
            mTabLayout.setOnTabSelectListener(this);
        }

        mRVIntelligence.setNestedScrollingEnabled(true);

        mRefresh.K(true);
        mRefresh.J(false);
        // W0 goes to the refresh layout's N as a method reference, and W0 only asks the presenter
        // to refresh.
        mRefresh.N(this::W0);
    }

    // Tab selected
    @Override public void onTabSelect(int position) {
        // Worked case: for a non-football match the labels are awayName then homeName, so position
        // 0 calls showVisitTeam and position 1 calls showHomeTeam. Positions other than 0 and 1
        // are ignored.
        switch (position) {
            case 0:
                if (isFootball) presenter.showHomeTeam();
                else presenter.showVisitTeam();
                break;
            case 1:
                if (isFootball) presenter.showVisitTeam();
                else presenter.showHomeTeam();
                break;
        }
    }

    // Tab reselected
    @Override public void onTabReselect(int position) {
    }

    /**
     * Same refresh entry as in MatchAnalysisFragment; skipped while the presenter is null.
     */
    @Override public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        if (presenter != null) presenter.refresh(true);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_ad_img, R.id.id_ad_close})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Click handling matches MatchAnalysisFragment: the click is tracked first, then close
        // hides the banner and the image opens the Ad found in its tag.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.id_ad_close:
                mAdView.setVisibility(View.GONE);
                break;
            case R.id.iv_ad_img:
                if (view.getTag() != null) {
                    Ad ad = (Ad) view.getTag();
                    if (ad.customAdData != null) {
                        ad.customAdData.adClick(mActivity);
                    }
                    // 0 opens ad.url in WebViewActivity, 2 shows ad.pop_img in a centered popup,
                    // and every other target hands ad.url to DeviceHelper.startToWebView.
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

    /**
     * Shows the ad banner: the image carries the ad as the tag that onClick reads. A null ad hides
     * the banner, and an ad that arrives before the views are bound is dropped.
     */
    public void showAd(Ad ad) {
        if (mAdImg == null) {
            return;
        }
        // Unlike MatchAnalysisFragment, the Ad is kept only as the image tag, not in a field.
        if (ad != null) {
            mAdView.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(ad.img).into(mAdImg);
            mAdImg.setTag(ad);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override public void showAdapter(RecyclerView.Adapter adapter) {
        // Replaces both the layout manager and the adapter on each call.
        mRVIntelligence.setLayoutManager(new LinearLayoutManager(mActivity));
        mRVIntelligence.setAdapter(adapter);
    }

    @Override public void stopRecyclerRefresh() {
        // Each view is changed only when GONE, so repeat calls do nothing and INVISIBLE views stay
        // hidden.
        if (mTabLayout.getVisibility() == View.GONE) {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        if (mRVIntelligence.getVisibility() == View.GONE) {
            mRVIntelligence.setVisibility(View.VISIBLE);
        }
    }

    @Override public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every visibility change is passed to the presenter, which is null until initView injects
        // it.
        if (presenter != null) presenter.refresh(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override public void showRecyclerLoading() {
        mRefresh.y();
    }

    /**
     * The empty state uses the host's loading indicator; a host other than GameVideoPlayActivity
     * makes the cast throw ClassCastException.
     */
    @Override public void showRecyclerEmpty() {
        ((GameVideoPlayActivity) mActivity).showLoading();
    }

    /**
     * Pairs with showRecyclerEmpty and needs the same host.
     */
    @Override public void hideRecyclerEmpty() {
        ((GameVideoPlayActivity) mActivity).hideLoading();
    }
}
