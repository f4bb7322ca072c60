/*
 * Wires MineFragment's views to its fields and click handler, starting from the fragment and the
 * root view of its layout, and undoes that wiring in unbind. The constructor looks up each view by
 * resource id and stores 23 of them in the fragment's fields. It also attaches debounced listeners
 * to 14 views, all of which forward to the one target.onClick(View), so the clicked view's id is
 * the only way to tell them apart. The 14 clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners. Expected use is the constructor once, then unbind
 * at most once.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.AvatarView;
import com.ph.freelive.R;
import com.stx.xhb.xbanner.XBanner;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the thirteen View fields below
   * serve the same purpose for their views.
   */
  private View viewAvatar;

  private View viewUserInfo;

  private View viewProgramBg;

  private View viewProjectionBg;

  private View viewProjectionRemarks;

  private View viewProgramRemarks;

  private View viewMineBind;

  private View viewMineUpdate;

  private View viewMineAbout;

  private View viewMineShare;

  private View viewMineMessage;

  private View viewEditProfile;

  private View viewLogin;

  private View viewMineSetting;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error. castView then throws if the view is not an
    // AvatarView.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    viewAvatar = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // step it posts to the main thread has run, so a rapid double tap cannot call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls this same method, so the view passed in,
        // through its id, is the only thing telling the handler which control was used.
        target.onClick(v);
      }
    });
    // Views bound only as fields get no listener and are not remembered here;
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'mSign'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.tv_mine_mobile, "field 'mMobile'", TextView.class);
    target.mAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mAbout'", TextView.class);
    // castView fails at bind time if the layout declares this id as anything other than a
    // ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'mUserLayout' and method 'onClick'");
    target.mUserLayout = Utils.castView(view, R.id.ll_user_info, "field 'mUserLayout'", ConstraintLayout.class);
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNotLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_not_login, "field 'mNotLoginLayout'", LinearLayout.class);
    target.mLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'mLoginTip'", TextView.class);
    // mCastScreenLayout comes from the rl_mine_share id, which is a different view from
    // ll_mine_share, bound for clicks further down.
    target.mCastScreenLayout = Utils.findRequiredViewAsType(source, R.id.rl_mine_share, "field 'mCastScreenLayout'", ConstraintLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_header, "field 'mBanner'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.iv_program_bg, "field 'mProgramBg' and method 'onClick'");
    target.mProgramBg = Utils.castView(view, R.id.iv_program_bg, "field 'mProgramBg'", ImageView.class);
    viewProgramBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_projection_bg, "field 'mProjectBg' and method 'onClick'");
    target.mProjectBg = Utils.castView(view, R.id.iv_projection_bg, "field 'mProjectBg'", ImageView.class);
    viewProjectionBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProjectionAgingText = Utils.findRequiredViewAsType(source, R.id.tv_projection_aging, "field 'mProjectionAgingText'", TextView.class);
    target.mProgramAgingText = Utils.findRequiredViewAsType(source, R.id.tv_program_aging, "field 'mProgramAgingText'", TextView.class);
    target.mProgramTitle = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'mProgramTitle'", TextView.class);
    target.mProjectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_projection_title, "field 'mProjectionTitle'", TextView.class);
    target.mProgramAgingIcon = Utils.findRequiredViewAsType(source, R.id.iv_program_aging, "field 'mProgramAgingIcon'", ImageView.class);
    target.mProjectionAgingIcon = Utils.findRequiredViewAsType(source, R.id.iv_projection_aging, "field 'mProjectionAgingIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_projection_remarks, "field 'mProjectionRemarks' and method 'onClick'");
    target.mProjectionRemarks = Utils.castView(view, R.id.tv_projection_remarks, "field 'mProjectionRemarks'", TextView.class);
    viewProjectionRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_program_remarks, "field 'mProgramRemarks' and method 'onClick'");
    target.mProgramRemarks = Utils.castView(view, R.id.tv_program_remarks, "field 'mProgramRemarks'", TextView.class);
    viewProgramRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_bind, "field 'mBindLayout' and method 'onClick'");
    target.mBindLayout = Utils.castView(view, R.id.ll_mine_bind, "field 'mBindLayout'", LinearLayout.class);
    viewMineBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUpdateTag = Utils.findRequiredViewAsType(source, R.id.tv_update_tag, "field 'mUpdateTag'", TextView.class);
    target.mUpdateLabel = Utils.findRequiredViewAsType(source, R.id.tv_update_label, "field 'mUpdateLabel'", TextView.class);
    // From here on the views are bound for clicks only: the fragment gets no field for them, so
    // the field in this class is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ll_mine_update, "method 'onClick'");
    viewMineUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_about, "method 'onClick'");
    viewMineAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_share, "method 'onClick'");
    viewMineShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_message, "method 'onClick'");
    viewMineMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_profile, "method 'onClick'");
    viewEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_setting, "method 'onClick'");
    viewMineSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run after the fragment stops using its views; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    // Read into a local first, so the fragment can still be reached after the field is cleared
    // below.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call hit the exception above.
    this.target = null;

    // Nulls each of the 23 fields the constructor assigned, so the fragment stops referencing
    // views of a torn-down hierarchy.
    target.mAvatar = null;
    target.mUserNameTv = null;
    target.mSign = null;
    target.mMobile = null;
    target.mAbout = null;
    target.mUserLayout = null;
    target.mNotLoginLayout = null;
    target.mLoginTip = null;
    target.mCastScreenLayout = null;
    target.mBanner = null;
    target.mProgramBg = null;
    target.mProjectBg = null;
    target.mProjectionAgingText = null;
    target.mProgramAgingText = null;
    target.mProgramTitle = null;
    target.mProjectionTitle = null;
    target.mProgramAgingIcon = null;
    target.mProjectionAgingIcon = null;
    target.mProjectionRemarks = null;
    target.mProgramRemarks = null;
    target.mBindLayout = null;
    target.mUpdateTag = null;
    target.mUpdateLabel = null;

    // Each anonymous listener captured the fragment, so detaching them stops these views from
    // keeping the fragment reachable; the view references are then dropped.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewProgramBg.setOnClickListener(null);
    viewProgramBg = null;
    viewProjectionBg.setOnClickListener(null);
    viewProjectionBg = null;
    viewProjectionRemarks.setOnClickListener(null);
    viewProjectionRemarks = null;
    viewProgramRemarks.setOnClickListener(null);
    viewProgramRemarks = null;
    viewMineBind.setOnClickListener(null);
    viewMineBind = null;
    viewMineUpdate.setOnClickListener(null);
    viewMineUpdate = null;
    viewMineAbout.setOnClickListener(null);
    viewMineAbout = null;
    viewMineShare.setOnClickListener(null);
    viewMineShare = null;
    viewMineMessage.setOnClickListener(null);
    viewMineMessage = null;
    viewEditProfile.setOnClickListener(null);
    viewEditProfile = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewMineSetting.setOnClickListener(null);
    viewMineSetting = null;
  }
}
