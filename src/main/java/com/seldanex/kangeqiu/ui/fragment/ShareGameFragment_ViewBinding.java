/*
 * Connects ShareGameFragment to its layout. The constructor looks up each bound view by id,
 * assigns it to the matching fragment field, and wires the save button to onClick. The
 * Utils.findRequired lookups throw if a view is missing or has the wrong type, naming the field or
 * method in the message. unbind reverses this by clearing the fields and the click listener, and
 * it may run only once.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class ShareGameFragment_ViewBinding implements Unbinder {
  private ShareGameFragment target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View viewShareSave;

  public ShareGameFragment_ViewBinding(final ShareGameFragment target, View source) {
    this.target = target;

    target.mLayoutSave = Utils.findRequiredViewAsType(source, R.id.layout_share_save, "field 'mLayoutSave'", ViewGroup.class);
    target.mLogoLeft = Utils.findRequiredViewAsType(source, R.id.iv_item_game_left, "field 'mLogoLeft'", ImageView.class);
    target.mNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_game_name_left, "field 'mNameLeft'", TextView.class);
    target.mLogoRight = Utils.findRequiredViewAsType(source, R.id.iv_item_game_right, "field 'mLogoRight'", ImageView.class);
    target.mNameRight = Utils.findRequiredViewAsType(source, R.id.tv_item_game_name_right, "field 'mNameRight'", TextView.class);
    target.mGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_game_title, "field 'mGameTitle'", TextView.class);
    target.mGameTime = Utils.findRequiredViewAsType(source, R.id.tv_item_game_time, "field 'mGameTime'", TextView.class);
    target.mGameStage = Utils.findRequiredViewAsType(source, R.id.tv_item_game_stage, "field 'mGameStage'", TextView.class);
    target.mGameLayoutStart = Utils.findRequiredViewAsType(source, R.id.layout_btn_item_game, "field 'mGameLayoutStart'", LinearLayout.class);
    target.mGameTvStart = Utils.findRequiredViewAsType(source, R.id.tv_item_game_start, "field 'mGameTvStart'", TextView.class);
    target.mGameIvStart = Utils.findRequiredViewAsType(source, R.id.iv_item_game_start, "field 'mGameIvStart'", ImageView.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.iv_share_code, "field 'mQrCode'", ImageView.class);
    viewShareSave = Utils.findRequiredView(source, R.id.btn_share_save, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a fast double tap runs onClick, and therefore a save, only once.
    viewShareSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ShareGameFragment target = this.target;
    // target is set to null right after this check, so a second unbind throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSave = null;
    target.mLogoLeft = null;
    target.mNameLeft = null;
    target.mLogoRight = null;
    target.mNameRight = null;
    target.mGameTitle = null;
    target.mGameTime = null;
    target.mGameStage = null;
    target.mGameLayoutStart = null;
    target.mGameTvStart = null;
    target.mGameIvStart = null;
    target.mQrCode = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    viewShareSave.setOnClickListener(null);
    viewShareSave = null;
  }
}
