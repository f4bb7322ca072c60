/*
 * Fills AboutActivity's annotated view fields from a source view and attaches debounced click
 * listeners to the website button and the contact text. Both listeners forward to target.onClick.
 * The two clickable views are also kept here so that unbind can detach their listeners and clear
 * every field it set.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewGoWeb;

  private View viewContact;

  /**
   * Each required lookup throws if the layout lacks the id or the view has the wrong type, so a
   * layout change fails at bind time rather than later with a null field.
   */
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionTv'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", TextView.class);
    target.mWebTv = Utils.findRequiredViewAsType(source, R.id.tv_text_web, "field 'mWebTv'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_go_web, "field 'mGoWebBtn' and method 'onClick'");
    target.mGoWebBtn = Utils.castView(view, R.id.btn_go_web, "field 'mGoWebBtn'", Button.class);
    viewGoWeb = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap opens the web page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'mContactTv' and method 'onClick'");
    target.mContactTv = Utils.castView(view, R.id.tv_contact, "field 'mContactTv'", TextView.class);
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;
    target.description = null;
    target.mWebTv = null;
    target.mGoWebBtn = null;
    target.mContactTv = null;

    // The listeners are removed because the anonymous classes hold the activity; left attached,
    // the views would keep it reachable.
    viewGoWeb.setOnClickListener(null);
    viewGoWeb = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
  }
}
