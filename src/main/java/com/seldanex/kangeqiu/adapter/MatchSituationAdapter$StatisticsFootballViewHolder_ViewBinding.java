/*
 * Connects the football statistics row holder to its layout. The constructor stores two value
 * texts, two progress bars and a type label found by id, casting each to its widget class. unbind
 * nulls all five fields once.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class MatchSituationAdapter$StatisticsFootballViewHolder_ViewBinding implements Unbinder {
  private MatchSituationAdapter.StatisticsFootballViewHolder target;

  public MatchSituationAdapter$StatisticsFootballViewHolder_ViewBinding(
      MatchSituationAdapter.StatisticsFootballViewHolder target, View source) {
    this.target = target;

    target.mLeftValue = Utils.findRequiredViewAsType(source, R.id.item_match_statistics_left_value, "field 'mLeftValue'", TextView.class);
    // Both bars are typed as ProgressBar because bindFootballStatistics swaps their drawables and
    // sets max and progress on them.
    target.mLeftProgress = Utils.findRequiredViewAsType(source, R.id.item_match_statistics_left_progress, "field 'mLeftProgress'", ProgressBar.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.item_match_statistics_type, "field 'mType'", TextView.class);
    target.mRightProgress = Utils.findRequiredViewAsType(source, R.id.item_match_statistics_right_progress, "field 'mRightProgress'", ProgressBar.class);
    target.mRightValue = Utils.findRequiredViewAsType(source, R.id.item_match_statistics_right_value, "field 'mRightValue'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchSituationAdapter.StatisticsFootballViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a repeated unbind hits the check above and
    // throws instead of touching the holder.
    this.target = null;

    target.mLeftValue = null;
    target.mLeftProgress = null;
    target.mType = null;
    target.mRightProgress = null;
    target.mRightValue = null;
  }
}
