/*
 * Connects a GameDataBasketballTeamFragment to its inflated layout through ButterKnife's Unbinder
 * contract. The constructor looks up eleven views in the source view by resource id, checks each
 * one against the expected widget type and writes it straight into the fragment's fields, so those
 * fields cannot be private. unbind reverses this by nulling the same fields and dropping the
 * target, and it can succeed only once per binding.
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

public class GameDataBasketballTeamFragment_ViewBinding implements Unbinder {
    private GameDataBasketballTeamFragment target;

    public GameDataBasketballTeamFragment_ViewBinding(GameDataBasketballTeamFragment target, View source) {
        super();
        this.target = target;
        // Each lookup is required, and the description string names the field it fills, so a
        // layout that lacks one of these ids or holds a different widget type fails here rather
        // than later with a null field.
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

    @Override  // butterknife.Unbinder
    public void unbind() {
        GameDataBasketballTeamFragment target = this.target;
        // A null target means unbind already ran; a second call throws instead of silently doing
        // nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            // Clearing the target first marks this binding as spent, then every field assigned in
            // the constructor is nulled so the fragment keeps no views; a field added to the
            // constructor needs a matching line here.
            this.target = null;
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
            return;
        }
    }
}
