/*
 * Abstract holder for a list header layout with one TextView and the header string variable.
 */
package com.calmebex.kangeqiu.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemLotteryHeaderBinding extends ViewDataBinding {
  /**
   * Shown in tvHeader by the subclass's next executeBindings.
   */
  protected String mText;

  public final TextView tvHeader;

  protected ItemLotteryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeader = tvHeader;
  }
}
