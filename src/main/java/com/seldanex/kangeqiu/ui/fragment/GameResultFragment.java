/*
 * Shows a horizontal list of dates. initView injects the presenter through the fragment component,
 * and init gives the RecyclerView a horizontal layout manager and a DateAdapter built with false
 * as its second argument.
 */
package com.seldanex.kangeqiu.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.adapter.DateAdapter;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.mvp.presenter.ContextPresenter;
import com.ph.freelive.R;

public class GameResultFragment extends BasePresenterFragment<ContextPresenter> implements BaseView {

	@BindView(R.id.rv_game_result_date)
	RecyclerView mRVDate;

	@Override
	protected void initView() {
		getFragmentComponent().inject(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_game_result;
	}

	@Override
	protected void init() {
		// Horizontal and not reversed, so the first date is at the start edge.
		mRVDate.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
		mRVDate.setAdapter(new DateAdapter(mActivity, false));
	}
}
