/*
 * Connects the basketball event row holder to its layout. The constructor looks up the dot, logo,
 * team, score, time and content views by id and stores them in the holder, and unbind clears them
 * all. The adapter's bindSituation code shows or hides the first four together, while time and
 * content are written for every event row.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class MatchSituationAdapter$SituationBasketballViewHolder_ViewBinding implements Unbinder {
  private MatchSituationAdapter.SituationBasketballViewHolder target;

  public MatchSituationAdapter$SituationBasketballViewHolder_ViewBinding(
      MatchSituationAdapter.SituationBasketballViewHolder target, View source) {
    this.target = target;

    // dot is kept as a plain View because only its visibility is changed. A missing id throws
    // IllegalStateException naming the field.
    target.dot = Utils.findRequiredView(source, R.id.view_item_situation_dot, "field 'dot'");
    target.logo = Utils.findRequiredViewAsType(source, R.id.iv_item_situation_logo, "field 'logo'", ImageView.class);
    target.team = Utils.findRequiredViewAsType(source, R.id.tv_item_situation_team, "field 'team'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.tv_item_situation_score, "field 'score'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_item_situation_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_item_situation_content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchSituationAdapter.SituationBasketballViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dot = null;
    target.logo = null;
    target.team = null;
    target.score = null;
    target.time = null;
    target.content = null;
  }
}
