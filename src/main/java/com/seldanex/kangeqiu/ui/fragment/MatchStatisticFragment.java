/*
 * Shows one match's score header, a basketball statistics list and an optional ad banner, with
 * MatchStatisticPresenter loading data and calling back through MatchScoreView. newInstance packs
 * the Match under "data"; init builds the adapter with header and footer views, then unpacks the
 * match to set status, give the presenter the match id, and fill the battle info and team logos.
 * The status field gates scores: showMatchScore acts only for status 1 or 11, while
 * updateBattleInfo also accepts highlights. Ad clicks open an in-app web view, an image popup or
 * DeviceHelper's web view depending on the ad's target.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.helper.DateHelper;
import com.renleria.base.helper.DeviceHelper;
import com.seldanex.kangeqiu.adapter.BasketballStatisticsAdapter;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.MatchScore;
import com.seldanex.kangeqiu.mvp.presenter.MatchStatisticPresenter;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.seldanex.kangeqiu.widget.AdPopupWindow;
import com.seldanex.kangeqiu.widget.BasketballStatisticFooterView;
import com.seldanex.kangeqiu.widget.BasketballStatisticHeaderView;
import com.bumptech.glide.Glide;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.view.MatchScoreView;

public class MatchStatisticFragment extends BasePresenterFragment<MatchStatisticPresenter> implements MatchScoreView, d_2 {

    @BindView(R.id.id_ad_root)
    View mAdView;

    @BindView(R.id.iv_ad_img)
    ImageView mAdImg;

    @BindView(R.id.id_fragment_match_statistic_refresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.layout_battle_info)
    View mBattleInfoLayout;

    @BindView(R.id.tv_game_title)
    TextView mTitle;

    @BindView(R.id.tv_score_left)
    TextView mScoreLeft;

    @BindView(R.id.tv_score_right)
    TextView mScoreRight;

    @BindView(R.id.iv_logo_left)
    ImageView mLeftLogo;

    @BindView(R.id.tv_name_left)
    TextView mLeftName;

    @BindView(R.id.iv_logo_right)
    ImageView mRightLogo;

    @BindView(R.id.tv_name_right)
    TextView mRightName;

    @BindView(R.id.tv_game_status)
    TextView mStatusInfo;

    @BindView(R.id.basketball_statistic)
    RecyclerView mStatisticsList;

    @BindView(R.id.tv_score_detail)
    TextView mScoreDetail;

    /**
     * Copied from the Match in init; until then it is 0, neither 1 nor 11, so showMatchScore
     * ignores every score.
     */
    private int status;

    /**
     * Created by addHeader and addFooter during init and filled by the statistics callbacks.
     */
    private BasketballStatisticHeaderView headerView;
    private BasketballStatisticFooterView footerView;
    private BasketballStatisticsAdapter adapter;
    /**
     * Set by setAd only for a non-null ad; onClick reads the ad back from mAdImg's tag instead of
     * this field.
     */
    private Ad ad;

    private void addHeader() {
        headerView = new BasketballStatisticHeaderView(mActivity);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, -2);
        headerView.setLayoutParams(headerParams);
        adapter.addHeaderView(headerView);
    }

    private void addFooter() {
        footerView = new BasketballStatisticFooterView(mActivity);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(-1, -2);
        footerView.setLayoutParams(footerParams);
        adapter.addFooterView(footerView);
    }

    public static MatchStatisticFragment newInstance(Match match) {
        MatchStatisticFragment fragment = new MatchStatisticFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", match);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateBattleInfo(Match match) {
        if (mBattleInfoLayout == null) {
            return;
        }
        // Passes for status 1 or 11, or when isHighlights is 1; for example, status 2 with
        // isHighlights 0 returns here and leaves the layout as it was.
        if (this.status != 1 && this.status != 11 && match.isHighlights() != 1) {
            return;
        }
        mBattleInfoLayout.setVisibility(View.VISIBLE);
        // The timestamp is in seconds, hence the multiply by 1000 into milliseconds; event name
        // (blank when empty) and stage are joined with no space, so "A" and "B" give "AB".
        mTitle.setText(new StringBuilder()
                .append(DateHelper.dateFormat(match.getMatchTimestamp() * 1000L, "MM月dd日 HH:mm"))
                .append(" ")
                .append(TextUtils.isEmpty(match.getEventName()) ? "" : match.getEventName())
                .append(match.getStage())
                .toString());

        // The away team fills the left side and the home team the right, the same order
        // showMatchScore keeps with visiting_score and home_score.
        mLeftName.setText(match.getAwayTeam().getName());
        mRightName.setText(match.getHomeTeam().getName());
        ImageLoader2.loadLogo(mActivity, mLeftLogo, match.getAwayTeam().getLogo(), false);
        ImageLoader2.loadLogo(mActivity, mRightLogo, match.getHomeTeam().getLogo(), true);

        mScoreLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.color_009AFF));
        mScoreRight.setTextColor(ContextCompat.getColor(mActivity, R.color.color_009AFF));
        mScoreLeft.setText(String.valueOf(match.getAwayTeam().getScore()));
        mScoreRight.setText(String.valueOf(match.getHomeTeam().getScore()));
        mStatusInfo.setText(mActivity.getString(R.string.format_two_string, match.getMatchStatusInfo(), match.getTime()));
    }

    /**
     * Returns while views are unbound; for status 1 or 11 it updates only the two scores and the
     * status text, so a highlights match with another status keeps the score from
     * updateBattleInfo.
     */
    @Override
    public void showMatchScore(MatchScore matchScore) {
        if (mBattleInfoLayout == null) {
            return;
        }
        if (this.status == 1 || this.status == 11) {
            mScoreLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.color_009AFF));
            mScoreRight.setTextColor(ContextCompat.getColor(mActivity, R.color.color_009AFF));
            mScoreLeft.setText(String.valueOf(matchScore.visiting_score));
            mScoreRight.setText(String.valueOf(matchScore.home_score));
            mStatusInfo.setText(mActivity.getString(R.string.format_two_string, matchScore.match_status_info, matchScore.time));
        }
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        if (presenter != null) {
            presenter.setRunning(true);
        }
    }


    @Override
    public void showEmpty(){
        ((GameVideoPlayActivity) mActivity).showLoading();
    }

    @Override
    public void hideEmpty() {
        ((GameVideoPlayActivity) mActivity).hideLoading();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_statistic;
    }

    @Override
    public void showRefreshing() {
        mRefresh.y();
    }

    @Override
    protected void init() {
        // The adapter, header and footer must exist before the argument block below, which writes
        // team logos and names into headerView and footerView.
        adapter = new BasketballStatisticsAdapter(mActivity);
        addHeader();
        addFooter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mStatisticsList.setLayoutManager(manager);


        mStatisticsList.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            Match match = bundle.getParcelable("data");
            // status is assigned before updateBattleInfo, which tests it; the presenter gets the
            // same raw status through setAutoRefresh.
            status = match.getStatus();
            presenter.setMatchId(match.getMid());
            presenter.setAutoRefresh(status);
            updateBattleInfo(match);
            // Both calls take the home team first and the away team second, the reverse of the
            // battle info's left-to-right order.
            headerView.setLogo(match.getHomeTeam().getLogo(), match.getAwayTeam().getLogo());
            footerView.setLogoName(match.getHomeTeam().getName(), match.getHomeTeam().getLogo(), match.getAwayTeam().getName(), match.getAwayTeam().getLogo());
        }
        mStatisticsList.setNestedScrollingEnabled(true);
        mRefresh.K(true);
        mRefresh.J(false);
        mRefresh.N(this::W0);
    }

    /**
     * Reached through the debounced listeners set in the view binding, for the ad close button and
     * the ad image.
     */
    @OnClick({R.id.id_ad_close, R.id.iv_ad_img})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The SensorsData helper records the click before the switch, so both buttons are tracked
        // even when handling returns early.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.id_ad_close://广告关闭
                // Hides the whole ad root; the stored ad and the image's tag stay, and only setAd
                // with a non-null ad makes it visible again.
                mAdView.setVisibility(View.GONE);
                return;
            case R.id.iv_ad_img://广告
                // The tag is set only by setAd with a non-null ad, so a click before that does
                // nothing.
                if (view.getTag() == null) {
                    return;
                }
                Ad ad = (Ad) view.getTag();
                if (ad.customAdData != null) {
                    ad.customAdData.adClick(mActivity);
                }
                // Target 0 opens url in WebViewActivity, 2 shows pop_img in a centred popup with a
                // save-to-album button, and any other value, say 1, goes to
                // DeviceHelper.startToWebView with url.
                switch (ad.target) {
                    case 0:
                        WebViewActivity.start(mActivity, ad.url);
                        return;
                    case 2:
                        AdPopupWindow.Builder builder = new AdPopupWindow.Builder(mActivity);
                        builder.setSaveText("保存到相册").setImageUrl(ad.pop_img).build().showCenter(view);
                        return;
                    default:
                        DeviceHelper.startToWebView(mActivity, ad.url);
                        return;
                }
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike MatchSituationFragment, setVisible here tracks pause and resume, and setRunning
        // carries the visible hint.
        presenter.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // a visible hint given before the presenter existed
        presenter.setRunning(getUserVisibleHint());
        presenter.setVisible(true);
    }

    @Override
    public void showBasketballStatistics(BasketballStatistics statistics) {
        // The header always gets the score and getBpsbp data and the footer getBps data; team
        // stats and rows change only when getBts has items, so a null or empty list keeps earlier
        // rows.
        headerView.setData(statistics.getScore());
        headerView.setMvpData(statistics.getBpsbp());
        List<BasketballStatistics.BtsBean> list = statistics.getBts();
        if (list != null && list.size() > 0) {
            headerView.showTeamStats();
            adapter.setList(list);
        }
        footerView.setData(statistics.getBps());
    }

    @Override
    public void stopRefreshing() {
        if (mStatisticsList.getVisibility() == View.GONE) {
            mStatisticsList.setVisibility(View.VISIBLE);
        }
    }

    public void setAd(Ad ad) {
        // While views are unbound the ad is dropped rather than stored, unlike
        // MatchSituationFragment.setAd, which keeps it.
        if(mAdImg==null)return;
        if (ad != null) {
            this.ad = ad;
            mAdView.setVisibility(View.VISIBLE);
            // The tag is what onClick reads; a later null ad hides the banner but keeps the old
            // tag and field.
            Glide.with(mActivity).load(this.ad.img).into(mAdImg);
            mAdImg.setTag(this.ad);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before injection only super records the hint, and onResume replays it through
        // setRunning.
        if (presenter != null) {
            presenter.setRunning(isVisibleToUser);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
