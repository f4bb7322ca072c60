/*
 * Wires the ten views of a PointsLeagueViewHolder's league-table row into the holder's fields and
 * releases them on unbind. ButterKnife.bind, called in the holder constructor, looks this class up
 * by name and invokes the constructor once per holder. unbind may run only once after that.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

/** @noinspection ALL*/
public class GameDataPointsAdapter$PointsLeagueViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is the only guard against clearing
   * twice.
   */
  private GameDataPointsAdapter.PointsLeagueViewHolder target;

  public GameDataPointsAdapter$PointsLeagueViewHolder_ViewBinding(GameDataPointsAdapter.PointsLeagueViewHolder target, View source) {
    this.target = target;

    // mBg and mDivider are only painted, so they are fetched as plain View without a cast. The
    // others go through the typed lookup, which throws if the type differs.
    target.mBg = Utils.findRequiredView(source, R.id.view_item_data_points_league, "field 'mBg'");
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_league_position, "field 'mPosition'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_data_points_league_logo, "field 'mLogo'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_league_name, "field 'mName'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_league_total, "field 'mTotal'", TextView.class);
    target.mWinDrawLose = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_league_win_draw_lose, "field 'mWinDrawLose'", TextView.class);
    target.mGetLoss = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_league_get_loss, "field 'mGetLoss'", TextView.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_league_points, "field 'mPoints'", TextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.tv_item_data_points_league_region, "field 'mRegion'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.view_item_data_points_league_divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    GameDataPointsAdapter.PointsLeagueViewHolder target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBg = null;
    target.mPosition = null;
    target.mLogo = null;
    target.mName = null;
    target.mTotal = null;
    target.mWinDrawLose = null;
    target.mGetLoss = null;
    target.mPoints = null;
    target.mRegion = null;
    target.mDivider = null;
  }
}
