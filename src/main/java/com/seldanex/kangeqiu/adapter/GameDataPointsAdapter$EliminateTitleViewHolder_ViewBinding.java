/*
 * Fills an EliminateTitleViewHolder's view fields from its row layout and clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by its name and runs the
 * constructor once; unbind reverses that.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

/** @noinspection ALL*/
public class GameDataPointsAdapter$EliminateTitleViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private GameDataPointsAdapter.EliminateTitleViewHolder target;

  public GameDataPointsAdapter$EliminateTitleViewHolder_ViewBinding(GameDataPointsAdapter.EliminateTitleViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source's view tree for the id and casts the view to the given class. A
    // missing id or a wrong type raises an exception whose message quotes the field text.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_eliminate_title_name, "field 'mName'", TextView.class);
    target.mHomeName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_eliminate_home_name, "field 'mHomeName'", TextView.class);
    target.mHomeLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_data_eliminate_home_logo, "field 'mHomeLogo'", ImageView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_item_data_eliminate_score, "field 'mScore'", TextView.class);
    target.mAwayLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_data_eliminate_away_logo, "field 'mAwayLogo'", ImageView.class);
    target.mAwayName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_eliminate_away_name, "field 'mAwayName'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDataPointsAdapter.EliminateTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mHomeName = null;
    target.mHomeLogo = null;
    target.mScore = null;
    target.mAwayLogo = null;
    target.mAwayName = null;
  }
}
