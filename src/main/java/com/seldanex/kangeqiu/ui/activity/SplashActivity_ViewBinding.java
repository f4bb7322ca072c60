/*
 * Binds SplashActivity's background image, countdown label and tips label from the root view.
 * Clicks on the background and on the countdown go to the activity's onClick through debouncing
 * listeners. The two clickable views are kept in fields so that unbind can detach their listeners
 * after nulling the activity's fields. A second unbind throws IllegalStateException.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View bgView;
  private View countdownView;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    View view;
      // findRequiredView followed by castView lets one lookup serve both the field and the click
      // listener. The description string appears in the error if the view is missing or has
      // another type.
      view = Utils.findRequiredView(source, R.id.iv_bg_splash, "field 'mBg' and method 'onClick'");
      target.mBg = Utils.castView(view, R.id.iv_bg_splash, "field 'mBg'", ImageView.class);
      bgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = Utils.findRequiredView(source, R.id.tv_splash_countdown, "field 'mCountdown' and method 'onClick'");
      target.mCountdown = Utils.castView(view, R.id.tv_splash_countdown, "field 'mCountdown'", TextView.class);
      countdownView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      target.mTips = Utils.findRequiredViewAsType(source, R.id.tv_splash_tips, "field 'mTips'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBg = null;
    target.mCountdown = null;
    target.mTips = null;

      bgView.setOnClickListener(null);
    bgView = null;
      countdownView.setOnClickListener(null);
    countdownView = null;
  }
}
