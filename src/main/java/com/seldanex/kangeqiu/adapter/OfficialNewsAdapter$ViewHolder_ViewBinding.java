/*
 * Connects a news row holder to its logo image and its title, time and content text views by id,
 * and sets those references back to null on unbind. Each lookup throws if the view is missing or
 * has the wrong type, and a second unbind throws IllegalStateException.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class OfficialNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfficialNewsAdapter.ViewHolder target;

  @UiThread
  public OfficialNewsAdapter$ViewHolder_ViewBinding(OfficialNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.iv_item_official_news_logo, "field 'logo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_item_official_news_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_item_official_news_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_item_official_news_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialNewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.logo = null;
    target.title = null;
    target.time = null;
    target.content = null;
  }
}
