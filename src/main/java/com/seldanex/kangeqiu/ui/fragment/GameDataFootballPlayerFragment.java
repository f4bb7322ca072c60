/*
 * Shows one football event's player data as a pull-to-refresh page, with a column of sort buttons
 * beside a list. init reads the sport type, event id and position id from the arguments into the
 * injected FootballPlayerPresenter and starts a load. The presenter then drives the view through
 * the DataListView callbacks, which switch between the loading, empty, no-data and content states.
 * showDataItems turns the presenter's sort entries into radio buttons, and checking a button sends
 * its child index back through selectSort. Reloads come from the refresh button, the W0 callback
 * and an EventBus PositionHolder event.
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

import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.base.BaseDataFragment;
import com.seldanex.kangeqiu.bean.DataSortBean;
import com.seldanex.kangeqiu.mvp.presenter.FootballPlayerPresenter;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.d_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model.PositionHolder;
import app.view.DataListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDataFootballPlayerFragment extends BaseDataFragment<FootballPlayerPresenter>
        implements DataListView, d_2, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.srl_data_football_player) SmartRefreshLayout layoutPlayer;
    @BindView(R.id.layout_data_player) ConstraintLayout layoutData;
    @BindView(R.id.layout_rv_support) LinearLayout layoutEmptySupport;
    @BindView(R.id.iv_rv_support) ImageView mIVSupport;
    @BindView(R.id.tv_rv_support) TextView mTVSupport;
    @BindView(R.id.btn_refresh) ImageButton mBtnRefresh;
    @BindView(R.id.layout_data_player_content) LinearLayout layoutContent;
    @BindView(R.id.layout_data_player_content_empty) FrameLayout layoutContentEmpty;
    @BindView(R.id.list_data_football_player_index) RadioGroup listIndex;
    @BindView(R.id.tv_data_football_content_value) TextView value;
    @BindView(R.id.list_data_football_player_content) ListView listContent;

    // 点击刷新
    @SensorsDataInstrumented private void onRefreshClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        presenter.reload();
    }

    /**
     * positionId is stored under the id key, and the container always passes 0.
     */
    public static GameDataFootballPlayerFragment newInstance(int ballType, int channelId,
                                                             int positionId) {
        GameDataFootballPlayerFragment f = new GameDataFootballPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ballType", ballType);
        bundle.putInt("channel", channelId);
        bundle.putInt("id", positionId);
        f.setArguments(bundle);
        return f;
    }

    @Override protected void initView() {getFragmentComponent().inject(this);}

    @Override public void initData() {
        presenter.reload();
    }

    /**
     * The d_2 callback; it reloads the same way initData does.
     */
    @Override public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        presenter.reload();
    }

    @Override public void setDataAdapter(BaseAdapter adapter) {
        listContent.setAdapter(adapter);
    }

    /**
     * Shows the support area with a retry button; the image is the no-network picture when offline
     * and the service-exception picture otherwise.
     */
    @Override public void showDataEmpty() {
        layoutEmptySupport.setVisibility(View.VISIBLE);
        // Clears the loading text that hideDataLoading may have left behind.
        mTVSupport.setText(null);
        mBtnRefresh.setVisibility(View.VISIBLE);
        mBtnRefresh.setOnClickListener(this::onRefreshClick);
        mIVSupport.setImageResource(NetworkUtils.isNetworkConnected(mActivity) ? R.mipmap.ic_service_exception :
                R.mipmap.ic_not_network);
    }

    @Override public void setDataEnabled(boolean success) {
        layoutPlayer.B(success);
    }

    /**
     * Shows the support area with the loading text and starts the frame animation; the cast
     * requires R.drawable.loading to resolve to an AnimationDrawable.
     */
    @Override public void hideDataLoading() {
        layoutEmptySupport.setVisibility(View.VISIBLE);
        mTVSupport.setText(com.renleria.base.R.string.loading);
        mIVSupport.setImageResource(R.drawable.loading);
        ((AnimationDrawable) mIVSupport.getDrawable()).start();
    }

    @Override protected int getLayout() {
        return R.layout.fragment_game_data_football_player;
    }

    @Override protected void init() {
        Bundle arg = getArguments();
        // Without arguments the presenter is not configured and no load starts, but the listeners
        // below are still attached.
        if(arg != null) {
            int ballType = arg.getInt("ballType", 0);
            int channelId = arg.getInt("channel", 0);
            int positionId = arg.getInt("id", 0);

            presenter.setSportType(ballType);
            presenter.setEventId(channelId);
            presenter.setPositionId(positionId);
            initData();
        }
        layoutPlayer.N(this);
        layoutPlayer.J(false);
        listIndex.setOnCheckedChangeListener(this);

        // The guard keeps a repeated init from registering twice; onDestroy undoes the
        // registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Swaps the data area and the support area; the no-data image is set in both cases but is seen
     * only when the support area is visible.
     */
    @Override public void setDataChecked(boolean hasData) {
        layoutData.setVisibility(hasData ? View.VISIBLE : View.GONE);
        layoutEmptySupport.setVisibility(hasData ? View.GONE : View.VISIBLE);
        mIVSupport.setImageResource(R.mipmap.nodata_football2);
    }

    @Override public void setDataVisible(boolean hasContent) {
        layoutContent.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        layoutContentEmpty.setVisibility(hasContent ? View.GONE : View.VISIBLE);
    }

    @Override @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        // RadioGroup reports -1 when the check is cleared; findViewById then returns null, and
        // nothing is sent to the presenter.
        View radioButton = group.findViewById(checkedId);
        if (null == radioButton) {
            return;
        }

        // The child index equals the position in the list passed to showDataItems, which is the
        // index selectSort expects.
        int index = group.indexOfChild(radioButton);
        if (index < 0) {
            return;
        }

        presenter.selectSort(index);
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPage(final PositionHolder holder){
        // Only position 9 triggers r on the refresh layout; every other position is ignored.
        if(holder.position == 9){
            layoutPlayer.r();
        }
    }

    @Override public void setDataTitle(String key) {
        value.setText(key);
    }

    @Override public void showDataItems(List<DataSortBean> list) {
        // A null list leaves the existing buttons untouched, while an empty list removes them all.
        if(list == null) {
            return;
        }

        listIndex.removeAllViews();
        // The buttons are inflated without a parent, so these params, full width and 30 dp high,
        // are what size each row.
        RadioGroup.LayoutParams params =
                new RadioGroup.LayoutParams(-1, UIHelper.dp2px(mActivity, 30.0F));
        RadioButton radioButton;
        for(int i = 0; i < list.size(); ++i) {
            radioButton = (RadioButton) LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_data_player_team_index, null);
            radioButton.setText(list.get(i).name);
            listIndex.addView(radioButton, i, params);
        }

        // Checking the first button goes through onCheckedChanged, so with entries A, B and C the
        // presenter receives selectSort(0) for A.
        if(listIndex.getChildCount() > 0) {
            View childInde = listIndex.getChildAt(0);
            if(childInde instanceof RadioButton) {
                listIndex.check(((RadioButton) childInde).getId());
            }
        }
    }
}
