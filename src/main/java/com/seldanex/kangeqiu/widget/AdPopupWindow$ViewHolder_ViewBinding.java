/*
 * Resolves the ad popup holder's close icon, background image and save button by id, and nulls
 * them again on unbind; each lookup is required, so a layout lacking any of these ids fails while
 * binding.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class AdPopupWindow$ViewHolder_ViewBinding implements Unbinder {
  private AdPopupWindow.ViewHolder target;

  public AdPopupWindow$ViewHolder_ViewBinding(AdPopupWindow.ViewHolder target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close_ad_popup, "field 'close'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.iv_bg_ad_popup, "field 'bg'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.btn_ad_popup_save, "field 'save'", Button.class);
  }

  @Override
  public void unbind() {
    AdPopupWindow.ViewHolder target = this.target;
    // The first unbind clears target, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.background = null;
    target.save = null;
  }
}
