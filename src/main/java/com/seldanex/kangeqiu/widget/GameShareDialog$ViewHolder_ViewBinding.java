/*
 * Binds every field of GameShareDialog.ViewHolder to its view in the dialog layout, and clears
 * them again on unbind. ButterKnife.bind(this, view) in the holder's constructor reaches the
 * constructor here, which resolves twenty views by resource id under source.
 * Utils.findRequiredViewAsType throws when an id is missing or its view is of another class, and
 * names the field from the description string. The bound fields stay set until unbind runs, and
 * unbind may run only once.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GameShareDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private GameShareDialog.ViewHolder holder;

  public GameShareDialog$ViewHolder_ViewBinding(GameShareDialog.ViewHolder holder, View source) {
    this.holder = holder;

    holder.clScreenInfo = Utils.findRequiredViewAsType(source, R.id.cl_screen_info, "field 'clScreenInfo'", ConstraintLayout.class);
    // The avatar view must be an AvatarView, a class of this package, not a plain ImageView, or
    // the type check fails.
    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
    holder.tvScreenDate = Utils.findRequiredViewAsType(source, R.id.tv_screen_date, "field 'tvScreenDate'", TextView.class);
    holder.tvScreenExpired = Utils.findRequiredViewAsType(source, R.id.tv_screen_expired, "field 'tvScreenExpired'", TextView.class);
    holder.tvScreenDesc = Utils.findRequiredViewAsType(source, R.id.tv_screen_desc, "field 'tvScreenDesc'", TextView.class);
    holder.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    holder.clScreenDevice = Utils.findRequiredViewAsType(source, R.id.cl_screen_device, "field 'clScreenDevice'", ConstraintLayout.class);
    // The field is named list but its id is lv_screen. The description string carries the field
    // name, so a failure points at the holder field rather than the id.
    holder.list = Utils.findRequiredViewAsType(source, R.id.lv_screen, "field 'list'", ListView.class);
    holder.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    holder.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    holder.clShare = Utils.findRequiredViewAsType(source, R.id.cl_share, "field 'clShare'", ConstraintLayout.class);
    holder.ivShareWXFriend = Utils.findRequiredViewAsType(source, R.id.iv_share_wx_friend, "field 'ivShareWXFriend'", ImageView.class);
    holder.ivShareWXCircle = Utils.findRequiredViewAsType(source, R.id.iv_share_wx_circle, "field 'ivShareWXCircle'", ImageView.class);
    holder.ivShareQQ = Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'ivShareQQ'", ImageView.class);
    holder.ivShareSave = Utils.findRequiredViewAsType(source, R.id.iv_share_save, "field 'ivShareSave'", ImageView.class);
    holder.tvShareWXFriend = Utils.findRequiredViewAsType(source, R.id.tv_share_wx_friend, "field 'tvShareWXFriend'", TextView.class);
    holder.tvShareWXCircle = Utils.findRequiredViewAsType(source, R.id.tv_share_wx_circle, "field 'tvShareWXCircle'", TextView.class);
    holder.tvShareQQ = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'tvShareQQ'", TextView.class);
    holder.tvShareSave = Utils.findRequiredViewAsType(source, R.id.tv_share_save, "field 'tvShareSave'", TextView.class);
    holder.cancel = Utils.findRequiredViewAsType(source, R.id.tv_share_cancel, "field 'cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    GameShareDialog.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before nulling the fields makes unbind one-shot: a second call finds
    // null and throws IllegalStateException.
    this.holder = null;

    // Every field set in the constructor is nulled here, so the holder no longer keeps the
    // dialog's views alive. A new field needs a line in both places.
    holder.clScreenInfo = null;
    holder.ivAvatar = null;
    holder.tvScreenDate = null;
    holder.tvScreenExpired = null;
    holder.tvScreenDesc = null;
    holder.tvShareTitle = null;
    holder.clScreenDevice = null;
    holder.list = null;
    holder.tvInfo = null;
    holder.btnRetry = null;
    holder.clShare = null;
    holder.ivShareWXFriend = null;
    holder.ivShareWXCircle = null;
    holder.ivShareQQ = null;
    holder.ivShareSave = null;
    holder.tvShareWXFriend = null;
    holder.tvShareWXCircle = null;
    holder.tvShareQQ = null;
    holder.tvShareSave = null;
    holder.cancel = null;
  }
}
