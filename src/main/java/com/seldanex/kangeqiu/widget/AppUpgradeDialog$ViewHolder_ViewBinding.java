/*
 * Resolves the upgrade dialog holder's five views by id: content text, cancel and confirm buttons,
 * progress bar and percentage label. It nulls them on unbind. Each lookup is required, so the
 * layout must contain every id.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class AppUpgradeDialog$ViewHolder_ViewBinding implements Unbinder {
  private AppUpgradeDialog.ViewHolder target;

  public AppUpgradeDialog$ViewHolder_ViewBinding(AppUpgradeDialog.ViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.tv_common_dialog_content, "field 'content'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.tv_common_dialog_cancel, "field 'cancel'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.tv_common_dialog_sure, "field 'sure'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_upgrade_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_progress, "field 'mProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    AppUpgradeDialog.ViewHolder target = this.target;
    // The first call clears target, so a repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.cancel = null;
    target.sure = null;
    target.mProgressBar = null;
    target.mProgress = null;
  }
}
