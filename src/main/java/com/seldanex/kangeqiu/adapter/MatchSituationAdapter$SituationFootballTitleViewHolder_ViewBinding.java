/*
 * Connects the football situation header holder to its row. The constructor stores the home and
 * visit text views found by id, throwing if either is missing, and unbind nulls both once.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class MatchSituationAdapter$SituationFootballTitleViewHolder_ViewBinding implements Unbinder {
  private MatchSituationAdapter.SituationFootballTitleViewHolder target;

  public MatchSituationAdapter$SituationFootballTitleViewHolder_ViewBinding(
      MatchSituationAdapter.SituationFootballTitleViewHolder target, View source) {
    this.target = target;

    // bindFootballTitle fills home with the match's home team name and visit with the away team
    // name.
    target.home = Utils.findRequiredViewAsType(source, R.id.tv_situation_hint_home, "field 'home'", TextView.class);
    target.visit = Utils.findRequiredViewAsType(source, R.id.tv_situation_hint_visit, "field 'visit'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchSituationAdapter.SituationFootballTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.visit = null;
  }
}
