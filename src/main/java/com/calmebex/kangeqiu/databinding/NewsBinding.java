/*
 * Abstract holder for the news screen layout: a logo, a state layout, a sliding tab strip and a
 * view pager, with no binding variables.
 */
package com.calmebex.kangeqiu.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drake.statelayout.StateLayout;
import com.flyco.tablayout.SlidingTabLayout;

public abstract class NewsBinding extends ViewDataBinding {
  public final ImageView ivHomeLogo;

  public final StateLayout state;

  public final SlidingTabLayout stlNewsPager;

  public final ViewPager vpNewsPager;

  /**
   * Views arrive already cast by the subclass, which owns the mapping from binding slots.
   */
  protected NewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHomeLogo, StateLayout state, SlidingTabLayout stlNewsPager, ViewPager vpNewsPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHomeLogo = ivHomeLogo;
    this.state = state;
    this.stlNewsPager = stlNewsPager;
    this.vpNewsPager = vpNewsPager;
  }
}
