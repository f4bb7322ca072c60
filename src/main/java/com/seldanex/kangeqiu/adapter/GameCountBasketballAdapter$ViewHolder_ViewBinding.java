/*
 * Pairs an Unbinder with the empty GameCountBasketballAdapter$ViewHolder. The constructor looks up
 * the pb_item_game_basketball_left ProgressBar in source, which throws IllegalStateException if it
 * is absent. target is never assigned, so unbind always stops at the cleared-bindings check.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GameCountBasketballAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameCountBasketballAdapter$ViewHolder target;

  // the holder declares no view fields, so binding always fails after the lookup
  public GameCountBasketballAdapter$ViewHolder_ViewBinding(GameCountBasketballAdapter$ViewHolder target,
      View source) {
    ProgressBar pbLeft = Utils.findRequiredViewAsType(source, R.id.pb_item_game_basketball_left, "field 'pbLeft'", ProgressBar.class);
    throw null;
  }

  @Override
  public void unbind() {
    GameCountBasketballAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
