/*
 * Wires a play-screen activity's view fields and click handlers from an inflated view tree, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, checks it is of
 * the expected type, and stores it in the matching field of the target. It then finds the back and
 * share views and gives each a debouncing listener that forwards to the target's single onClick.
 * Those two views are kept in fields so that unbind can detach their listeners. Unbind clears the
 * target reference first, so a second call fails instead of silently repeating.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.ph.freelive.R;

public class SportShowPlayActivity_ViewBinding implements Unbinder {
  private SportShowPlayActivity target;

  /**
   * Kept only so unbind can remove the listener it was given.
   */
  private View viewBack;

  private View viewShare;

  public SportShowPlayActivity_ViewBinding(final SportShowPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the tree or the view has another type, so a
    // layout change fails here rather than later on a null field.
    target.player = Utils.findRequiredViewAsType(source, R.id.player_game, "field 'player'", IjkVideoView.class);
    target.layoutOver = Utils.findRequiredViewAsType(source, R.id.cl_game_over, "field 'layoutOver'", ConstraintLayout.class);
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.iv_sport_show_poster, "field 'mPoster'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'title'", TextView.class);
    target.mShowTime = Utils.findRequiredViewAsType(source, R.id.tv_item_game_time, "field 'mShowTime'", TextView.class);
    target.mShowName = Utils.findRequiredViewAsType(source, R.id.tv_item_game_title, "field 'mShowName'", TextView.class);
    target.mShowTopic = Utils.findRequiredViewAsType(source, R.id.tv_item_game_topic, "field 'mShowTopic'", TextView.class);
    target.mShowStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_game_status, "field 'mShowStatus'", TextView.class);
    target.mIntroductionTitle = Utils.findRequiredViewAsType(source, R.id.tv_introduction_title, "field 'mIntroductionTitle'", TextView.class);
    target.mIntroductionContent = Utils.findRequiredViewAsType(source, R.id.tv_introduction_content, "field 'mIntroductionContent'", TextView.class);
    target.mImgEmptyTip = Utils.findRequiredViewAsType(source, R.id.iv_introduction_empty_tip, "field 'mImgEmptyTip'", ImageView.class);
    target.mTextEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_introduction_empty_tip, "field 'mTextEmptyTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Share shares the same onClick as back, which must tell the two apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SportShowPlayActivity target = this.target;
    // A null target means unbind already ran; throwing keeps a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.layoutOver = null;
    target.mPoster = null;
    target.title = null;
    target.mShowTime = null;
    target.mShowName = null;
    target.mShowTopic = null;
    target.mShowStatus = null;
    target.mIntroductionTitle = null;
    target.mIntroductionContent = null;
    target.mImgEmptyTip = null;
    target.mTextEmptyTip = null;

    // The click listeners hold the target, so they are removed as well as the field references.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
