/*
 * Abstract holder for one match row in the lottery list, exposing fourteen views and two
 * variables, the match data and the owning fragment, which the implementing subclass fills in.
 */
package com.calmebex.kangeqiu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.ui.fragment.news.NewsLotteryFragment;
import com.seldanex.kangeqiu.widget.AvatarView;

public abstract class ItemNewsLotteryMatchBinding extends ViewDataBinding {
  /**
   * Kept for the layout but read by no binding expression in the subclass.
   */
  protected NewsLotteryFragment mFragment;

  /**
   * Source of every bound text, colour, icon and visibility in the row.
   */
  protected Match mMatch;

  public final ConstraintLayout clRoot;

  /**
   * The two avatars and the divider line have ids only; the subclass binds nothing to them.
   */
  public final AvatarView avatarDown;

  public final ImageView ivIcon;

  public final AvatarView avatarUp;

  public final View line;

  public final TextView tvDownName;

  public final TextView tvDownScore;

  public final TextView tvIntelligence;

  public final TextView tvLineUp;

  public final TextView tvProgram;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  public final TextView tvUpName;

  public final TextView tvUpScore;

  /**
   * Parameters come in the order listed, which the subclass maps from non-sequential binding
   * slots.
   */
  protected ItemNewsLotteryMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, AvatarView avatarDown, ImageView ivIcon, AvatarView avatarUp,
      View line, TextView tvDownName, TextView tvDownScore, TextView tvIntelligence,
      TextView tvLineUp, TextView tvProgram, TextView tvSubtitle, TextView tvTitle,
      TextView tvUpName, TextView tvUpScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.avatarDown = avatarDown;
    this.ivIcon = ivIcon;
    this.avatarUp = avatarUp;
    this.line = line;
    this.tvDownName = tvDownName;
    this.tvDownScore = tvDownScore;
    this.tvIntelligence = tvIntelligence;
    this.tvLineUp = tvLineUp;
    this.tvProgram = tvProgram;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUpName = tvUpName;
    this.tvUpScore = tvUpScore;
  }
}
