/*
 * Binds ChatFragment's view fields and click handlers to views in the inflated layout, and removes
 * them on unbind. Four clickable views each get a debouncing listener that forwards to
 * ChatFragment.onClick, and each is stored in a field here so unbind can detach its listener.
 * Unbinding nulls the target's fields and the stored views, and a second unbind throws.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View imgAdView;

  private View sendView;

  private View emojiView;

  private View adCloseView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_chat_ad, "field 'layoutAd'", RelativeLayout.class);
    // Lookup and cast are two steps here because the same view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_ad_chat, "field 'imgAd' and method 'onClick'");
    target.imgAd = Utils.castView(view, R.id.iv_ad_chat, "field 'imgAd'", ImageView.class);
    imgAdView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap on send
    // makes only one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chat_send, "field 'send' and method 'onClick'");
    target.send = Utils.castView(view, R.id.tv_chat_send, "field 'send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.frameChat = Utils.findRequiredViewAsType(source, R.id.fl_container_chat, "field 'frameChat'", FrameLayout.class);
    target.unOpenHint = Utils.findRequiredViewAsType(source, R.id.ll_chat_un_open_hint, "field 'unOpenHint'", LinearLayout.class);
    // The emoji and close buttons have no fields on the fragment; they are bound only for their
    // clicks.
    view = Utils.findRequiredView(source, R.id.iv_chat_emoji, "method 'onClick'");
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_ad_close, "method 'onClick'");
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAd = null;
    target.imgAd = null;
    target.rvChat = null;
    target.etChat = null;
    target.send = null;
    target.frameChat = null;
    target.unOpenHint = null;

    // Removing listeners drops the anonymous classes, which hold the fragment reference.
    imgAdView.setOnClickListener(null);
    imgAdView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    adCloseView.setOnClickListener(null);
    adCloseView = null;
  }
}
