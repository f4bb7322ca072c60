/*
 * Binds each ViewHolder field of the player row to its child view by id, and releases those
 * references again. The constructor looks up six views under the row and casts each one, failing
 * at once if an id is missing or the view is of the wrong type. unbind nulls the stored target
 * first and then clears every field, so one binding can be unbound only once.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.AvatarView;
import com.ph.freelive.R;

public class GameDataFootballPlayerContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; it becomes null after unbind, and that null is how
   * a repeated unbind is detected.
   */
  private GameDataFootballPlayerContentAdapter.ViewHolder target;

  public GameDataFootballPlayerContentAdapter$ViewHolder_ViewBinding(
      GameDataFootballPlayerContentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mPosition = Utils.findRequiredViewAsType(source, R.id.tv_item_data_player_position, "field 'mPosition'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_data_player_avatar, "field 'mAvatar'", AvatarView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_item_data_player_name, "field 'mName'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.tv_item_data_player_detail, "field 'mDetail'", TextView.class);
    target.mTeam = Utils.findRequiredViewAsType(source, R.id.tv_item_data_player_team, "field 'mTeam'", TextView.class);
    target.mGoals = Utils.findRequiredViewAsType(source, R.id.tv_item_data_player_goals, "field 'mGoals'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDataFootballPlayerContentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosition = null;
    target.mAvatar = null;
    target.mName = null;
    target.mDetail = null;
    target.mTeam = null;
    target.mGoals = null;
  }
}
