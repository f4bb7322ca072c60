/*
 * Fills the view fields of a GameListAdapter.GameNormalViewHolder from an inflated row and clears
 * them again. The constructor looks up each of the twelve views by id inside the given source view
 * and casts it to the declared type. unbind nulls the same twelve fields so the holder stops
 * referencing the views. The two steps run in that order, and unbind can run only once.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GameListAdapter$GameNormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which marks the binding as used up.
   */
  private GameListAdapter.GameNormalViewHolder target;

  public GameListAdapter$GameNormalViewHolder_ViewBinding(GameListAdapter.GameNormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only inside source, so an id that other row layouts also use does not
    // clash. A missing or wrongly typed view fails here, and the quoted text names the field in
    // that failure.
    target.mAttention = Utils.findRequiredViewAsType(source, R.id.tv_item_game_attention, "field 'mAttention'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_game_title, "field 'mTitle'", TextView.class);
    target.mLogoLeft = Utils.findRequiredViewAsType(source, R.id.iv_item_game_left, "field 'mLogoLeft'", ImageView.class);
    target.nMameLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_game_name_left, "field 'nMameLeft'", TextView.class);
    target.mLogoRight = Utils.findRequiredViewAsType(source, R.id.iv_item_game_right, "field 'mLogoRight'", ImageView.class);
    target.mNameRight = Utils.findRequiredViewAsType(source, R.id.tv_item_game_name_right, "field 'mNameRight'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_item_game_time, "field 'mTime'", TextView.class);
    target.mStage = Utils.findRequiredViewAsType(source, R.id.tv_item_game_stage, "field 'mStage'", TextView.class);
    target.mStartText = Utils.findRequiredViewAsType(source, R.id.tv_item_game_start, "field 'mStartText'", TextView.class);
    target.mScoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_game_score_left, "field 'mScoreLeft'", TextView.class);
    target.mScoreRight = Utils.findRequiredViewAsType(source, R.id.tv_item_game_score_right, "field 'mScoreRight'", TextView.class);
    target.mScoreDetail = Utils.findRequiredViewAsType(source, R.id.tv_item_game_score_detail, "field 'mScoreDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    GameListAdapter.GameNormalViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binder as spent, which the null check above relies
    // on for any later call.
    this.target = null;

    // Nulls all twelve fields the constructor set, in the same order, releasing the views from the
    // holder.
    target.mAttention = null;
    target.mTitle = null;
    target.mLogoLeft = null;
    target.nMameLeft = null;
    target.mLogoRight = null;
    target.mNameRight = null;
    target.mTime = null;
    target.mStage = null;
    target.mStartText = null;
    target.mScoreLeft = null;
    target.mScoreRight = null;
    target.mScoreDetail = null;
  }
}
