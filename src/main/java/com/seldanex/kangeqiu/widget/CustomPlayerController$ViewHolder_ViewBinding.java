/*
 * Binds the views of a CustomPlayerController.ViewHolder to the widgets in an inflated layout and
 * later releases them, using ButterKnife's Unbinder contract. The constructor looks up each view
 * by resource id under the given source view, checks it against the holder field's type, and
 * stores it in the holder. unbind() then nulls every one of those fields. The binder keeps its own
 * reference to the holder, so the two calls can happen only in that order and unbind() only once.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

/**
 * Each field assigned in the constructor is cleared again in unbind(), so a view added to the
 * holder needs a line in both places.
 */
public class CustomPlayerController$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind(); unbind() uses null here to tell that
     * the bindings were already cleared.
     */
    private CustomPlayerController.ViewHolder holder;


    /**
     * ButterKnife's findRequiredViewAsType throws when an id is missing from source or the view
     * has the wrong class, and the quoted field name goes into that error message; so every listed
     * id must exist in the layout passed in.
     */
    public CustomPlayerController$ViewHolder_ViewBinding(CustomPlayerController
                                                                 .ViewHolder holder, View source) {
        this.holder = holder;
        holder.mMute = Utils.findRequiredViewAsType(source, R.id
                .iv_player_mute, "field 'mMute'", ImageView.class);
        holder.imgScreening = Utils.findRequiredViewAsType(source, R.id
                .iv_player_custom_screening, "field 'imgScreening'", ImageView.class);
        holder.mShare = Utils.findRequiredViewAsType(source, R.id
                .iv_player_custom_share, "field 'mShare'", ImageView.class);
        holder.mSignal = Utils.findRequiredViewAsType(source, R.id
                .iv_player_custom_signal, "field 'mSignal'", TextView.class);
        holder.mRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mRefresh'", ImageView.class);
        holder.ratio = Utils.findRequiredViewAsType(source, R.id.img_video_controller_ratio, "field 'ratio'", ImageView.class);
        holder.mPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlay'", ImageView.class);
        holder.mFullScreen = Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'mFullScreen'", ImageView.class);
        holder.mCountdown = Utils.findRequiredViewAsType(source, R.id
                .tv_player_ad_countdown, "field 'mCountdown'", TextView.class);
        holder.mMark = Utils.findRequiredViewAsType(source, R.id
                .iv_player_custom_mark, "field 'mMark'", ImageView.class);
        holder.mAdPhoto = Utils.findRequiredViewAsType(source, R.id
                .iv_player_custom_ad_photo, "field 'mAdPhoto'", ImageView.class);
        holder.mAd = Utils.findRequiredViewAsType(source, R.id
                .tv_player_ad, "field 'mAd'", TextView.class);
        holder.mDetail = Utils.findRequiredViewAsType(source, R.id
                .tv_player_ad_detail, "field 'mDetail'", TextView.class);
        holder.mGamingAdContainer = Utils.findRequiredViewAsType(source, R.id
                .id_player_custom_controller_gaming_ad_container, "field 'mGamingAdContainer'", FrameLayout.class);
        holder.mGamingAdCountdown = Utils.findRequiredViewAsType(source, R.id
                .id_player_custom_controller_gaming_ad_countdown, "field 'mGamingAdCountdown'", TextView.class);
        holder.mGamingAd = Utils.findRequiredViewAsType(source, R.id
                .id_player_custom_controller_gaming_ad, "field 'mGamingAd'", ImageView.class);
        holder.mImgPlayBack = Utils.findRequiredViewAsType(source, R.id
                .img_play_back, "field 'mImgPlayBack'", ImageButton.class);
        holder.mTopContainer = Utils.findRequiredViewAsType(source, R.id
                .top_container, "field 'mTopContainer'", LinearLayout.class);
    }

    /**
     * Clears every view reference so the holder no longer keeps the layout alive; a second call
     * throws IllegalStateException instead of silently doing nothing.
     */
    @Override
    public void unbind() {
        CustomPlayerController.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder's own reference is dropped before the holder fields are cleared, so even a
        // partly failed run cannot be repeated.
        this.holder = null;

        holder.mMute = null;
        holder.imgScreening = null;
        holder.mShare = null;
        holder.mSignal = null;
        holder.mRefresh = null;
        holder.ratio = null;
        holder.mPlay = null;
        holder.mFullScreen = null;
        holder.mCountdown = null;
        holder.mMark = null;
        holder.mAdPhoto = null;
        holder.mAd = null;
        holder.mDetail = null;
        holder.mGamingAdContainer = null;
        holder.mGamingAdCountdown = null;
        holder.mGamingAd = null;
        holder.mImgPlayBack = null;
        holder.mTopContainer = null;
    }
}
