/*
 * Connects AttentionFragment's three view fields to views found by id in the inflated layout, and
 * later clears them. The constructor fills the fields in one pass, and unbind resets them to null
 * so the fragment stops holding views once its layout is gone.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.ph.freelive.R;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has a different
    // type, and names the field in the error.
    target.rvSupportAttention = Utils.findRequiredViewAsType(source, R.id.rv_empty_support, "field 'rvSupportAttention'", RecyclerViewEmptySupport.class);
    target.layoutEmptySupport = Utils.findRequiredViewAsType(source, R.id.layout_rv_support, "field 'layoutEmptySupport'", LinearLayout.class);
    target.vRVSupport = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'vRVSupport'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttentionFragment target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSupportAttention = null;
    target.layoutEmptySupport = null;
    target.vRVSupport = null;
  }
}
