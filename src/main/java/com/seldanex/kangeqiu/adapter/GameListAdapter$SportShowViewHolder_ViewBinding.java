/*
 * Binds the five view fields of a GameListAdapter.SportShowViewHolder by id lookup in the row
 * view. unbind nulls them again and throws if it is called a second time.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GameListAdapter$SportShowViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.SportShowViewHolder target;

  public GameListAdapter$SportShowViewHolder_ViewBinding(GameListAdapter.SportShowViewHolder target,
      View source) {
    this.target = target;

    // tv_item_game_time is also used by other row layouts, but the lookup is limited to source, so
    // only this row's view is found.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_item_game_time, "field 'mTime'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_game_logo, "field 'mLogo'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_item_game_name, "field 'mName'", TextView.class);
    target.mTopic = Utils.findRequiredViewAsType(source, R.id.tv_item_game_topic, "field 'mTopic'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_game_status, "field 'mStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    GameListAdapter.SportShowViewHolder target = this.target;
    // Once target is cleared, any further unbind call ends in this exception instead of touching
    // the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mLogo = null;
    target.mName = null;
    target.mTopic = null;
    target.mStatus = null;
  }
}
