/*
 * Binds the single date-header TextView of FootballLotteryAdapter.TimeTitleViewHolder by id and
 * clears it on unbind, which throws IllegalStateException if the bindings were already cleared.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class FootballLotteryAdapter$TimeTitleViewHolder_ViewBinding implements Unbinder {
  private FootballLotteryAdapter.TimeTitleViewHolder target;

  public FootballLotteryAdapter$TimeTitleViewHolder_ViewBinding(FootballLotteryAdapter.TimeTitleViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the header layout lacks this id.
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_item_game_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    FootballLotteryAdapter.TimeTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
  }
}
