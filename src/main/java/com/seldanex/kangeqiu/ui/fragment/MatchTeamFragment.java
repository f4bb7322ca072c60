/*
 * Shows the line-up tab of one match. newInstance packs the match id and both teams' names and
 * logos into the arguments, and init copies them into the formation view and the substitute and
 * injury headers and hands the id to the presenter. Loading is started by the presenter's
 * loadWhenShown, called from setUserVisibleHint and from W0. The presenter reports back through
 * the MatchLineupView methods, which either switch between the content panel and the empty panel
 * or fill in the formation and the list adapters. An ad banner set by showAd keeps its Ad in the
 * image's tag, and onClick reads that tag back to decide where a tap goes.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.helper.DeviceHelper;
import com.seldanex.kangeqiu.adapter.MatchInjuryAdapter;
import com.seldanex.kangeqiu.adapter.MatchSubstituteAdapter;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.LineUpBean;
import com.seldanex.kangeqiu.mvp.presenter.LineUpPresenter;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.seldanex.kangeqiu.widget.AdPopupWindow;
import com.seldanex.kangeqiu.widget.CustomRedrawHeightListView;
import com.seldanex.kangeqiu.widget.FootballBattleArrayView;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.view.MatchLineupView;

/**
 * -比赛详情的阵容tab
 */

public class MatchTeamFragment extends BasePresenterFragment<LineUpPresenter> implements MatchLineupView, d_2 {
    @BindView(R.id.id_ad_root)
    View mAdView;
    @BindView(R.id.iv_ad_img)
    ImageView mAdImg;
    @BindView(R.id.sl_match_show)
    LinearLayout showView;
    @BindView(R.id.ll_match_none)
    LinearLayout noneView;
    @BindView(R.id.football_battle_array)
    FootballBattleArrayView battleArrayView;
    @BindView(R.id.iv_match_substitute_logo_home)
    ImageView substituteLogoHome;
    @BindView(R.id.tv_match_substitute_name_home)
    TextView substituteNameHome;
    @BindView(R.id.iv_match_substitute_logo_visiting)
    ImageView substituteLogoVisiting;
    @BindView(R.id.tv_match_substitute_name_visiting)
    TextView substituteNameVisiting;
    @BindView(R.id.lv_match_substitute_home)
    CustomRedrawHeightListView substituteListHome;
    @BindView(R.id.lv_match_substitute_visiting)
    CustomRedrawHeightListView substituteListVisiting;
    @BindView(R.id.iv_match_injury_logo_home)
    ImageView injuryLogoHome;
    @BindView(R.id.tv_match_injury_name_home)
    TextView injuryNameHome;
    @BindView(R.id.iv_match_injury_logo_visiting)
    ImageView injuryLogoVisiting;
    @BindView(R.id.tv_match_injury_name_visiting)
    TextView injuryNameVisiting;

    @BindView(R.id.img_none)
    ImageView mImgNone;
    @BindView(R.id.tv_none)
    TextView mTvNone;
    @BindView(R.id.lv_match_injury_home)
    CustomRedrawHeightListView injuryListHome;
    @BindView(R.id.lv_match_injury_visiting)
    CustomRedrawHeightListView injuryListVisiting;
    @BindView(R.id.id_fragment_match_team_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Last non-null ad handed to showAd; a null ad hides the banner without clearing this field.
     */
    private Ad currentAd;

    /**
     * Android recreates fragments through a public no-argument constructor, so match data travels
     * in the arguments bundle built by newInstance instead of through constructor parameters.
     */
    public MatchTeamFragment() {

    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_team;
    }

    @Override
    protected void init() {
        // Arguments are null when the fragment was created without newInstance; then no header is
        // filled and the presenter is never given a match id. The keys read here must match the
        // ones written in newInstance.
        Bundle b = getArguments();
        if (null != b) {
            int matchId = b.getInt("matchId");
            String homeName = b.getString("matchHomeName");
            String homeLogo = b.getString("matchHomeLogo");
            String visitingName = b.getString("matchVisitingName");
            String visitingLogo = b.getString("matchVisitingLogo");

            presenter.setMatchId(matchId);

            battleArrayView.setHomeName(homeName);
            battleArrayView.setHomeLogo(homeLogo);
            battleArrayView.setVisitingName(visitingName);
            battleArrayView.setVisitingLogo(visitingLogo);

            substituteNameHome.setText(homeName);
            // The last flag is true for both home logos and false for both visiting logos, both
            // here and in the injury header below.
            ImageLoader2.loadLogo(mActivity, substituteLogoHome, homeLogo, true);
            substituteNameVisiting.setText(visitingName);
            ImageLoader2.loadLogo(mActivity, substituteLogoVisiting, visitingLogo, false);

            injuryNameHome.setText(homeName);
            ImageLoader2.loadLogo(mActivity, injuryLogoHome, homeLogo, true);
            injuryNameVisiting.setText(visitingName);
            ImageLoader2.loadLogo(mActivity, injuryLogoVisiting, visitingLogo, false);
        }
        mRefresh.K(true);
        mRefresh.J(false);
        // W0 is registered by method reference, and it is also this class's d_2 override, so both
        // paths run the same presenter reload.
        mRefresh.N(this::W0);
    }

    /**
     * The parameters run id, the two logos, then the two names, which is not the order the bundle
     * is filled in. Swapping arguments at a call site puts names where logos are expected, and
     * nothing reports an error.
     */
    public static MatchTeamFragment newInstance(int matchId, String matchHomeLogo, String matchVisitingLogo, String matchHomeName,
                                                String matchVisitingName) {
        MatchTeamFragment fragment = new MatchTeamFragment();
        Bundle b = new Bundle();
        b.putInt("matchId", matchId);
        b.putString("matchHomeName", matchHomeName);
        b.putString("matchHomeLogo", matchHomeLogo);
        b.putString("matchVisitingName", matchVisitingName);
        b.putString("matchVisitingLogo", matchVisitingLogo);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void showRefreshing() {
        mRefresh.y();
    }

    @Override
    public void stopRefreshing() {
        // Despite the name, this replaces the content panel with the empty panel and the no-data
        // text. mImgNone is left as it was, so an icon set earlier by showNetworkError stays
        // visible.
        showView.setVisibility(View.GONE);
        noneView.setVisibility(View.VISIBLE);
        mTvNone.setText(R.string.team_not_data);
    }

    @Override
    public void showNetworkError() {
        showView.setVisibility(View.GONE);
        noneView.setVisibility(View.VISIBLE);
        // The icon separates a failure while a network is connected from having no connection at
        // all; the text is cleared so only the icon shows.
        mImgNone.setImageResource(NetworkUtils.isNetworkConnected(mActivity) ? R.mipmap.ic_service_exception : R.mipmap.ic_not_network);
        mTvNone.setText(null);
    }

    @Override
    public void showLineUp(LineUpBean bean) {
        // The content panel is made visible even when the formation is hidden below, so the
        // substitute and injury lists still show.
        showView.setVisibility(View.VISIBLE);
        noneView.setVisibility(View.GONE);
        // The formation is hidden when the bean, its home side or the home formation is missing or
        // empty. Only the home side is checked, so whenever home has a formation, bean.away must
        // be non-null or the else branch throws.
        if (null == bean || null == bean.home || TextUtils.isEmpty(bean.home.formation)) {
            battleArrayView.setVisibility(View.GONE);
        } else {
            battleArrayView.setVisibility(View.VISIBLE);
            battleArrayView.setFormationConfirmed(bean.confirmed);
            battleArrayView.setFormationHome(bean.home.formation);
            battleArrayView.setBattleArrayHomeBeans(bean.home.position);
            battleArrayView.setFormationVisiting(bean.away.formation);
            battleArrayView.setBattleArrayVisitingBeans(bean.away.position);
        }
    }

    @Override
    public void setSubstituteAdapters(MatchSubstituteAdapter adapterHome, MatchSubstituteAdapter adapterVisiting) {
        // The adapters come from the presenter, one per side; the lists are made non-focusable
        // before the adapters are attached.
        substituteListHome.setFocusable(false);
        substituteListVisiting.setFocusable(false);

        substituteListHome.setAdapter(adapterHome);
        substituteListVisiting.setAdapter(adapterVisiting);
    }

    @Override
    public void setInjuryAdapters(MatchInjuryAdapter adapterHome, MatchInjuryAdapter adapterVisiting) {
        injuryListHome.setFocusable(false);
        injuryListVisiting.setFocusable(false);

        injuryListHome.setAdapter(adapterHome);
        injuryListVisiting.setAdapter(adapterVisiting);
    }

    @OnClick({R.id.id_ad_close, R.id.iv_ad_img})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reports the click to the Sensors Data analytics helper before any handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.id_ad_close:
                mAdView.setVisibility(View.GONE);
                break;
            case R.id.iv_ad_img:
                // The tag is the Ad stored by showAd; if no ad has been shown yet it is null and a
                // tap does nothing.
                if (view.getTag() != null) {
                    Ad ad = (Ad) view.getTag();
                    if (ad.customAdData != null) {
                        // The custom ad callback runs first, whatever target the ad has.
                        ad.customAdData.adClick(mActivity);
                    }
                    // Target 0 opens ad.url in the in-app WebViewActivity, 2 shows a centred popup
                    // of ad.pop_img, and any other value, such as 1, hands ad.url to
                    // DeviceHelper.startToWebView.
                    if (ad.target == 0) {
                        WebViewActivity.start(mActivity, ad.url);
                    } else if (ad.target == 2) {
                        AdPopupWindow.Builder builder = new AdPopupWindow.Builder(mActivity)
                                .setSaveText("保存到相册")
                                .setImageUrl(ad.pop_img);
                        builder.build().showCenter(view);
                    } else {
                        DeviceHelper.startToWebView(mActivity, ad.url);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void showAd(Ad ad) {
        // mAdImg is null before binding and after the binding's unbind, so a call made at either
        // time is ignored.
        if (mAdImg == null) {
            return;
        }

        if (ad != null) {
            currentAd = ad;
            mAdView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(mActivity, mAdImg, ad.img);
            // Storing the ad on the image is how onClick learns which ad was tapped.
            mAdImg.setTag(ad);
        } else {
            // Hiding the banner leaves the old tag on mAdImg and currentAd unchanged.
            mAdView.setVisibility(View.GONE);
        }
    }

    // pull-to-refresh callback: reload the line-up
    @Override
    public void W0(j refreshLayout) {
        // Always asks for a load with true, whatever the tab's visibility; if there is no
        // presenter the callback does nothing.
        if (presenter != null) {
            presenter.loadWhenShown(true);
        }
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // With no presenter the hint is dropped and no load is queued for later; otherwise the
        // presenter learns of each visibility change before the base class does.
        if (presenter != null) {
            presenter.loadWhenShown(isVisibleToUser);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showEmpty() {
        // The host must be a GameVideoPlayActivity, or this cast throws ClassCastException. The
        // empty state is shown through the activity's loading indicator.
        GameVideoPlayActivity myActivity = (GameVideoPlayActivity) mActivity;
        myActivity.showLoading();
    }

    @Override
    public void hideEmpty() {
        // Counterpart of showEmpty: hides the activity's loading indicator, with the same
        // requirement on the host.
        GameVideoPlayActivity myActivity = (GameVideoPlayActivity) mActivity;
        myActivity.hideLoading();
    }

}
