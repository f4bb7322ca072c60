/*
 * Unbinder for IntegralToScreeningDialog$ViewHolder. Its constructor requires a view with id
 * cl_root under the given source view and fails with an exception naming the root field if that
 * view is absent.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class IntegralToScreeningDialog$ViewHolder_ViewBinding implements Unbinder {
  private IntegralToScreeningDialog$ViewHolder holder;

  public IntegralToScreeningDialog$ViewHolder_ViewBinding(IntegralToScreeningDialog$ViewHolder holder,
      View source) {
    Utils.findRequiredView(source, R.id.cl_root, "field 'root'");
    throw null;
  }

  @Override
  public void unbind() {
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    throw null;
  }
}
