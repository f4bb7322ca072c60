/*
 * Fills the points fragment's seven bound view fields from an inflated view tree, and clears them
 * again. The constructor needs the layout's root as source, and unbind may run only once per
 * binding.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameDataFootballPointsFragment_ViewBinding implements Unbinder {
	private GameDataFootballPointsFragment target;

	public GameDataFootballPointsFragment_ViewBinding(GameDataFootballPointsFragment target, View source) {
		this.target = target;

		// Each lookup fails with an exception naming the field when the id is missing from source
		// or the view has another type. The layout ids and these field types must change together.
		target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.ll_data_points_title, "field 'layoutTitle'", LinearLayout.class);
		target.layoutLeague = Utils.findRequiredViewAsType(source, R.id.srl_data_points_league, "field 'layoutLeague'", SmartRefreshLayout.class);
		target.listLeague = Utils.findRequiredViewAsType(source, R.id.rv_empty_support, "field 'listLeague'", RecyclerViewEmptySupport.class);
		target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_rv_support, "field 'layoutEmpty'", LinearLayout.class);
		target.mIVSupport = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'mIVSupport'", ImageView.class);
		target.mTVSupport = Utils.findRequiredViewAsType(source, R.id.tv_rv_support, "field 'mTVSupport'", TextView.class);
		target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", ImageButton.class);
	}

	@Override
	public void unbind() {
		GameDataFootballPointsFragment target = this.target;
		// A second unbind throws, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the fragment holds no references to these views, so any later use of them
		// fails with a NullPointerException until a new binding runs.
		target.layoutTitle = null;
		target.layoutLeague = null;
		target.listLeague = null;
		target.layoutEmpty = null;
		target.mIVSupport = null;
		target.mTVSupport = null;
		target.mBtnRefresh = null;
	}
}
