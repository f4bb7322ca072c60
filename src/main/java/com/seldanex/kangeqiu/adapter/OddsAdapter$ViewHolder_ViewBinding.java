/*
 * Connects an odds row holder to its views. The constructor looks up the background view and seven
 * text views by id and stores them in the holder's fields, and unbind sets those fields back to
 * null. A binding can be unbound only once; a second call throws IllegalStateException.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class OddsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OddsAdapter.ViewHolder target;

  @UiThread
  public OddsAdapter$ViewHolder_ViewBinding(OddsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // has the wrong type, so the layout and the holder must stay in step.
    target.bg = Utils.findRequiredView(source, R.id.view_item_odds, "field 'bg'");
    target.company = Utils.findRequiredViewAsType(source, R.id.tv_item_odds_company, "field 'company'", TextView.class);
    target.initialZhu = Utils.findRequiredViewAsType(source, R.id.tv_item_odds_initial_zhu, "field 'initialZhu'", TextView.class);
    target.initialPan = Utils.findRequiredViewAsType(source, R.id.tv_item_odds_initial_pan, "field 'initialPan'", TextView.class);
    target.initialKe = Utils.findRequiredViewAsType(source, R.id.tv_item_odds_initial_ke, "field 'initialKe'", TextView.class);
    target.instantZhu = Utils.findRequiredViewAsType(source, R.id.tv_item_odds_instant_zhu, "field 'instantZhu'", TextView.class);
    target.instantPan = Utils.findRequiredViewAsType(source, R.id.tv_item_odds_instant_pan, "field 'instantPan'", TextView.class);
    target.instantKe = Utils.findRequiredViewAsType(source, R.id.tv_item_odds_instant_ke, "field 'instantKe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OddsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.bg = null;
    target.company = null;
    target.initialZhu = null;
    target.initialPan = null;
    target.initialKe = null;
    target.instantZhu = null;
    target.instantPan = null;
    target.instantKe = null;
  }
}
