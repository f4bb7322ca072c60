/*
 * Butter Knife binding for MatchPredictFragment: it finds the required LinearLayout rootView in
 * source, assigns it to mRootView, and clears it on unbind, which may run only once.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class MatchPredictFragment_ViewBinding implements Unbinder {
  private MatchPredictFragment target;

  @UiThread
  public MatchPredictFragment_ViewBinding(MatchPredictFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchPredictFragment target = this.target;
    // Throws on a second unbind because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}
