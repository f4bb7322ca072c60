/*
 * Fills the team fragment's eleven bound view fields from an inflated view tree, and clears them
 * again on unbind. The source must be the root of the team layout, since every id below is
 * required.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameDataFootballTeamFragment_ViewBinding implements Unbinder {
	private GameDataFootballTeamFragment target;

	public GameDataFootballTeamFragment_ViewBinding(GameDataFootballTeamFragment target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field if the id is absent or the view has
		// another class. Adding a field here without the matching view in the layout breaks
		// creation of the binding.
		target.layoutTeam = Utils.findRequiredViewAsType(source, R.id.srl_data_football_team, "field 'layoutTeam'", SmartRefreshLayout.class);
		target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_data_team, "field 'layoutData'", ConstraintLayout.class);
		target.layoutEmptySupport = Utils.findRequiredViewAsType(source, R.id.layout_rv_support, "field 'layoutEmptySupport'", LinearLayout.class);
		target.mIVSupport = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'mIVSupport'", ImageView.class);
		target.mTVSupport = Utils.findRequiredViewAsType(source, R.id.tv_rv_support, "field 'mTVSupport'", TextView.class);
		target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", ImageButton.class);
		target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_data_team_content, "field 'layoutContent'", LinearLayout.class);
		target.layoutContentEmpty = Utils.findRequiredViewAsType(source, R.id.layout_data_team_content_empty, "field 'layoutContentEmpty'", FrameLayout.class);
		target.listIndex = Utils.findRequiredViewAsType(source, R.id.list_data_football_team_index, "field 'listIndex'", RadioGroup.class);
		target.value = Utils.findRequiredViewAsType(source, R.id.tv_data_football_content_value, "field 'value'", TextView.class);
		target.listContent = Utils.findRequiredViewAsType(source, R.id.list_data_football_team_content, "field 'listContent'", ListView.class);
	}

	@Override
	public void unbind() {
		GameDataFootballTeamFragment target = this.target;
		// The binding is single-use: once target is null, any further unbind throws instead of
		// silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// All eleven fields are nulled so the fragment keeps no views after unbinding. Code that
		// reads them afterwards, such as a late EventBus callback, would hit a
		// NullPointerException.
		target.layoutTeam = null;
		target.layoutData = null;
		target.layoutEmptySupport = null;
		target.mIVSupport = null;
		target.mTVSupport = null;
		target.mBtnRefresh = null;
		target.layoutContent = null;
		target.layoutContentEmpty = null;
		target.listIndex = null;
		target.value = null;
		target.listContent = null;
	}
}
