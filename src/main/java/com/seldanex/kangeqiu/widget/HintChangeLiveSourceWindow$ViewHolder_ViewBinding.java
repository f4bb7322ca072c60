/*
 * Binds the single mTvCheckout text view of HintChangeLiveSourceWindow.ViewHolder to
 * tv_window_hint_change and clears it on unbind. A second unbind throws IllegalStateException
 * because the holder reference is nulled first.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class HintChangeLiveSourceWindow$ViewHolder_ViewBinding implements Unbinder {
  private HintChangeLiveSourceWindow.ViewHolder holder;

  public HintChangeLiveSourceWindow$ViewHolder_ViewBinding(HintChangeLiveSourceWindow.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mTvCheckout = Utils.findRequiredViewAsType(source, R.id.tv_window_hint_change, "field 'mTvCheckout'", TextView.class);
  }

  @Override
  public void unbind() {
    HintChangeLiveSourceWindow.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTvCheckout = null;
  }
}
