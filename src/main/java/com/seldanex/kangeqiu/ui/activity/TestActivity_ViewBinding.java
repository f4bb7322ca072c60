/*
 * Binds the test activity's progress bar field and routes clicks on the test button to the
 * activity's onClick through a debouncing listener. The button view is kept so unbind can detach
 * its listener; unbind clears the target first, so a second call throws.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.CustomGradeProgressBar;
import com.ph.freelive.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View viewTest;

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", CustomGradeProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_test, "method 'onClick'");
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    // The listener refers to the target, so it is detached along with the field.
    viewTest.setOnClickListener(null);
    viewTest = null;
  }
}
