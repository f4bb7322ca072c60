/*
 * Connects the football statistics header holder to its row. The constructor stores the left and
 * right logo image views found by id and fails if either id is missing. unbind clears both fields
 * once.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class MatchSituationAdapter$StatisticsFootballTitleViewHolder_ViewBinding implements Unbinder {
  private MatchSituationAdapter.StatisticsFootballTitleViewHolder target;

  public MatchSituationAdapter$StatisticsFootballTitleViewHolder_ViewBinding(
      MatchSituationAdapter.StatisticsFootballTitleViewHolder target, View source) {
    this.target = target;

    // bindStatisticsTitle loads the home team logo into the left view and the away team logo into
    // the right one.
    target.mLeftLogo = Utils.findRequiredViewAsType(source, R.id.match_statistics_title_left_logo, "field 'mLeftLogo'", ImageView.class);
    target.mRightLogo = Utils.findRequiredViewAsType(source, R.id.match_statistics_title_right_logo, "field 'mRightLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchSituationAdapter.StatisticsFootballTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftLogo = null;
    target.mRightLogo = null;
  }
}
