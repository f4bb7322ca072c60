/*
 * Shows a match's situation list inside GameVideoPlayActivity while MatchSituationPresenter loads
 * the data and calls back through MatchSituationView. newInstance packs the Match under the key
 * "data", and init unpacks it for the presenter along with any Ad that setAd stored earlier.
 * setUserVisibleHint, onResume, onPause and W0 keep the presenter told whether the fragment is
 * visible and resumed.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.seldanex.kangeqiu.adapter.MatchSituationAdapter;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.mvp.presenter.MatchSituationPresenter;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.oushangfeng.pinnedsectionitemdecoration.a;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d_2;

import app.view.MatchSituationView;

public class MatchSituationFragment extends BasePresenterFragment<MatchSituationPresenter> implements MatchSituationView, b, d_2 {

    @BindView(R.id.rv_empty_support)
    RecyclerViewEmptySupport lvSituation;

    @BindView(R.id.id_fragment_match_situation_refresh)
    SmartRefreshLayout mRefresh;
    private Ad ad;

    /**
     * The key "data" must match the one init reads back; a fragment created any other way has no
     * arguments, so the presenter gets no match.
     */
    public static MatchSituationFragment newInstance(Match match) {
        MatchSituationFragment fragment = new MatchSituationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", match);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showSituationEmpty() {
        mRefresh.t();
    }

    @Override
    protected void initView() {
        // Injection is what sets presenter; init and the lifecycle methods below dereference it
        // without a check, so this must have run before them.
        getFragmentComponent().inject(this);
    }

    @Override
    public void setSituationAdapter(MatchSituationAdapter adapter) {
        // Setup happens once: while any adapter is attached, a later call does nothing, so a
        // second adapter passed in is never shown.
        if (lvSituation.getAdapter() == null) {
            lvSituation.setLayoutManager(new LinearLayoutManager(mActivity));
            lvSituation.setAdapter(adapter);
            a decoration = new a.b(11).g();
            decoration.o(false);
            lvSituation.addItemDecoration(decoration);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the presenter visible and does nothing before injection; init hands this method to
     * mRefresh.N as a method reference.
     */
    @Override
    public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        if (presenter != null) {
            presenter.setVisible(true);
        }
    }

    public void setAd(Ad ad) {
        // Without a presenter yet, init hands the ad on.
        this.ad = ad;
        if (presenter == null) {
            return;
        }
        presenter.showAd(this.ad);
    }

    /**
     * Both loading callbacks cast mActivity, so they throw ClassCastException when the host is not
     * GameVideoPlayActivity.
     */
    @Override
    public void showSituationLoading() {
        ((GameVideoPlayActivity) mActivity).showLoading();
    }

    @Override
    public void hideSituationLoading() {
        ((GameVideoPlayActivity) mActivity).hideLoading();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_situation;
    }

    @Override
    public void showSituationRefreshing() {
        mRefresh.y();
    }

    @Override
    public void w0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        presenter.loadEarlier();
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        // Without arguments the presenter gets no match; with arguments lacking "data",
        // getParcelable returns null and setMatch receives null.
        if (bundle != null) {
            Match match = bundle.getParcelable("data");
            presenter.setMatch(match);
        }
        // Covers setAd calls made before injection; if setAd already reached the presenter, the
        // same ad is shown a second time here.
        if (ad != null) {
            presenter.showAd(ad);
        }
        lvSituation.setNestedScrollingEnabled(true);
        mRefresh.K(true);
        mRefresh.N(this::W0);
        mRefresh.M(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setResumed(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // a visible hint given before the presenter existed
        presenter.setVisible(getUserVisibleHint());
        presenter.setResumed(true);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before injection only super records the hint; onResume reads it back with
        // getUserVisibleHint.
        if (presenter != null) {
            presenter.setVisible(isVisibleToUser);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
