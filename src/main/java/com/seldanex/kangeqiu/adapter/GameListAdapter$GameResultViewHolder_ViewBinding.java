/*
 * Connects the nine view fields of a GameListAdapter.GameResultViewHolder to views in a result row
 * and later releases them. The constructor finds each view by id within the source view and casts
 * it to the field's type. unbind sets the same nine fields back to null and can run only once.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GameListAdapter$GameResultViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, after which the binder cannot be used again.
   */
  private GameListAdapter.GameResultViewHolder target;

  public GameListAdapter$GameResultViewHolder_ViewBinding(GameListAdapter.GameResultViewHolder target,
      View source) {
    this.target = target;

    // Lookups are limited to source, and a missing id or a view of another type fails with the
    // quoted field name in the message.
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_game_result_info, "field 'mInfo'", TextView.class);
    target.mLogoLeft = Utils.findRequiredViewAsType(source, R.id.iv_item_game_result_left, "field 'mLogoLeft'", ImageView.class);
    target.mNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_game_result_left, "field 'mNameLeft'", TextView.class);
    target.mScoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_game_result_score_left, "field 'mScoreLeft'", TextView.class);
    target.mLogoRight = Utils.findRequiredViewAsType(source, R.id.iv_item_game_result_right, "field 'mLogoRight'", ImageView.class);
    target.mNameRight = Utils.findRequiredViewAsType(source, R.id.tv_item_game_result_right, "field 'mNameRight'", TextView.class);
    target.mScoreRight = Utils.findRequiredViewAsType(source, R.id.tv_item_game_result_score_right, "field 'mScoreRight'", TextView.class);
    target.mScoreDetail = Utils.findRequiredViewAsType(source, R.id.tv_item_game_result_score_detail, "field 'mScoreDetail'", TextView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.tv_item_game_finish, "field 'mFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    GameListAdapter.GameResultViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is cleared, so the holder no longer keeps the row's
    // views.
    target.mInfo = null;
    target.mLogoLeft = null;
    target.mNameLeft = null;
    target.mScoreLeft = null;
    target.mLogoRight = null;
    target.mNameRight = null;
    target.mScoreRight = null;
    target.mScoreDetail = null;
    target.mFinish = null;
  }
}
