/*
 * Hosts three child pages, tagged points, player and team, for one event and switches between them
 * with a segment tab bar. init reads the sport type and event id from the arguments and hands them
 * to the injected DataDateChoosePresenter. It builds football pages when the sport type is 1 and
 * basketball pages otherwise, then adds all three to one container and shows one page at a time.
 * Selecting a tab tells the presenter the category, changes which child is visible and asks that
 * child to load its data. The presenter also owns a window opened from the time row, and a shared
 * NewsInstance flag can make the player tab open first.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldanex.kangeqiu.base.BaseDataFragment;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.TagBean;
import com.seldanex.kangeqiu.mvp.presenter.DataDateChoosePresenter;
import com.seldanex.kangeqiu.utils.NewsInstance;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.view.TitleView;

public class GameDataContainerFragment extends BasePresenterFragment<DataDateChoosePresenter>
        implements TitleView {
    /**
     * Built in init and kept for the tab listener and onDestroyView; the concrete class depends on
     * the sport type.
     */
    private BaseDataFragment pointsFragment;
    private BaseDataFragment playerFragment;
    private BaseDataFragment teamFragment;

    private int channelId;

    @BindView(R.id.stl_data_football)
    SegmentTabLayout tabLayout;
    @BindView(R.id.tv_data_football_time) TextView time;

    /**
     * bean.channel is stored under the ballType key and bean.id under the channel key, and init
     * reads them back by those keys.
     */
    public static GameDataContainerFragment newInstance(TagBean bean){
        GameDataContainerFragment f = new GameDataContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ballType", bean.channel);
        bundle.putInt("channel", bean.id);
        f.setArguments(bundle);
        return f;
    }

    /**
     * True only while the presenter exists and reports its window as showing; before injection it
     * is false.
     */
    public boolean hasPendingSelection() {
        return presenter != null && presenter.isWindowShowing();
    }

    @Override protected void initView() {getFragmentComponent().inject(this);}

    @Override public void showTitle(String t) {
        time.setText(t);
    }

    @Override protected int getLayout() {
        return R.layout.fragment_game_data_container;
    }

    @Override protected void init() {
        Bundle arg = getArguments();
        // Missing keys default to 0, which selects the basketball pages below, because only 1
        // means football.
        int ballType = arg.getInt("ballType", 0);
        channelId = arg.getInt("channel", 0);
        presenter.setSportType(ballType);
        presenter.setEventId(channelId);

        // 创建子页面
        pointsFragment =
                ballType==1 ? GameDataFootballPointsFragment.newInstance(ballType, channelId, 0) :
                        GameDataBasketballPointsFragment.newInstance(ballType, channelId);
        playerFragment =
                ballType==1 ? GameDataFootballPlayerFragment.newInstance(ballType, channelId, 0) :
                        GameDataBasketballPlayerFragment.newInstance(ballType, channelId);
        teamFragment =
                ballType==1 ? GameDataFootballTeamFragment.newInstance(ballType, channelId, 0) :
                        GameDataBasketballTeamFragment.newInstance(ballType, channelId);

        // TAB
        if(ballType == 1) tabLayout.setTabData(mActivity.getResources().getStringArray(R.array.tab_data_football));
        else tabLayout.setTabData(mActivity.getResources().getStringArray(R.array.tab_data_basketball));

        // After the fragment is recreated, the child manager can still hold pages under these
        // tags; removing them in the same transaction keeps the container from holding two copies
        // of each page.
        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String tag : new String[]{"points", "player", "team"}) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) transaction.remove(restored);
        }
        transaction.add(R.id.fl_data_football_container, pointsFragment, "points");
        transaction.add(R.id.fl_data_football_container, playerFragment, "player");
        transaction.add(R.id.fl_data_football_container, teamFragment, "team");

        // The player page starts visible when the shared flag asks for it, otherwise the points
        // page does; the team page always starts hidden. The flag is cleared in onResume, not
        // here.
        if(NewsInstance.getInstance().shouldOpenPlayerTab()){
            transaction.hide(pointsFragment);
            transaction.show(playerFragment);
        } else {
            transaction.show(pointsFragment);
            transaction.hide(playerFragment);
        }
        transaction.hide(teamFragment);

        transaction.commitAllowingStateLoss();

        // TAB切换
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabReselect(int position) {
            }

            // Every page is hidden first so that at most one is visible afterwards, and a position
            // outside 0 to 2 leaves all three hidden. For example, position 2 shows the team page
            // and calls its initData.
            @Override public void onTabSelect(int position) {
                presenter.setCategory(position);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(pointsFragment);
                transaction.hide(playerFragment);
                transaction.hide(teamFragment);
                switch(position){
                    case 0:
                        transaction.show(pointsFragment);
                        pointsFragment.initData();
                        break;
                    case 1:
                        transaction.show(playerFragment);
                        playerFragment.initData();
                        break;
                    case 2:
                        transaction.show(teamFragment);
                        teamFragment.initData();
                        break;
                }
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @OnClick(value = {R.id.ll_data_time}) @SensorsDataInstrumented public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(v.getId() == R.id.ll_data_time) presenter.showWindow(v);
    }

    @Override
    public void onDestroyView() {
        // commitNow removes the children synchronously, before the parent view is torn down; init
        // creates fresh instances the next time the view is built.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(pointsFragment);
        transaction.remove(playerFragment);
        transaction.remove(teamFragment);
        transaction.commitNowAllowingStateLoss();
        super.onDestroyView();
    }

    @Override public void onResume() {
        super.onResume();
        // Selecting tab 1 consumes the one-shot flag, so later resumes fall back to tab 0.
        if(NewsInstance.getInstance().shouldOpenPlayerTab()){
            tabLayout.setCurrentTab(1);
            NewsInstance.getInstance().clearOpenPlayerTab();
        }else {
            tabLayout.setCurrentTab(0);
        }
    }

    /**
     * Only dismisses the presenter's window; no child page is reloaded.
     */
    public void refreshData() {
        if (presenter != null) presenter.dismissWindow();
    }
}
