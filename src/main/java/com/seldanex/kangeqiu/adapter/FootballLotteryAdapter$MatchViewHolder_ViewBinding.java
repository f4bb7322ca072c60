/*
 * Fills the view fields of FootballLotteryAdapter.MatchViewHolder from a match row layout and
 * clears them again. The constructor looks up all twenty-one views by id under source and stores
 * each on the holder, so the holder is ready as soon as construction returns. unbind drops the
 * holder reference and nulls every field, and can succeed only once per binding object.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class FootballLotteryAdapter$MatchViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set by the constructor and set to null by unbind, which is how a second
   * unbind is detected.
   */
  private FootballLotteryAdapter.MatchViewHolder target;

  /**
   * Each lookup throws IllegalStateException naming the field if source has no view with that id
   * or the view is of another class, so the row layout must hold every id below with a matching
   * view type.
   */
  public FootballLotteryAdapter$MatchViewHolder_ViewBinding(FootballLotteryAdapter.MatchViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_item_result_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_item_result_time, "field 'mTime'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_result_status, "field 'mStatus'", TextView.class);
    target.mIntelligence = Utils.findRequiredViewAsType(source, R.id.tv_item_result_intelligence, "field 'mIntelligence'", TextView.class);
    target.mAttention = Utils.findRequiredViewAsType(source, R.id.iv_item_result_attention, "field 'mAttention'", ImageView.class);
    target.mYellowLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_result_yellow_left, "field 'mYellowLeft'", TextView.class);
    target.mRedLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_result_red_left, "field 'mRedLeft'", TextView.class);
    target.mRankLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_result_rank_left, "field 'mRankLeft'", TextView.class);
    target.mNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_result_name_left, "field 'mNameLeft'", TextView.class);
    // mVs takes the divider view; the adapter writes either the vs text or a dash into it.
    target.mVs = Utils.findRequiredViewAsType(source, R.id.tv_item_result_divider, "field 'mVs'", TextView.class);
    target.mScoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_result_score_left, "field 'mScoreLeft'", TextView.class);
    target.mNameRight = Utils.findRequiredViewAsType(source, R.id.tv_item_result_name_right, "field 'mNameRight'", TextView.class);
    target.mRankRight = Utils.findRequiredViewAsType(source, R.id.tv_item_result_rank_right, "field 'mRankRight'", TextView.class);
    target.mScoreRight = Utils.findRequiredViewAsType(source, R.id.tv_item_result_score_right, "field 'mScoreRight'", TextView.class);
    target.mYellowRight = Utils.findRequiredViewAsType(source, R.id.tv_item_result_yellow_right, "field 'mYellowRight'", TextView.class);
    target.mRedRight = Utils.findRequiredViewAsType(source, R.id.tv_item_result_red_right, "field 'mRedRight'", TextView.class);
    target.mHighlights = Utils.findRequiredViewAsType(source, R.id.iv_item_result_highlights, "field 'mHighlights'", ImageView.class);
    target.mIssue = Utils.findRequiredViewAsType(source, R.id.tv_item_result_issue, "field 'mIssue'", TextView.class);
    target.mData = Utils.findRequiredViewAsType(source, R.id.tv_item_result_data, "field 'mData'", TextView.class);
    target.mOdd1 = Utils.findRequiredViewAsType(source, R.id.tv_item_result_odds1, "field 'mOdd1'", TextView.class);
    target.mOdd2 = Utils.findRequiredViewAsType(source, R.id.tv_item_result_odds2, "field 'mOdd2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // holder.
    FootballLotteryAdapter.MatchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call stop at the check above.
    this.target = null;

    // Nulls every field set in the constructor, one for one, so the holder keeps no views once
    // unbound.
    target.mName = null;
    target.mTime = null;
    target.mStatus = null;
    target.mIntelligence = null;
    target.mAttention = null;
    target.mYellowLeft = null;
    target.mRedLeft = null;
    target.mRankLeft = null;
    target.mNameLeft = null;
    target.mVs = null;
    target.mScoreLeft = null;
    target.mNameRight = null;
    target.mRankRight = null;
    target.mScoreRight = null;
    target.mYellowRight = null;
    target.mRedRight = null;
    target.mHighlights = null;
    target.mIssue = null;
    target.mData = null;
    target.mOdd1 = null;
    target.mOdd2 = null;
  }
}
