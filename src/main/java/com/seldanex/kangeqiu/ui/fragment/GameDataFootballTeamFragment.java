/*
 * Shows a team data screen: a column of radio buttons, one per sort category, beside a list of
 * values for the checked one, all inside a pull-to-refresh layout. newInstance stores three ids.
 * init passes them to the presenter, starts the first refresh, and wires the refresh layout, the
 * radio group and EventBus. showSortViewItems rebuilds the buttons and checks the first.
 * onCheckedChanged turns a checked button into its index for presenter.selectSort. The other
 * SortView methods switch among the data block, the support area and the content's empty frame.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.base.BaseDataFragment;
import com.seldanex.kangeqiu.bean.DataSortBean;
import com.seldanex.kangeqiu.mvp.presenter.GameDataFootballTeamPresenter;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model.PositionHolder;
import app.view.SortView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDataFootballTeamFragment extends BaseDataFragment<GameDataFootballTeamPresenter> implements SortView,
		d_2, RadioGroup.OnCheckedChangeListener {

	@BindView(R.id.srl_data_football_team)
	SmartRefreshLayout layoutTeam;
	@BindView(R.id.layout_data_team)
	ConstraintLayout layoutData;
	@BindView(R.id.tv_data_football_content_value)
	TextView value;
	@BindView(R.id.layout_rv_support)
	LinearLayout layoutEmptySupport;
	@BindView(R.id.layout_data_team_content)
	LinearLayout layoutContent;
	@BindView(R.id.layout_data_team_content_empty)
	FrameLayout layoutContentEmpty;
	@BindView(R.id.list_data_football_team_index)
	RadioGroup listIndex;
	@BindView(R.id.list_data_football_team_content)
	ListView listContent;
	@BindView(R.id.iv_rv_support)
	ImageView mIVSupport;
	@BindView(R.id.tv_rv_support)
	TextView mTVSupport;
	@BindView(R.id.btn_refresh)
	ImageButton mBtnRefresh;

	/**
	 * Uses the same three argument keys as the points screen. Here the third id reaches the
	 * presenter through setGroupId.
	 */
	public static GameDataFootballTeamFragment newInstance(int competition, int season, int group) {
		GameDataFootballTeamFragment fragment = new GameDataFootballTeamFragment();
		Bundle args = new Bundle();
		args.putInt("ballType", competition);
		args.putInt("channel", season);
		args.putInt("id", group);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initView() {
		getFragmentComponent().inject(this);
	}

	@Override
	public void initData() {
		presenter.refresh();
	}

	@Override
	public void W0(j refreshLayout) {
		presenter.refresh();
	}

	@Override
	protected void init() {
		// Without arguments, no ids are set and no first refresh runs, but the listeners are still
		// wired.
		Bundle bundle = getArguments();
		if (bundle != null) {
			int competition = bundle.getInt("ballType", 0);
			int season = bundle.getInt("channel", 0);
			int groupID = bundle.getInt("id", 0);
			// The ids are set before initData, because the refresh uses whatever the presenter
			// already holds.
			presenter.setCompetitionId(competition);
			presenter.setSeasonId(season);
			presenter.setGroupId(groupID);
			initData();
		}
		// The fragment passes itself to N so that W0 above can be called back.
		layoutTeam.N(this);
		layoutTeam.J(false);
		// The listener must be set before showSortViewItems checks a button, or the first
		// selection never reaches presenter.selectSort.
		listIndex.setOnCheckedChangeListener(this);
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void setSortViewChecked(boolean success) {
		// true shows the data block and hides the support area, and false does the reverse. The
		// no-data picture is set either way, so it is in place whenever the support area shows.
		layoutData.setVisibility(success ? View.VISIBLE : View.GONE);
		layoutEmptySupport.setVisibility(success ? View.GONE : View.VISIBLE);
		mIVSupport.setImageResource(R.mipmap.nodata_football3);
	}

	@Override
	public void setSortViewVisible(boolean success) {
		// Switches between the content list and its empty frame, independently of
		// setSortViewChecked.
		layoutContent.setVisibility(success ? View.VISIBLE : View.GONE);
		layoutContentEmpty.setVisibility(success ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setSortViewAdapter(BaseAdapter adapter) {
		listContent.setAdapter(adapter);
	}

	@Override
	public void setSortViewTitle(String title) {
		value.setText(title);
	}

	@Override
	public void setSortViewEnabled(boolean b) {
		layoutTeam.B(b);
	}

	@Override
	public void showSortViewEmpty() {
		// The listener is reassigned on each call, and a view keeps only one click listener, so
		// repeated calls replace it rather than stack it.
		layoutEmptySupport.setVisibility(View.VISIBLE);
		mTVSupport.setText(null);
		mBtnRefresh.setVisibility(View.VISIBLE);
		mBtnRefresh.setOnClickListener(this::onRefreshClick);
		mIVSupport.setImageResource(NetworkUtils.isNetworkConnected(mActivity) ?
				R.mipmap.ic_service_exception : R.mipmap.ic_not_network);
	}

	@SensorsDataInstrumented
	private void onRefreshClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		presenter.refresh();
	}

	@Override
	public void hideSortViewLoading() {
		// Shows the support area with the animated loading drawable. The cast requires
		// R.drawable.loading to be an AnimationDrawable, or it throws ClassCastException.
		layoutEmptySupport.setVisibility(View.VISIBLE);
		mTVSupport.setText(com.renleria.base.R.string.loading);
		mIVSupport.setImageResource(R.drawable.loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) mIVSupport.getDrawable();
		animationDrawable.start();
	}

	@Override
	public void showSortViewItems(List<DataSortBean> sort) {
		// A null list leaves the current buttons untouched. An empty list removes all buttons and
		// checks none.
		if (sort == null)
			return;
		// One params object is shared by every button: full width and 30 dp tall, converted to
		// pixels by dp2px.
		ViewGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				UIHelper.dp2px(mActivity, 30.0F));
		// The old buttons are removed first, so repeated calls do not pile up. The insert position
		// i keeps each child's index equal to its position in sort.
		listIndex.removeAllViews();
		for (int i = 0; i < sort.size(); i++) {
			RadioButton rb = (RadioButton) LayoutInflater.from(mActivity)
					.inflate(R.layout.item_data_player_team_index, null);
			rb.setText(sort.get(i).name);
			listIndex.addView(rb, i, params);
		}
		// Only the first child is checked. When the group reports the change, onCheckedChanged
		// turns it into index 0 for presenter.selectSort.
		if (listIndex.getChildCount() > 0) {
			View view = listIndex.getChildAt(0);
			if (view instanceof RadioButton) {
				RadioButton mRb = (RadioButton) view;
				listIndex.check(mRb.getId());
			}
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_game_data_football_team;
	}

	@Override
	@SensorsDataInstrumented
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked id back to the button's child index, which equals its position in the
		// list passed to showSortViewItems. Example: checking the third button calls
		// selectSort(2). A missing view or a negative index does nothing.
		SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
		View button = group.findViewById(checkedId);
		if (button != null) {
			int index = group.indexOfChild(button);
			if (index >= 0)
				presenter.selectSort(index);
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the register in init. The check keeps this from failing when registration
		// never happened.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshPage(PositionHolder positionHolder){
		// Reacts to the same position value, 9, as the points screen, so one posted event makes
		// both call r on their layouts.
		if (positionHolder.position == 9) {
			layoutTeam.r();
		}
	}
}
