/*
 * Binds FootballMatchSituationFragment's refresh layout, segment tab bar and situation container
 * by id, and nulls them on unbind so the fragment does not keep views after its layout is gone.
 * Each lookup fails at bind time if a view is missing or has the wrong type.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FootballMatchSituationFragment_ViewBinding implements Unbinder {
  private FootballMatchSituationFragment target;

  public FootballMatchSituationFragment_ViewBinding(
      FootballMatchSituationFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_fragment_match_situation_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stb_situation, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_situation_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FootballMatchSituationFragment target = this.target;
    // Clearing the target reference first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mTabLayout = null;
    target.mContainer = null;
  }
}
