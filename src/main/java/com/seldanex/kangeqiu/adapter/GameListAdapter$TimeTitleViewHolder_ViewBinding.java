/*
 * Binds the single date-heading TextView of a GameListAdapter.TimeTitleViewHolder on construction
 * and nulls it on unbind, throwing if unbind runs twice.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GameListAdapter$TimeTitleViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.TimeTitleViewHolder target;

  public GameListAdapter$TimeTitleViewHolder_ViewBinding(GameListAdapter.TimeTitleViewHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.tv_item_game_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    GameListAdapter.TimeTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
  }
}
