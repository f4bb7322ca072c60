/*
 * Abstract view holder for the news lottery fragment layout, exposing five views as final fields
 * and one fragment variable whose setter the implementing subclass supplies.
 */
package com.calmebex.kangeqiu.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldanex.kangeqiu.ui.fragment.news.NewsLotteryFragment;
import com.drake.statelayout.StateLayout;

public abstract class FragmentNewsLotteryBinding extends ViewDataBinding {
  /**
   * Stored by the subclass's setFragment; no binding expression reads it, so changing it triggers
   * no rebind.
   */
  protected NewsLotteryFragment mFragment;

  public final ImageView ivLoading;

  public final LinearLayout lyLoading;

  public final RecyclerView rv;

  public final StateLayout state;

  public final WebView webView;

  /**
   * Views arrive already found and cast by the subclass; this class only stores them.
   */
  protected FragmentNewsLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLoading, LinearLayout lyLoading, RecyclerView rv, StateLayout state,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.lyLoading = lyLoading;
    this.rv = rv;
    this.state = state;
    this.webView = webView;
  }

  public abstract void setFragment(NewsLotteryFragment fragment);
}
