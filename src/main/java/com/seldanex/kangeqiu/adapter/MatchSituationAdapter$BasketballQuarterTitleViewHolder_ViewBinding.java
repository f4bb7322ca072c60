/*
 * Connects the basketball quarter-title holder to its row. The constructor looks up the single
 * quarter text view by id and stores it, failing with IllegalStateException if the layout lacks
 * it. unbind nulls that field again, once.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class MatchSituationAdapter$BasketballQuarterTitleViewHolder_ViewBinding implements Unbinder {
  private MatchSituationAdapter.BasketballQuarterTitleViewHolder target;

  public MatchSituationAdapter$BasketballQuarterTitleViewHolder_ViewBinding(
      MatchSituationAdapter.BasketballQuarterTitleViewHolder target, View source) {
    this.target = target;

    target.quarterScore = Utils.findRequiredViewAsType(source, R.id.tv_item_situation_quarter, "field 'quarterScore'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchSituationAdapter.BasketballQuarterTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quarterScore = null;
  }
}
