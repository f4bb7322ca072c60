/*
 * Hosts two GamePagerFragment pages in one container, one created with ball type 3 and one with 4,
 * and switches between them with two tab labels. init reuses any pager the child manager restored
 * by tag and creates the others, then adds and shows only the one matching NewsInstance's ball
 * type. Tab clicks go through onClick to showTab, which hides both pagers and shows the chosen
 * one, adding it on first use. The two pager fields are shared by init, showTab, refreshPages and
 * handleBackPressed, so init must run before any of the others.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.mvp.presenter.EmptyPresenter;
import com.seldanex.kangeqiu.utils.ClipboardHelper;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.seldanex.kangeqiu.utils.NewsInstance;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model.PositionHolder;

import org.greenrobot.eventbus.EventBus;

public class GameDataFragment extends BasePresenterFragment<EmptyPresenter> implements
        BaseView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.container_game_data)
    View mContainer;
    @BindView(R.id.tv_game_data_football)
    TextView mFootball;
    @BindView(R.id.tv_game_data_basketball)
    TextView mBasketball;
    @BindView(R.id.layout_rv_support)
    View mLayoutEmpty;
    @BindView(R.id.iv_rv_support)
    ImageView mImgEmpty;
    @BindView(R.id.btn_refresh)
    View mBtnRefresh;

    /**
     * Set in init either to the child manager's fragment under the "football" or "basketball" tag,
     * or to a new instance that is not yet added.
     */
    private GamePagerFragment footballPagerFragment;
    private GamePagerFragment basketballPagerFragment;

    @Override
    public void onRefresh() {
        mLayoutEmpty.setVisibility(View.GONE);
    }

    /**
     * The bundle carries no values, so init reads channel as 0 and both pagers are created with
     * channel 0.
     */
    public static GameDataFragment newInstance() {
        GameDataFragment fragment = new GameDataFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void init() {
        // getArguments is used without a null check, so this relies on the fragment being built
        // through newInstance.
        Bundle bundle = getArguments();
        int channel = bundle.getInt("channel", 0);
        // Football pagers get ball type 3 and basketball pagers get 4. Both are created now unless
        // the child manager restored them, but only one is handed to the transaction below.
        FragmentManager manager = getChildFragmentManager();
        GamePagerFragment restoredFootball = (GamePagerFragment) manager.findFragmentByTag("football");
        GamePagerFragment restoredBasketball = (GamePagerFragment) manager.findFragmentByTag("basketball");
        footballPagerFragment = restoredFootball != null ? restoredFootball : GamePagerFragment.newInstance(3, channel);
        basketballPagerFragment = restoredBasketball != null ? restoredBasketball : GamePagerFragment.newInstance(4, channel);
        FragmentTransaction transaction = manager.beginTransaction();
        // Any ball type other than 3 takes the basketball branch. Example: with 4, the basketball
        // pager is added under its tag if it was not restored, a restored football pager is
        // hidden, and the basketball label is highlighted.
        if (NewsInstance.getInstance().getBallType() == 3) {
            if (restoredFootball == null) {
                transaction.add(R.id.container_game_data, footballPagerFragment, "football");
            }
            if (restoredBasketball != null) {
                transaction.hide(restoredBasketball);
            }
            transaction.show(footballPagerFragment);
            highlightTab(mFootball);
        }
        else {
            if (restoredBasketball == null) {
                transaction.add(R.id.container_game_data, basketballPagerFragment, "basketball");
            }
            if (restoredFootball != null) {
                transaction.hide(restoredFootball);
            }
            transaction.show(basketballPagerFragment);
            highlightTab(mBasketball);
        }
        transaction.commit();
        // Connectivity is checked only once, here. In this class, only onRefresh hides the error
        // area afterwards.
        if (!NetworkUtils.isNetworkConnected(mActivity)) {
            showNetworkError();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_data;
    }

    @OnClick({R.id.tv_game_data_football, R.id.tv_game_data_basketball})
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        String tagName;
        // Only the two tab ids map to tags; any other id returns before a transaction is started.
        switch (v.getId()) {
            case R.id.tv_game_data_football:
                tagName = "football";
                break;
            case R.id.tv_game_data_basketball:
                tagName = "basketball";
                break;
            default:
                return;

        }
        showTab(tagName);
    }

    private void showTab(String name) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Both pagers are hidden first, and only the chosen one is shown afterwards.
        transaction.hide(footballPagerFragment);
        transaction.hide(basketballPagerFragment);
        switch (name) {
            case "football":
                highlightTab(mFootball);
                // A pager is added only when no fragment holds its tag yet, so the pager that init
                // skipped is added the first time its tab is chosen.
                if (manager.findFragmentByTag("football") == null) {
                    transaction.add(R.id.container_game_data, footballPagerFragment, "football");
                }
                transaction.show(footballPagerFragment);
                break;

            case "basketball":
                highlightTab(mBasketball);
                if (manager.findFragmentByTag("basketball") == null) {
                    transaction.add(R.id.container_game_data, basketballPagerFragment, "basketball");
                }
                transaction.show(basketballPagerFragment);
                break;
        }
        transaction.commit();
    }

    private void showNetworkError() {
        // This runs from init only while offline, so the connectivity check normally picks the
        // no-network image.
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mImgEmpty.setImageResource(NetworkUtils.isNetworkConnected(mActivity) ?
                R.mipmap.ic_service_exception : R.mipmap.ic_not_network);
        // Retry does not reload anything here. It posts PositionHolder(8) to EventBus, and this
        // class has no subscriber of its own.
        mBtnRefresh.setOnClickListener((v) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            EventBus.getDefault().post(new PositionHolder(8));
        });
    }

    private void highlightTab(TextView tabView) {
        // Both labels are reset to 18sp with style 0 before the chosen one gets 20sp with style 1,
        // so only one label is ever enlarged.
        resetTabStyles();
        ClipboardHelper.setTextStyle(mActivity, tabView, com.renleria.base.R.dimen.text_20sp, 1);
    }

    private void resetTabStyles() {
        ClipboardHelper.setTextStyle(mActivity, mFootball, com.renleria.base.R.dimen.text_18sp, 0);
        ClipboardHelper.setTextStyle(mActivity, mBasketball, com.renleria.base.R.dimen.text_18sp, 0);
    }

    public void refreshPages() {
        // Calls refreshData on both pagers, including one that has not been added yet. The fields
        // are null until init runs.
        footballPagerFragment.refreshData();
        basketballPagerFragment.refreshData();
    }

    public boolean handleBackPressed() {
        // Returns true if either pager reports data, checking football first. A null pager counts
        // as having no data, and false comes back only when neither has data.
        if (footballPagerFragment != null && footballPagerFragment.hasData()) {
            return true;
        } else if (basketballPagerFragment != null &&
                basketballPagerFragment.hasData()) {
            return true;
        }
        return false;
    }
}
