/*
 * Connects the ad row holder of MatchSituationAdapter to its layout. ButterKnife.bind, called in
 * the holder's constructor, finds this class by the holder's class name and runs the constructor.
 * The constructor looks up twelve views by id in the inflated row and stores them in the holder's
 * fields. unbind later drops the holder and nulls each of those fields, and it may run only once.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class MatchSituationAdapter$ADViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected and rejected.
   */
  private MatchSituationAdapter.ADViewHolder target;

  public MatchSituationAdapter$ADViewHolder_ViewBinding(MatchSituationAdapter.ADViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent
    // from source, so the layout inflated for view type 0 must contain all twelve ids. The AsType
    // variant also casts the view to the given class.
    target.mAdView = Utils.findRequiredView(source, R.id.id_ad_root, "field 'mAdView'");
    target.mAdImg = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'mAdImg'", ImageView.class);
    target.mBattleInfoLayout = Utils.findRequiredView(source, R.id.layout_battle_info, "field 'mBattleInfoLayout'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'mTitle'", TextView.class);
    target.mScoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_score_left, "field 'mScoreLeft'", TextView.class);
    target.mScoreRight = Utils.findRequiredViewAsType(source, R.id.tv_score_right, "field 'mScoreRight'", TextView.class);
    target.mLeftLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_left, "field 'mLeftLogo'", ImageView.class);
    target.mLeftName = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'mLeftName'", TextView.class);
    target.mRightLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_right, "field 'mRightLogo'", ImageView.class);
    target.mRightName = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'mRightName'", TextView.class);
    target.mStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_game_status, "field 'mStatusInfo'", TextView.class);
    target.mScoreDetail = Utils.findRequiredViewAsType(source, R.id.tv_score_detail, "field 'mScoreDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchSituationAdapter.ADViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
    target.mAdImg = null;
    target.mBattleInfoLayout = null;
    target.mTitle = null;
    target.mScoreLeft = null;
    target.mScoreRight = null;
    target.mLeftLogo = null;
    target.mLeftName = null;
    target.mRightLogo = null;
    target.mRightName = null;
    target.mStatusInfo = null;
    target.mScoreDetail = null;
  }
}
