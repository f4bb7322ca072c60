/*
 * Binds OfficialNewsActivity's refresh layout and news list to the views srl_news and
 * lv_official_news in the given root view, and clears both fields on unbind. Both lookups are
 * required, so a missing or wrongly typed view fails in the constructor, and a second unbind
 * throws IllegalStateException.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfficialNewsActivity_ViewBinding implements Unbinder {
  private OfficialNewsActivity target;

  public OfficialNewsActivity_ViewBinding(OfficialNewsActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_news, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.lv_official_news, "field 'newsList'", ListView.class);
  }

  @Override
  public void unbind() {
    OfficialNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.newsList = null;
  }
}
