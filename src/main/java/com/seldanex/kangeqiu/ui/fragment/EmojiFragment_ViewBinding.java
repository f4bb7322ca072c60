/*
 * Binds and clears EmojiFragment's single container field, using the same one-pass bind and
 * null-on-unbind pattern as the other bindings; unbinding twice throws.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class EmojiFragment_ViewBinding implements Unbinder {
  private EmojiFragment target;

  public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.fl_container_emoji, "field 'layoutContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EmojiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
  }
}
