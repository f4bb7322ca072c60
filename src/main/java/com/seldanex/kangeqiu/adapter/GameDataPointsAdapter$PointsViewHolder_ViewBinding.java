/*
 * Connects a PointsViewHolder's standings-row views to the holder's fields and nulls them on
 * unbind; these include the group header text and the collapsible title layout. ButterKnife.bind
 * in the holder constructor finds this class by name and runs the constructor. After unbind, the
 * holder keeps no reference to the row's views.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

/** @noinspection ALL*/
public class GameDataPointsAdapter$PointsViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. unbind resets it to null so that repeated unbinding is rejected.
   */
  private GameDataPointsAdapter.PointsViewHolder target;

  public GameDataPointsAdapter$PointsViewHolder_ViewBinding(GameDataPointsAdapter.PointsViewHolder target, View source) {
    this.target = target;

    target.mGroup = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_group, "field 'mGroup'", TextView.class);
    // mLayoutTitle must be a LinearLayout in the layout, because the lookup casts to that class
    // and throws with this field text otherwise.
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.ll_item_data_points_title, "field 'mLayoutTitle'", LinearLayout.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_group_name, "field 'mGroupName'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_position, "field 'mPosition'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_data_points_logo, "field 'mLogo'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_name, "field 'mName'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_total, "field 'mTotal'", TextView.class);
    target.mWinDrawLose = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_win_draw_lose, "field 'mWinDrawLose'", TextView.class);
    target.mGetLoss = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_get_loss, "field 'mGetLoss'", TextView.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_points, "field 'mPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDataPointsAdapter.PointsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the check above rejects any later
    // call.
    this.target = null;

    target.mGroup = null;
    target.mLayoutTitle = null;
    target.mGroupName = null;
    target.mPosition = null;
    target.mLogo = null;
    target.mName = null;
    target.mTotal = null;
    target.mWinDrawLose = null;
    target.mGetLoss = null;
    target.mPoints = null;
  }
}
