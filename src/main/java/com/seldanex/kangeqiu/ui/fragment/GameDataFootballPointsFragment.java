/*
 * Shows a football points list inside a pull-to-refresh layout, with a shared support area for
 * empty, error and loading states. newInstance packs three ids into the arguments, and init reads
 * them back into the presenter, starts the first refresh, then wires the refresh layout, the retry
 * button and EventBus. The PointsView methods toggle the title row, the support area's picture,
 * text and button, the layout's enabled flag and the list adapter. The fragment stays registered
 * on EventBus from init until onDestroy.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.seldanex.kangeqiu.adapter.GameDataPointsAdapter;
import com.seldanex.kangeqiu.base.BaseDataFragment;
import com.seldanex.kangeqiu.mvp.presenter.GameDataPointsPresenter;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.model.PositionHolder;
import app.view.PointsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDataFootballPointsFragment extends BaseDataFragment<GameDataPointsPresenter> implements PointsView,
        d_2 {

    /**
     * Title row whose visibility showPointsCount sets to whatever View visibility value it is
     * given.
     */
    @BindView(R.id.ll_data_points_title)
    LinearLayout layoutTitle;
    @BindView(R.id.srl_data_points_league)
    SmartRefreshLayout layoutLeague;
    /**
     * Once setPointsAdapter runs, this list uses layoutEmpty as its empty view.
     */
    @BindView(R.id.rv_empty_support)
    RecyclerViewEmptySupport listLeague;
    @BindView(R.id.layout_rv_support)
    LinearLayout layoutEmpty;
    @BindView(R.id.iv_rv_support)
    ImageView mIVSupport;
    @BindView(R.id.tv_rv_support)
    TextView mTVSupport;
    @BindView(R.id.btn_refresh)
    ImageButton mBtnRefresh;

    /**
     * The ids go in under "ballType", "channel" and "id", and init reads the same keys. Renaming a
     * key on only one side makes init fall back to 0.
     */
    public static GameDataFootballPointsFragment newInstance(int competition, int season, int groupID) {
        GameDataFootballPointsFragment fragment = new GameDataFootballPointsFragment();
        Bundle args = new Bundle();
        args.putInt("ballType", competition);
        args.putInt("channel", season);
        args.putInt("id", groupID);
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
    protected void init() {
        // Arguments are absent only when the fragment was not built through newInstance. Then no
        // ids reach the presenter and no first refresh runs, but the listeners below are still
        // wired.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int competition = bundle.getInt("ballType", 0);
            int season = bundle.getInt("channel", 0);
            int groupID = bundle.getInt("id", 0);
            // The ids must be set before initData, because refresh runs at once with whatever the
            // presenter holds. Example: newInstance(12, 40, 5) gives competition 12, season 40
            // and, through setRoundId, round 5.
            presenter.setCompetitionId(competition);
            presenter.setSeasonId(season);
            presenter.setRoundId(groupID);
            initData();
        }
        // The fragment passes itself to N. W0, its d_2 method below, answers by calling
        // presenter.refresh.
        layoutLeague.N(this);
        layoutLeague.J(false);
        // The retry button reports the click to the analytics helper, then calls r on the refresh
        // layout rather than the presenter.
        mBtnRefresh.setOnClickListener((v) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            layoutLeague.r();
        });
        // The isRegistered check stops a repeated init from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void showPointsCount(int visible) {
        layoutTitle.setVisibility(visible);
    }

    @Override
    public void showPointsEmpty() {
        // Shows the retry button and hides the text. The picture depends on connectivity at call
        // time: the service-exception image when connected, the no-network image when offline.
        mBtnRefresh.setVisibility(View.VISIBLE);
        mTVSupport.setVisibility(View.GONE);
        mIVSupport.setImageResource(NetworkUtils.isNetworkConnected(mActivity) ?
                R.mipmap.ic_service_exception : R.mipmap.ic_not_network);
    }

    @Override
    public void showPointsLoading() {
        // Clears the text, shows a static no-data picture and hides the retry button.
        mTVSupport.setText("");
        mIVSupport.setImageResource(R.mipmap.nodata_football1);
        mBtnRefresh.setVisibility(View.GONE);
    }

    @Override
    public void hidePointsLoading() {
        // Shows the loading drawable and starts its animation. The cast requires
        // R.drawable.loading to resolve to an AnimationDrawable; any other drawable throws
        // ClassCastException.
        mIVSupport.setImageResource(R.drawable.loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIVSupport.getDrawable();
        animationDrawable.start();
        mTVSupport.setText(com.renleria.base.R.string.loading);
    }

    @Override
    public void setPointsEnabled(boolean b) {
        layoutLeague.B(b);
    }

    /**
     * Every call triggers a full presenter refresh; nothing is paged or appended.
     */
    @Override
    public void W0(j refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void setPointsAdapter(GameDataPointsAdapter adapter) {
        // Each call sets a new layout manager and replaces the adapter, so calling it again swaps
        // the whole list.
        listLeague.setEmptyView(layoutEmpty);
        listLeague.setLayoutManager(new LinearLayoutManager(mActivity));
        listLeague.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_data_football_points;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in init. The check keeps this from failing when init never
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPage(PositionHolder positionHolder){
        // Only events whose position is 9 act; any other value is ignored. The call to r matches
        // the retry button's action.
        if (positionHolder.position == 9) {
            layoutLeague.r();
        }
    }
}
