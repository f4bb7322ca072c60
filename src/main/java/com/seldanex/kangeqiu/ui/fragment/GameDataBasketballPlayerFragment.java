/*
 * Shows a sorted player-statistics page whose category tabs, title and list all come from the
 * injected presenter through the DataSortView callbacks. newInstance stores two ints as arguments.
 * init passes them to the presenter and reloads, and the presenter answers with showSortItems,
 * setSortAdapter, setSortTitle and the state methods that swap the content, empty and loading
 * views. Checking a tab sends its child index to presenter.selectSort. The fragment subscribes to
 * EventBus in init and unsubscribes in onDestroy, and a PositionHolder event with position 9 calls
 * r on the refresh layout.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

import app.model.PositionHolder;
import app.view.DataSortView;

import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.base.BaseDataFragment;
import com.seldanex.kangeqiu.bean.DataSortBean;
import com.seldanex.kangeqiu.mvp.presenter.FootballPlayerDataPresenter;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDataBasketballPlayerFragment extends BaseDataFragment<FootballPlayerDataPresenter>
        implements DataSortView, d_2, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.srl_data_football_player)
    SmartRefreshLayout layoutPlayer;
    @BindView(R.id.layout_data_player)
    ConstraintLayout layoutData;
    @BindView(R.id.layout_rv_support)
    LinearLayout layoutEmptySupport;
    @BindView(R.id.tv_rv_support)
    TextView mTVSupport;
    @BindView(R.id.btn_refresh)
    ImageButton mBtnRefresh;
    @BindView(R.id.iv_rv_support)
    ImageView mIVSupport;
    @BindView(R.id.layout_data_player_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_data_player_content_empty)
    FrameLayout layoutContentEmpty;
    @BindView(R.id.list_data_football_player_index)
    RadioGroup listIndex;
    @BindView(R.id.tv_data_football_content_value)
    TextView value;
    @BindView(R.id.list_data_football_player_content)
    ListView listContent;


    /**
     * The keys "ballType" and "channel" must match the ones init reads; a fragment built without
     * this method has no arguments, and init then loads nothing.
     */
    public static GameDataBasketballPlayerFragment newInstance(int type, int action) {
        Bundle args = new Bundle();
        GameDataBasketballPlayerFragment fragment = new GameDataBasketballPlayerFragment();
        args.putInt("ballType", type);
        args.putInt("channel", action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Fills presenter, which every callback below calls.
        getFragmentComponent().inject(this);
    }

    @Override
    public void initData() {
        presenter.reload();
    }

    /**
     * Reloads exactly as initData and the refresh button do, through presenter.reload.
     */
    @Override
    public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        presenter.reload();
    }


    @Override
    public void setSortAdapter(BaseAdapter adapter) {
        listContent.setAdapter(adapter);
    }

    /**
     * Turns the support area into an error panel: the text is cleared and the refresh button
     * shown, and its click listener is replaced on every call.
     */
    @Override
    public void showSortEmpty() {
        layoutEmptySupport.setVisibility(View.VISIBLE);
        mTVSupport.setText(null);
        mBtnRefresh.setVisibility(View.VISIBLE);
        mBtnRefresh.setOnClickListener(this::onRefreshClick);
        // with a connection the failure is on the server side
        mIVSupport.setImageResource(NetworkUtils.isNetworkConnected(mActivity)
                ? R.mipmap.ic_service_exception
                : R.mipmap.ic_not_network);

    }

    @Override
    public void setSortEnabled(boolean isEnable) {
        layoutPlayer.B(isEnable);
    }

    /**
     * Shows the support area with loading text and animation; the cast throws ClassCastException
     * unless R.drawable.loading inflates as an AnimationDrawable.
     */
    @Override
    public void hideSortLoading() {
        layoutEmptySupport.setVisibility(View.VISIBLE);
        mTVSupport.setText(com.renleria.base.R.string.loading);
        mIVSupport.setImageResource(R.drawable.loading);
        ((AnimationDrawable) mIVSupport.getDrawable()).start();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_data_football_player;
    }

    /**
     * Uses presenter at once, so initView must already have injected it. Without arguments the
     * presenter gets no ids and no reload runs, yet the refresh layout, tab listener and EventBus
     * subscription are still set up.
     */
    @Override
    protected void init() {
        Bundle bundle;
        int type, action;
        if ((bundle = getArguments()) != null) {
            type = bundle.getInt("ballType", 0);
            action = bundle.getInt("channel", 0);
            // Both ids read as 0 when their key is missing.
            presenter.setSeasonId(type);
            presenter.setTeamId(action);
            initData();
        }
        // This fragment, whose W0 reloads, is handed to N.
        layoutPlayer.N(this);
        layoutPlayer.J(false);
        listIndex.setOnCheckedChangeListener(this);
        // EventBus.register throws for a subscriber that is already registered, so this check lets
        // init run a second time without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    /**
     * true shows the data area and hides the support area, and false does the reverse; the no-data
     * image is set in both cases.
     */
    @Override
    public void setSortChecked(boolean isChecked) {
        layoutData.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        layoutEmptySupport.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        mIVSupport.setImageResource(R.mipmap.nodata_football2);
    }

    @Override
    public void setSortVisible(boolean isVisible) {
        layoutContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layoutContentEmpty.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }



    @SensorsDataInstrumented
    private void onRefreshClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        presenter.reload();
    }


    /**
     * Turns the checked button into its index among the group's children: with three tabs,
     * checking the third gives indexOfChild 2 and selectSort(2). A null lookup or an index of -1
     * means the id is not a child of this group, and nothing is selected.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        View view;
        if ((view = group.findViewById(checkedId)) != null) {
            int position = group.indexOfChild(view);
            if (position >= 0) {
                presenter.selectSort(position);
            }
        }
    }

    /**
     * Unsubscribes before super.onDestroy so that no PositionHolder event reaches a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // an event with position 9 asks this page to refresh
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPage(PositionHolder holder){
        if(holder.position == 9){
            layoutPlayer.r();
        }
    }

    @Override
    public void setSortTitle(String title) {
        value.setText(title);
    }

    /**
     * Rebuilds the tabs: null keeps the current ones, and an empty list leaves none. Buttons are
     * inflated without a parent, which drops their layout_ attributes, so params supplies full
     * width and a height of 30dp converted to pixels by dp2px.
     */
    @Override
    public void showSortItems(List<DataSortBean> items) {
        if(items == null){
            return;
        }
        listIndex.removeAllViews();
        RadioButton button;
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                UIHelper.dp2px(mActivity, 30.0F));
        for(int i = 0; i < items.size(); i ++){
            button = (RadioButton) LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_data_player_team_index, null);
            button.setText(items.get(i).name);
            listIndex.addView(button, i, params);
        }
        // Checking the first tab fires the change listener when the checked id changes, so
        // selectSort(0) runs as if the tab had been tapped.
        if(listIndex.getChildCount() > 0
        && listIndex.getChildAt(0) instanceof RadioButton){
            RadioButton rb = (RadioButton) listIndex.getChildAt(0);
            listIndex.check(rb.getId());
        }
    }


}
