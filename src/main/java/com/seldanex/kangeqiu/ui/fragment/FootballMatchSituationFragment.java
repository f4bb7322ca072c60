/*
 * Shows a football match's detail area: a pull-to-refresh layout, an overview child that shows
 * score, statistics and ads, and two tabbed children for events and live situations.
 * MatchSituationPresenter2 pushes data through the MatchDetailView methods, and this fragment
 * passes each piece to the matching child when that child exists. init builds the children, reuses
 * any restored by tag, and shows the events tab first. onResume gives the match to the overview
 * child and presenter, and passes on visibility state; onPause marks the page as not visible.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.MatchEvents;
import com.seldanex.kangeqiu.bean.MatchScore;
import com.seldanex.kangeqiu.bean.MatchSituation;
import com.seldanex.kangeqiu.bean.MatchStatistics;
import com.seldanex.kangeqiu.mvp.presenter.MatchSituationPresenter2;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d_2;

import app.view.MatchDetailView;

import java.util.List;

public class FootballMatchSituationFragment
        extends BasePresenterFragment<MatchSituationPresenter2>
        implements MatchDetailView, d_2, b {
    @BindView(R.id.id_fragment_match_situation_refresh) SmartRefreshLayout mRefresh;
    @BindView(R.id.stb_situation) SegmentTabLayout mTabLayout;
    @BindView(R.id.fl_situation_container) FrameLayout mContainer;

    /**
     * Read from the arguments in init; stays null if no arguments were set.
     */
    private Match match;

    private MatchAdFragment overviewFragment;
    private MatchEventFragment eventsFragment;
    private MatchSituationFragment2 liveFragment;

    public static FootballMatchSituationFragment newInstance(Match data) {
        FootballMatchSituationFragment fragment = new FootballMatchSituationFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void showMatchEvents(List<MatchEvents> armList) {
        if (eventsFragment != null) {
            eventsFragment.showEvents(armList);
        }
    }

    /**
     * Null or empty lists are dropped, so the live tab keeps what it showed last.
     */
    @Override public void showMatchSituations(List<MatchSituation> situations) {
        if (liveFragment != null) {
            if (situations != null
                    && !situations.isEmpty()) {
                liveFragment.updateSituations(situations);
            }
        }
    }

    @Override public void showMatchDetailEmpty() {
        mRefresh.t();
    }

    @Override protected void initView() {
        getFragmentComponent().inject(this);
    }

    /**
     * Marks the page active on the presenter; the null check guards a call before injection.
     */
    @Override public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        if (presenter != null) {
            presenter.setPageActive(true);
        }
    }

    /**
     * Casting assumes the host activity is GameVideoPlayActivity; any other host throws
     * ClassCastException.
     */
    @Override public void showMatchDetailLoading() {
        ((GameVideoPlayActivity) mActivity).showLoading();
    }

    @Override public void hideMatchDetailLoading() {
        ((GameVideoPlayActivity) mActivity).hideLoading();
    }

    @Override public void showDetailScore(MatchScore score) {
        if (overviewFragment != null) {
            overviewFragment.updateScore(score);
        }
    }

    @Override protected int getLayout() {
        return R.layout.fragment_football_match_situation;
    }

    @Override public void stopMatchDetailRefresh() {
        mRefresh.y();
    }

    @Override protected void init() {
        if (getArguments() != null) {
            match = getArguments().getParcelable("data");
        }

        mRefresh.K(true);
        mRefresh.N(this::W0);
        mRefresh.M(this);
        mRefresh.J(false);

        // New children are made on every init; the two tabbed ones may be swapped for restored
        // instances below.
        overviewFragment = MatchAdFragment.Companion.newInstance();
        eventsFragment = MatchEventFragment.Companion.newInstance();
        liveFragment = MatchSituationFragment2.Companion.newInstance(match);

        FragmentManager fragmentManager = this.getChildFragmentManager();
        // The overview child is added without a tag and is not looked up again, unlike the tabbed
        // children.
        fragmentManager
                .beginTransaction()
                .add(R.id.fl_ad_container, overviewFragment)
                .commit();

        mTabLayout.setTabData(mActivity.getResources()
                .getStringArray(R.array.tab_match_situation));

        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Position 0 is the events tab; every other position shows the live tab.
                if (position == 0) {
                    transaction.show(eventsFragment);
                    transaction.hide(liveFragment);
                } else {
                    transaction.hide(eventsFragment);
                    transaction.show(liveFragment);
                }
                transaction.commitAllowingStateLoss();
            }

            @Override public void onTabReselect(int position) {

            }
        });

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager already holds the tabbed children under these
        // tags; reusing them avoids a second copy in the container, and the fresh instance made
        // above is then dropped.
        Fragment restoredEvents = fragmentManager.findFragmentByTag("mEventFragment");
        if (restoredEvents instanceof MatchEventFragment) {
            eventsFragment = (MatchEventFragment) restoredEvents;
        } else {
            transaction.add(R.id.fl_situation_container, eventsFragment, "mEventFragment");
        }
        Fragment restoredLive = fragmentManager.findFragmentByTag("mLiveFragment");
        if (restoredLive instanceof MatchSituationFragment2) {
            liveFragment = (MatchSituationFragment2) restoredLive;
        } else {
            transaction.add(R.id.fl_situation_container, liveFragment, "mLiveFragment");
        }
        // The events tab is shown first, matching the tab layout's first entry.
        transaction.show(eventsFragment);
        transaction.hide(liveFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override public void showMatchStatistics(List<MatchStatistics> armList) {
        if (overviewFragment != null) {
            overviewFragment.showStatistics(armList);
        }
    }

    @Override public void onPause() {
        super.onPause();
        presenter.setPageVisible(false);
    }

    @Override public void onResume() {
        super.onResume();
        // Relies on init having run, since overviewFragment and presenter are used without null
        // checks.
        overviewFragment.setMatch(match);
        presenter.setMatch(match);
        // a visible hint given before the presenter existed
        presenter.setPageActive(getUserVisibleHint());
        presenter.setPageVisible(true);
    }

    public void setAd(Ad ad) {
        if (overviewFragment != null) {
            overviewFragment.showAd(ad);
        }
    }

    @Override public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    /**
     * The hint can come before the presenter is injected, so it is guarded here and reapplied in
     * onResume.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        if (presenter != null) {
            presenter.setPageActive(isVisibleToUser);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override public void w0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        // Asks the presenter for earlier data.
        presenter.loadEarlier();
    }
}
