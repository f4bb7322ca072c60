/*
 * Connects the four text views of GeneralDialog.ViewHolder to their ids in the general dialog
 * layout and releases them on unbind. A missing id, or a view that is not a TextView at an id,
 * makes construction throw.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class GeneralDialog$ViewHolder_ViewBinding implements Unbinder {
  private GeneralDialog.ViewHolder holder;

  public GeneralDialog$ViewHolder_ViewBinding(GeneralDialog.ViewHolder holder, View source) {
    this.holder = holder;

    holder.title = Utils.findRequiredViewAsType(source, R.id.tv_general_dialog_title, "field 'title'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.tv_general_dialog_content, "field 'content'", TextView.class);
    holder.cancel = Utils.findRequiredViewAsType(source, R.id.tv_general_dialog_cancel, "field 'cancel'", TextView.class);
    holder.sure = Utils.findRequiredViewAsType(source, R.id.tv_general_dialog_sure, "field 'sure'", TextView.class);
  }

  @Override
  public void unbind() {
    GeneralDialog.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the holder first makes a second unbind throw IllegalStateException instead of
    // clearing again.
    this.holder = null;

    holder.title = null;
    holder.content = null;
    holder.cancel = null;
    holder.sure = null;
  }
}
