/*
 * Shows the official message list in a ListView inside a SmartRefreshLayout, and the presenter
 * does all the loading. The presenter hands its adapter back through setListAdapter. W0 asks it to
 * refresh, w0 asks for the next page, and a tapped row goes to presenter.showNotice by its
 * position. showAdapterEmpty is the presenter's hook for an empty result and calls two methods on
 * the refresh layout.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.seldanex.kangeqiu.base.BaseMVPActivity;
import com.seldanex.kangeqiu.mvp.presenter.OfficialNewsPresenter;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.view.AdapterView2;

public class OfficialNewsActivity extends BaseMVPActivity<OfficialNewsPresenter> implements AdapterView2,
        AdapterView.OnItemClickListener, com.scwang.smartrefresh.layout.b.d_2, b {
    @BindView(R.id.srl_news)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_official_news)
    ListView newsList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_news;
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar(getString(R.string.mine_message)); //初始化ToolBar
        initToolbarColor(getResources().getColor(R.color.white), getResources().getColor
                (R.color.colorText)); //初始化ToolBar的颜色
        initNavigationIcon(R.mipmap.ic_nav_back); //初始化返回键
        refreshLayout.N(this);
        refreshLayout.M(this); //初始化刷新控件
        newsList.setOnItemClickListener(this); //设置列表项的点击
    }

    /**
     * Nothing is loaded here; the list stays without an adapter until setListAdapter is called.
     */
    @Override
    protected void initData() {

    }

    /**
     * No extras are passed, so the screen needs no input from its caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OfficialNewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void W0(j refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void w0(j refreshLayout) {
        presenter.loadNextPage();
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Only the row position is passed on; the item view and row id are not used.
        presenter.showNotice(position);
    }

    @Override
    public void showAdapterEmpty() {
        refreshLayout.y();
        refreshLayout.t();
    }

    @Override
    public void setListAdapter(BaseAdapter adapter) {
        newsList.setAdapter(adapter);
    }
}
