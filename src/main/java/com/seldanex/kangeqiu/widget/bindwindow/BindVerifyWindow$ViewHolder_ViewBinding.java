/*
 * Implements the Butter Knife Unbinder for the verify holder. The constructor looks up the back
 * image view in the source view. unbind throws IllegalStateException when the target is null.
 */
package com.seldanex.kangeqiu.widget.bindwindow;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class BindVerifyWindow$ViewHolder_ViewBinding implements Unbinder {
  private BindVerifyWindow$ViewHolder target;

  public BindVerifyWindow$ViewHolder_ViewBinding(BindVerifyWindow$ViewHolder target, View source) {
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView; the
    // quoted name appears in that error.
    ImageView verifyBack = Utils.findRequiredViewAsType(source, R.id.iv_bind_verify_back, "field 'verifyBack'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    BindVerifyWindow$ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
