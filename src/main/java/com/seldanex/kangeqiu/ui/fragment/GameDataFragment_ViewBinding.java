/*
 * Binds GameDataFragment's view fields from its layout and sends clicks on the football and
 * basketball labels to its onClick through debounced listeners. The constructor does every lookup
 * at once and fails on any id missing from source. unbind nulls the six fields and removes both
 * listeners through the saved views. It may run only once, because a second call throws
 * IllegalStateException.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GameDataFragment_ViewBinding implements Unbinder {
  private GameDataFragment target;

  /**
   * Kept so that unbind can still detach the football click listener after the fragment's own
   * field has been cleared.
   */
  private View viewFootball;

  private View viewBasketball;

  public GameDataFragment_ViewBinding(final GameDataFragment target, View source) {
    this.target = target;

    View view;
    // Looked up once and used both as the field value and as the click source; the description
    // string names the field and the method in the exception raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_game_data_football, "field 'mFootball' and method 'onClick'");
    target.mFootball = Utils.castView(view, R.id.tv_game_data_football, "field 'mFootball'", TextView.class);
    viewFootball = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_data_basketball, "field 'mBasketball' and method 'onClick'");
    target.mBasketball = Utils.castView(view, R.id.tv_game_data_basketball, "field 'mBasketball'", TextView.class);
    viewBasketball = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views only get fields and no listener, so unbind has nothing to detach for them.
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_rv_support, "field 'mLayoutEmpty'");
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'mImgEmpty'", ImageView.class);
    target.mBtnRefresh = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh'");
    target.mContainer = Utils.findRequiredView(source, R.id.container_game_data, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    GameDataFragment target = this.target;
    // Once the first unbind has cleared target, a later call stops here instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFootball = null;
    target.mBasketball = null;
    target.mLayoutEmpty = null;
    target.mImgEmpty = null;
    target.mBtnRefresh = null;
    target.mContainer = null;

    viewFootball.setOnClickListener(null);
    viewFootball = null;
    viewBasketball.setOnClickListener(null);
    viewBasketball = null;
  }
}
