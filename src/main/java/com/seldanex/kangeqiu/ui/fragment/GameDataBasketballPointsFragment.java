/*
 * Shows a points ranking in a RecyclerView whose adapter the injected presenter attaches and
 * fills. init reads the two int arguments, configures the header and dividers from the channel
 * value, hands both ints to the presenter and reloads. The presenter then drives the ListLoadView
 * callbacks, which switch the shared support area between loading, empty and error looks. The
 * refresh button and a PositionHolder event with position 9 both call r on the refresh layout,
 * while W0 reloads through the presenter.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import app.model.PositionHolder;
import app.view.ListLoadView;

import com.seldanex.kangeqiu.base.BaseDataFragment;
import com.seldanex.kangeqiu.mvp.presenter.PointsRankPresenter;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDataBasketballPointsFragment extends BaseDataFragment<PointsRankPresenter>
        implements ListLoadView, d_2{

    @BindView(R.id.ll_data_points_title)
    LinearLayout layoutTitle;
    @BindView(R.id.srl_data_points_league)
    SmartRefreshLayout layoutLeague;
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
     * Stores the arguments under the keys init reads; the channel value there decides whether the
     * header row and dividers appear.
     */
    public static GameDataBasketballPointsFragment newInstance(int type, int channel) {
        Bundle args = new Bundle();
        GameDataBasketballPointsFragment fragment = new GameDataBasketballPointsFragment();
        args.putInt("ballType", type);
        args.putInt("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void initData() {
        presenter.reload();
    }

    @Override
    public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        presenter.reload();
    }

    /**
     * Changes only the support area's contents, not its visibility: the text is hidden and the
     * refresh button shown.
     */
    @Override
    public void showListEmpty() {
        mBtnRefresh.setVisibility(View.VISIBLE);
        mTVSupport.setVisibility(View.GONE);
        // with a connection the failure is on the server side
        mIVSupport.setImageResource(NetworkUtils.isNetworkConnected(mActivity)
                ? R.mipmap.ic_service_exception
                : R.mipmap.ic_not_network);
    }

    @Override
    public void setListEnabled(boolean isEnable) {
        layoutLeague.B(isEnable);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_data_basketball_points;
    }

    /**
     * Without arguments the list gets no layout manager, adapter or divider and no reload runs;
     * the refresh layout, button and EventBus subscription are still set up.
     */
    @Override
    protected void init() {
        Bundle bundle;
        int type, action;
        if ((bundle = getArguments()) != null) {
            type = bundle.getInt("ballType", 0);
            action = bundle.getInt("channel", 0);
            // channel 58 shows the column header row
            if(action == 58){
                layoutTitle.setVisibility(View.VISIBLE);
            }
            // ballType goes to setEventId and channel to setLeagueType, each 0 when its key is
            // absent.
            presenter.setEventId(type);
            presenter.setLeagueType(action);
            // The empty view and layout manager are set before bindAdapter hands the list to the
            // presenter, so rows or the empty view can show as soon as data arrives.
            listLeague.setEmptyView(layoutEmpty);
            listLeague.setLayoutManager(new LinearLayoutManager(mActivity));
            // channel 40 is shown without row dividers
            if(action != 40){
                listLeague.addItemDecoration(new DividerItemDecoration(
                        mActivity, DividerItemDecoration.VERTICAL));
            }
            presenter.bindAdapter(listLeague);
            initData();
        }
        layoutLeague.N(this);
        layoutLeague.J(false);
        // The listener is set once here, whereas the sort fragments set it again on each empty
        // state.
        mBtnRefresh.setOnClickListener(this::onRefreshClick);
        // EventBus.register throws for a subscriber already registered, so the check lets init run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * The cast throws ClassCastException unless R.drawable.loading inflates as an
     * AnimationDrawable.
     */
    @Override
    public void showListLoading() {
        mIVSupport.setImageResource(R.drawable.loading);
        ((AnimationDrawable) mIVSupport.getDrawable()).start();
        mTVSupport.setText(com.renleria.base.R.string.loading);
    }

    /**
     * Puts the no-data image in place and hides the refresh button, so the support area reads as
     * empty rather than failed until showListEmpty runs again.
     */
    @Override
    public void hideListLoading() {
        mIVSupport.setImageResource(R.mipmap.nodata_football1);
        mBtnRefresh.setVisibility(View.GONE);
    }

    /**
     * Goes through r on the refresh layout instead of reloading directly, the same call that
     * onRefreshPage makes.
     */
    @SensorsDataInstrumented
    private void onRefreshClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        layoutLeague.r();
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
            layoutLeague.r();
        }
    }
}
