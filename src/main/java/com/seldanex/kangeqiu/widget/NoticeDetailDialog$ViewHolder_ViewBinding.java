/*
 * Binds the title, content, close, detail button and background views of
 * NoticeDetailDialog.ViewHolder by id and clears them on unbind, which may run only once.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class NoticeDetailDialog$ViewHolder_ViewBinding implements Unbinder {
  private NoticeDetailDialog.ViewHolder holder;

  public NoticeDetailDialog$ViewHolder_ViewBinding(NoticeDetailDialog.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'title'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'content'", TextView.class);
    holder.close = Utils.findRequiredViewAsType(source, R.id.iv_notice_close, "field 'close'", ImageView.class);
    holder.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_notice_detail, "field 'btnDetail'", Button.class);
    // The background field is declared as a plain View, so it is looked up with findRequiredView
    // and needs no type check.
    holder.mDialogBg = Utils.findRequiredView(source, R.id.notice_bg, "field 'mDialogBg'");
  }

  @Override
  public void unbind() {
    NoticeDetailDialog.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the holder first makes a second unbind throw IllegalStateException.
    this.holder = null;

    holder.title = null;
    holder.content = null;
    holder.close = null;
    holder.btnDetail = null;
    holder.mDialogBg = null;
  }
}
