/*
 * Hosts three GamePagerFragment children in one container: all, football and basketball, as page
 * types 0, 1 and 2 sharing one channel. init builds all three but adds only the one that matches
 * the channel stored in NewsInstance. switchTab hides every child, adds the chosen one under its
 * tag if missing, and shows it. refreshCurrentTab repeats that switch for the stored channel and
 * lets the child reselect its pending tab. A network tip opens system settings.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.mvp.presenter.FootballPresenter;
import com.seldanex.kangeqiu.utils.ClipboardHelper;
import com.seldanex.kangeqiu.utils.NewsInstance;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeFragment extends BasePresenterFragment<FootballPresenter> implements BaseView {

	@BindView(R.id.tv_home_all)
	TextView mTvAll;
	@BindView(R.id.tv_home_football)
	TextView mTvFootball;
	@BindView(R.id.tv_home_basketball)
	TextView mTvBasketball;
	@BindView(R.id.ll_set_network)
	View mNetworkTips;

	private int channel;
	/**
	 * These fields stay null until init runs, which refreshCurrentTab checks.
	 */
	private GamePagerFragment footballFragment, basketballFragment, allFragment;

	/**
	 * executePendingTransactions runs the switch at once so allFragment is attached and its
	 * tabLayout is bound before index 1 is selected.
	 */
	public void showAllTab() {
		switchTab("all");
		getChildFragmentManager().executePendingTransactions();
		allFragment.tabLayout.setCurrentTab(1);
	}

	@Override
	protected void initView() {
		getFragmentComponent().inject(this);
	}

	public void setNetworkTipsVisible(boolean visible) {
		// The view is null when unbound, so the call is skipped then.
		if (mNetworkTips != null) {
			mNetworkTips.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public static HomeFragment newInstance(int type) {
		HomeFragment fragment = new HomeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("channel", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Hiding instead of removing keeps every added child and its state alive across switches. A
	 * string other than the three names hides all children and shows none.
	 */
	private void switchTab(String num) {
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.hide(allFragment);
		fragmentTransaction.hide(footballFragment);
		fragmentTransaction.hide(basketballFragment);
		switch (num) {
			case "all":
				selectTab(mTvAll);
				// The tag lookup stops add from running again for a fragment already placed under
				// that tag.
				if (fragmentManager.findFragmentByTag(num) == null) {
					fragmentTransaction.add(R.id.container_home_game, allFragment, num);
				}
				fragmentTransaction.show(allFragment);
				break;
			case "football":
				selectTab(mTvFootball);
				if (fragmentManager.findFragmentByTag(num) == null) {
					fragmentTransaction.add(R.id.container_home_game, footballFragment, num);
				}
				fragmentTransaction.show(footballFragment);
				break;
			case "basketball":
				selectTab(mTvBasketball);
				if (fragmentManager.findFragmentByTag(num) == null) {
					fragmentTransaction.add(R.id.container_home_game, basketballFragment, num);
				}
				fragmentTransaction.show(basketballFragment);
				break;
		}
		fragmentTransaction.commit();
	}

	/**
	 * Resets all three tabs to 18sp normal and then sets the chosen one to 20sp bold.
	 */
	private void selectTab(TextView tv) {
		resetTabStyles();
		ClipboardHelper.setTextStyle(mActivity, tv, com.renleria.base.R.dimen.text_20sp,
				Typeface.BOLD);

	}

	private void resetTabStyles() {
		ClipboardHelper.setTextStyle(mActivity, mTvAll, com.renleria.base.R.dimen.text_18sp,
				Typeface.NORMAL);
		ClipboardHelper.setTextStyle(mActivity, mTvFootball, com.renleria.base.R.dimen.text_18sp,
				Typeface.NORMAL);
		ClipboardHelper.setTextStyle(mActivity, mTvBasketball, com.renleria.base.R.dimen.text_18sp,
				Typeface.NORMAL);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_home;
	}

	@Override
	protected void init() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// The channel falls back to 0 when the key is missing.
			channel = arguments.getInt("channel", 0);
		}
		allFragment = GamePagerFragment.newInstance(0, channel);
		footballFragment = GamePagerFragment.newInstance(1, channel);
		basketballFragment = GamePagerFragment.newInstance(2, channel);
		TextView tabToSelect;
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		// Open the page of the stored channel first
		if (NewsInstance.getInstance().getChannel() == 1) {
			fragmentTransaction.add(R.id.container_home_game, footballFragment, "football");
			fragmentTransaction.show(footballFragment);
			fragmentTransaction.commit();
			tabToSelect = mTvFootball;
		} else if (NewsInstance.getInstance().getChannel() == 2) {
			fragmentTransaction.add(R.id.container_home_game, basketballFragment, "basketball");
			fragmentTransaction.show(basketballFragment);
			fragmentTransaction.commit();
			tabToSelect = mTvBasketball;
		} else {
			fragmentTransaction.add(R.id.container_home_game, allFragment, "all");
			fragmentTransaction.show(allFragment);
			fragmentTransaction.commit();
			tabToSelect = mTvAll;
		}
		selectTab(tabToSelect);
		// Runs after the first tab is added and styled.
		NewsInstance.getInstance().markTabRestored();
	}

	@OnClick({R.id.tv_home_all,
			R.id.tv_home_football,
			R.id.tv_home_basketball,
			R.id.ll_set_network})
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		switch (v.getId()) {
			case R.id.tv_home_all:
				switchTab("all");
				break;
			case R.id.tv_home_football:
				switchTab("football");
				break;
			case R.id.tv_home_basketball:
				switchTab("basketball");
				break;
			case R.id.ll_set_network:
				// The tip is hidden before the system settings screen opens through the generic
				// settings intent action.
				mNetworkTips.setVisibility(View.GONE);
				startActivity(new Intent("android.settings.SETTINGS"));
				break;
		}

	}

	/**
	 * Returns early when the matching child has not been created yet. Otherwise it switches to the
	 * child for the stored channel and asks it to reselect the pending tab.
	 */
	public void refreshCurrentTab() {
		GamePagerFragment currentFragment;
		if (NewsInstance.getInstance().getChannel() == 1) {
			currentFragment = footballFragment;
			if (currentFragment == null) return;
			switchTab("football");
		} else if (NewsInstance.getInstance().getChannel() == 2) {
			currentFragment = basketballFragment;
			if (currentFragment == null) return;
			switchTab("basketball");
		} else {
			currentFragment = allFragment;
			if (currentFragment == null) return;
			switchTab("all");
		}
		currentFragment.refreshTabs();
	}
}
