/*
 * Connects the empty-state holder to its row. The constructor stores the image and text views
 * found by id and throws if either id is missing. unbind clears both fields once and throws
 * IllegalStateException if called again.
 */
package com.seldanex.kangeqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class MatchSituationAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private MatchSituationAdapter.EmptyViewHolder target;

  public MatchSituationAdapter$EmptyViewHolder_ViewBinding(MatchSituationAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // The adapter's bindEmpty writes only into textEmpty.
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'imgEmpty'", ImageView.class);
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.tv_rv_support, "field 'textEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchSituationAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEmpty = null;
    target.textEmpty = null;
  }
}
