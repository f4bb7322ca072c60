/*
 * Binds the points fragment's seven view fields by id, with type checks that throw an exception
 * naming the field, and clears them again in unbind.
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

public class GameDataBasketballPointsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private GameDataBasketballPointsFragment target;

    /**
     * source must hold every listed id; listLeague is looked up as RecyclerViewEmptySupport, so a
     * view of another class under that id fails the type check.
     */
    public GameDataBasketballPointsFragment_ViewBinding(
            GameDataBasketballPointsFragment target, View source) {
        this.target = target;

        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.ll_data_points_title, "field 'layoutTitle'", LinearLayout.class);
        target.layoutLeague = Utils.findRequiredViewAsType(source, R.id.srl_data_points_league, "field 'layoutLeague'", SmartRefreshLayout.class);
        target.listLeague = Utils.findRequiredViewAsType(source, R.id.rv_empty_support, "field 'listLeague'", RecyclerViewEmptySupport.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_rv_support, "field 'layoutEmpty'", LinearLayout.class);
        target.mIVSupport = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'mIVSupport'", ImageView.class);
        target.mTVSupport = Utils.findRequiredViewAsType(source, R.id.tv_rv_support, "field 'mTVSupport'", TextView.class);
        target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", ImageButton.class);
    }

    /**
     * Throws IllegalStateException on a second call; otherwise it detaches target and nulls every
     * bound field.
     */
    @Override
    public void unbind() {
        GameDataBasketballPointsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitle = null;
        target.layoutLeague = null;
        target.listLeague = null;
        target.layoutEmpty = null;
        target.mIVSupport = null;
        target.mTVSupport = null;
        target.mBtnRefresh = null;
    }
}
