/*
 * Binds MainActivity's bottom navigation view from the inflated layout and clears the field again
 * on unbind. The constructor fails through Utils.findRequiredViewAsType if the view is missing,
 * and unbind may run only once; a second call throws IllegalStateException.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ph.freelive.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.bnv_main, "field 'mNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
  }
}
