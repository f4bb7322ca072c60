/*
 * Connects a share row holder to its avatar view and its name and time text views by id, and sets
 * them back to null on unbind. A missing view or a view of the wrong type fails during
 * construction, and unbinding twice throws IllegalStateException.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.AvatarView;
import com.ph.freelive.R;

public class ShareDetailAdapter$ShareDetailViewHolder_ViewBinding implements Unbinder {
  private ShareDetailAdapter.ShareDetailViewHolder target;

  @UiThread
  public ShareDetailAdapter$ShareDetailViewHolder_ViewBinding(
      ShareDetailAdapter.ShareDetailViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_item_share_avatar, "field 'avatar'", AvatarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_item_share_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_item_share_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDetailAdapter.ShareDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the target to null first is what makes a second unbind throw.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
  }
}
