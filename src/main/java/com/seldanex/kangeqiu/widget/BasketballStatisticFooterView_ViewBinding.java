/*
 * Binds the statistics footer's views for ButterKnife. The constructor finds each view by id in
 * source, checks its type and stores it in the matching field of target; findRequiredViewAsType
 * throws when a view is missing or of another type, naming the quoted field in the message. unbind
 * clears the binder's own reference first and then nulls every bound field. A second call to
 * unbind therefore finds target null and throws IllegalStateException.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.horizontalscrollrecycleview.CustomHorizontalScrollView;
import com.ph.freelive.R;

/**
 * ButterKnife binder for the player statistics footer: the two category scrollers and lists, the
 * two player lists, the visiting tab and the root container.
 */
public class BasketballStatisticFooterView_ViewBinding implements Unbinder {
  private BasketballStatisticFooterView target;

  public BasketballStatisticFooterView_ViewBinding(BasketballStatisticFooterView target, View source) {
    this.target = target;

    // Each id must exist in the layout that source was inflated from, or the constructor throws.
    target.mStatisticCategoryScrollerVisiting = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_view_player_statistic_category_scroller_visiting, "field 'mStatisticCategoryScrollerVisiting'", CustomHorizontalScrollView.class);
    target.mStatisticCategoryScrollerHome = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_view_player_statistic_category_scroller_home, "field 'mStatisticCategoryScrollerHome'", CustomHorizontalScrollView.class);
    target.mStatisticCategoryVisiting = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_view_player_statistic_category_visiting, "field 'mStatisticCategoryVisiting'", RecyclerView.class);
    target.mStatisticCategoryHome = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_view_player_statistic_category_home, "field 'mStatisticCategoryHome'", RecyclerView.class);
    target.mPlayerStatisticsVisiting = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_view_player_statistics_visiting, "field 'mPlayerStatisticsVisiting'", RecyclerView.class);
    target.mPlayerStatisticsHome = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_view_player_statistics_home, "field 'mPlayerStatisticsHome'", RecyclerView.class);
    target.mVisitingTab = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_view_visiting_tab, "field 'mVisitingTab'", LinearLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.basketball_statistic_footer_view_container, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the target reachable while the field is cleared, so that a later call
    // detects the repeat.
    BasketballStatisticFooterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the footer's references to its views, so they are not held once unbinding is done.
    target.mStatisticCategoryScrollerVisiting = null;
    target.mStatisticCategoryScrollerHome = null;
    target.mStatisticCategoryVisiting = null;
    target.mStatisticCategoryHome = null;
    target.mPlayerStatisticsVisiting = null;
    target.mPlayerStatisticsHome = null;
    target.mVisitingTab = null;
    target.mRoot = null;
  }
}
