/*
 * Binds the five ViewHolder fields of the team row to their child views by id, failing on a
 * missing view or a wrong type, and clears them again in unbind.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GameDataFootballTeamContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private GameDataFootballTeamContentAdapter.ViewHolder target;

  public GameDataFootballTeamContentAdapter$ViewHolder_ViewBinding(
      GameDataFootballTeamContentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.position = Utils.findRequiredViewAsType(source, R.id.tv_item_data_team_position, "field 'position'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.iv_item_data_team_logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_item_data_team_name, "field 'name'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.tv_item_data_team_detail, "field 'detail'", TextView.class);
    target.goals = Utils.findRequiredViewAsType(source, R.id.tv_item_data_team_goals, "field 'goals'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDataFootballTeamContentAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a second call throws IllegalStateException
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.position = null;
    target.logo = null;
    target.name = null;
    target.detail = null;
    target.goals = null;
  }
}
