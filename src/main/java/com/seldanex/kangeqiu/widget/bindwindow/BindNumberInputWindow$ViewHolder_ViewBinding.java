/*
 * Implements the Butter Knife Unbinder for the number-input holder. The constructor looks up the
 * close image view in the source view. unbind throws IllegalStateException when the target
 * reference is null.
 */
package com.seldanex.kangeqiu.widget.bindwindow;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class BindNumberInputWindow$ViewHolder_ViewBinding implements Unbinder {
  private BindNumberInputWindow$ViewHolder target;

  public BindNumberInputWindow$ViewHolder_ViewBinding(BindNumberInputWindow$ViewHolder target,
      View source) {
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView; the
    // quoted field name is used in that message.
    ImageView close = Utils.findRequiredViewAsType(source, R.id.iv_bind_input_close, "field 'close'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    BindNumberInputWindow$ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
