/*
 * Connects the football event row holder to its layout. The constructor stores the logo icon, the
 * side sign and the content text found by id in the row. unbind nulls them and throws
 * IllegalStateException on a second call.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class MatchSituationAdapter$SituationFootballViewHolder_ViewBinding implements Unbinder {
  private MatchSituationAdapter.SituationFootballViewHolder target;

  public MatchSituationAdapter$SituationFootballViewHolder_ViewBinding(
      MatchSituationAdapter.SituationFootballViewHolder target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.iv_item_situation_logo, "field 'logo'", ImageView.class);
    // bindFootballSituation shows or hides sign per row, so the view must exist even for rows that
    // hide it.
    target.sign = Utils.findRequiredViewAsType(source, R.id.iv_item_situation_sign, "field 'sign'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_item_situation_content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchSituationAdapter.SituationFootballViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.sign = null;
    target.content = null;
  }
}
