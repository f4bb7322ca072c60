/*
 * Routes clicks on the ll_data_time view to MatchDetailActivity.onClick through Butter Knife's
 * DebouncingOnClickListener. The view is kept in dataTimeView so that unbind can remove the
 * listener later. unbind clears both references and throws IllegalStateException if it is called a
 * second time.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public final class MatchDetailActivity_ViewBinding implements Unbinder {
  private MatchDetailActivity target;

  private View dataTimeView;

  public MatchDetailActivity_ViewBinding(final MatchDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_data_time, "method 'onClick'");
    dataTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener means the view no longer holds the anonymous listener, which holds the
    // activity.
    dataTimeView.setOnClickListener(null);
    dataTimeView = null;
  }
}
