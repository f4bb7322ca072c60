/*
 * Fills an EliminateViewHolder's view fields from its match-row layout and clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by name and calls the constructor;
 * unbind undoes it.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

/** @noinspection ALL*/
public class GameDataPointsAdapter$EliminateViewHolder_ViewBinding implements Unbinder {
  private GameDataPointsAdapter.EliminateViewHolder target;

  public GameDataPointsAdapter$EliminateViewHolder_ViewBinding(GameDataPointsAdapter.EliminateViewHolder target, View source) {
    this.target = target;

    // Unlike the title row, this row also binds mTime. Every lookup throws, naming the field, if
    // the id is absent from source or the view is not the stated type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_eliminate_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_item_data_eliminate_time, "field 'mTime'", TextView.class);
    target.mHomeName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_eliminate_home_name, "field 'mHomeName'", TextView.class);
    target.mHomeLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_data_eliminate_home_logo, "field 'mHomeLogo'", ImageView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_item_data_eliminate_score, "field 'mScore'", TextView.class);
    target.mAwayLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_data_eliminate_away_logo, "field 'mAwayLogo'", ImageView.class);
    target.mAwayName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_eliminate_away_name, "field 'mAwayName'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDataPointsAdapter.EliminateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast, before it touches the holder's
    // fields.
    this.target = null;

    target.mName = null;
    target.mTime = null;
    target.mHomeName = null;
    target.mHomeLogo = null;
    target.mScore = null;
    target.mAwayLogo = null;
    target.mAwayName = null;
  }
}
