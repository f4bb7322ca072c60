/*
 * Shows a row of sliding tabs over a ViewPager for one page type and channel passed in as
 * arguments. init reads the arguments, picks the tag list for that type in initData and hands it
 * to the presenter, which answers through setupPager with an adapter, tab names and a start index.
 * Tab and page listeners restyle the titles so the current one is larger and bold. EventBus events
 * rerun the tag loading. A pending tab index kept in NewsInstance replaces the start index and is
 * cleared there, while refreshTabs reads it again later.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.TagBean;
import com.seldanex.kangeqiu.mvp.presenter.GameTabPresenter;
import com.seldanex.kangeqiu.ui.activity.FootballMatchLibraryActivity;
import com.seldanex.kangeqiu.utils.ClipboardHelper;
import com.seldanex.kangeqiu.utils.TagStore;
import com.seldanex.kangeqiu.utils.NewsInstance;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model.PositionHolder;
import app.common.core.event.RefreshEvent;
import app.view.PagerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamePagerFragment extends BasePresenterFragment<GameTabPresenter>
		implements PagerView, OnTabSelectListener, ViewPager.OnPageChangeListener {

	/**
	 * Bound views are filled by GamePagerFragment_ViewBinding and set back to null when it
	 * unbinds.
	 */
	@BindView(R.id.vp_game_pager)
	ViewPager mVPPager;
	@BindView(R.id.stl_game_pager)
	SlidingTabLayout tabLayout;
	@BindView(R.id.iv_football_match_library)
	ImageView mFootballMatchLibrary;

	/**
	 * pageType selects the tag list in initData, where only 0 to 4 load anything; channel is
	 * passed on to the presenter unchanged.
	 */
	private int pageType, channel;
	private TagStore dataManager;

	/**
	 * Passes the tags for pageType to presenter.setTags. Any type outside 0 to 4 returns before
	 * the presenter is called, so no pager gets set up. Type 3 is the only case that makes the
	 * match library button visible.
	 */
	private void initData() {
		// The null start value only satisfies definite assignment, because each case that reaches
		// setTags assigns the list.
		List<TagBean> list = null;
		switch (pageType) {
		case 0:
			list = dataManager.getFirstLevelTags();
			break;
		case 1:
			list = dataManager.getSecondLevelTags();
			break;
		case 2:
			list = dataManager.getThirdLevelTags();
			break;
		case 3:
			mFootballMatchLibrary.setVisibility(View.VISIBLE);
			list = dataManager.getDataTags();
			break;
		case 4:
			list = dataManager.getDataSubTags();
			break;
		default:
			return;
		}
		presenter.setTags(list, pageType, channel);
	}


	/**
	 * The "type" and "channel" keys are read back in init; a fragment built without these
	 * arguments skips tag loading there.
	 */
	public static GamePagerFragment newInstance(int type, int channel) {
		GamePagerFragment fragment = new GamePagerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putInt("channel", channel);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void setupPager(PagerAdapter adapter, String[] names, int defaultIndex) {
		mVPPager.setAdapter(adapter);
		tabLayout.setViewPager(mVPPager, names);
		// A pending tab request takes the place of the default index
		if (NewsInstance.getInstance().getPendingTab() != -1) {
			defaultIndex = NewsInstance.getInstance().getPendingTab();

			// Types 4 and 5 also call resetPendingTab before the clear that every type runs.
			if (pageType == 4 || pageType == 5) {
				NewsInstance.getInstance().resetPendingTab();
			}

			NewsInstance.getInstance().clearPendingTab();
		}
		// For example, with a default of 0 and a pending tab of 2, tab 2 is selected and styled.
		tabLayout.setCurrentTab(defaultIndex);
		ClipboardHelper.setTextStyle(mActivity,
				tabLayout.getTitleView(defaultIndex),
				com.renleria.base.R.dimen.text_17sp,
				Typeface.BOLD);
	}

	/**
	 * Used by both EventBus handlers to rerun initData.
	 */
	public void loadData() {
		initData();
	}

	@Override
	protected void initView() {
		getFragmentComponent().inject(this);
	}

	public void refreshData() {
		// The presenter can still be null before initView has injected it, so the call is skipped
		// then.
		if (presenter != null) {
			presenter.refreshDataFragments();
		}
	}

	public boolean hasData() {
		// Reports no data while the presenter is not yet injected.
		if (presenter == null) {
			return false;
		}
		return presenter.isDataShown();
	}

	@Override
	public void onTabSelect(int position) {
		presenter.onPageSelected(position);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_game_pager;
	}

	@Override
	protected void init() {
		Bundle arguments = getArguments();
		// dataManager is only assigned when arguments exist, and initData uses it, so tag loading
		// stays inside this branch.
		if (arguments != null) {
			dataManager = TagStore.getInstance();
			pageType = arguments.getInt("type");
			channel = arguments.getInt("channel");
			initData();
		}
		tabLayout.setOnTabSelectListener(this);
		mVPPager.addOnPageChangeListener(this);
		// Paired with unregister(this) in onDestroyView.
		EventBus.getDefault().register(this);
	}

	@OnClick({R.id.iv_football_match_library})
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The tracking call runs before the click is handled; the single bound id opens the match
		// library screen.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		switch (v.getId()) {
		case R.id.iv_football_match_library:
			startActivity(new Intent(mActivity, FootballMatchLibraryActivity.class));
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onPageSelected(int position) {
		// Restyles every tab: the selected one at 17sp bold, the rest at 14sp normal. With three
		// tabs and position 1, tab 1 is bold and tabs 0 and 2 are normal.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			if (position == i) {
				ClipboardHelper.setTextStyle(mActivity, tabLayout.getTitleView(i),
						com.renleria.base.R.dimen.text_17sp, Typeface.BOLD);
			} else {
				ClipboardHelper.setTextStyle(mActivity, tabLayout.getTitleView(i),
						com.renleria.base.R.dimen.text_14sp, Typeface.NORMAL);
			}
		}
	}

	@Override
	public void onTabReselect(int index) {

	}

	/**
	 * Delivered on the main thread because loadData can change view visibility.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSubcribe(RefreshEvent event) {
		loadData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSubcribe(PositionHolder holder) {
		// Only a holder whose position is 8 reloads the tags; any other position is ignored.
		if (holder.position == 8) {
			loadData();
		}
	}

	/**
	 * Selects the pending tab from NewsInstance without clearing it. It does nothing while
	 * tabLayout is null, for example after the views are unbound.
	 */
	void refreshTabs() {
		int tabIndex = NewsInstance.getInstance().getPendingTab();
		if (tabLayout != null) {
			tabLayout.setCurrentTab(tabIndex);
			ClipboardHelper.setTextStyle(
					mActivity,
					tabLayout.getTitleView(tabIndex),
					com.renleria.base.R.dimen.text_17sp,
					Typeface.BOLD
			);
		}
	}
}
