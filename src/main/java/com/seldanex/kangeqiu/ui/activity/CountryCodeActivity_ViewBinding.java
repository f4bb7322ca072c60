/*
 * Fills CountryCodeActivity's list, side bar and dialog text fields from a source view. It
 * attaches no listeners, because the activity wires the side bar and adapter callbacks itself.
 * unbind only clears those three fields.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.SideBar;
import com.ph.freelive.R;

public class CountryCodeActivity_ViewBinding implements Unbinder {
  private CountryCodeActivity target;

  /**
   * Each lookup throws at bind time if the id is missing or the view has another type.
   */
  public CountryCodeActivity_ViewBinding(CountryCodeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_countrycode_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    target.mCountryDialog = Utils.findRequiredViewAsType(source, R.id.tv_country_dialog, "field 'mCountryDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryCodeActivity target = this.target;
    // Clearing the target first makes any second call throw, so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mCountryDialog = null;
  }
}
