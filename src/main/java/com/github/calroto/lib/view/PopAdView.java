/*
 * Shows a list of AdItem images one after another in a popup inflated from view_ad, and detaches
 * itself from its parent once the list runs out. setAds resets the position and calls showNextAd,
 * which loads the next item's image through ImageLoader2. A successful load plays a grow-in
 * animation, and a failed one skips straight to the following item. Tapping the image hands the
 * current item to JumpHandler and then advances, while the close button only advances. Past the
 * last item, a shrink animation plays and its end removes the view from its parent.
 */
package com.github.calroto.lib.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.calroto.lib.JumpHandler;
import com.github.calroto.lib.R;
import com.github.calroto.lib.model.AdItem;
import com.adsdk.xad.util.ImageLoader2;
import com.adsdk.xad.util.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PopAdView extends FrameLayout {
    private static final String TAG = PopAdView.class.getSimpleName();
    private static String viewTag = "PopAdView";

    private FrameLayout adLayout;
    private ImageView adImage;
    private ImageView closeButton;
    private ProgressBar progressBar;

    /**
     * Replaced by whatever setAds receives, including null; getAdSize treats null as an empty
     * list.
     */
    private List<AdItem> ads = new ArrayList<>();
    private AdItem currentAd;
    /**
     * Starts at -1 so that the first increment in showNextAd lands on index 0.
     */
    private int adIndex = -1;

    public PopAdView(Context context) {
        this(context, null);
    }

    public PopAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PopAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private OnClickListener imageClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (currentAd != null) {
                // The jump runs before showNextAd because that call reassigns currentAd to the
                // next item.
                JumpHandler.handleJump(getContext(), currentAd);
            }
            showNextAd();
        }
    };

    private OnClickListener closeClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // Skips the current ad without opening it.
            showNextAd();
        }
    };

    private AdItem getAd(int pos) {
        int size = getAdSize();
        // With 3 ads, positions -1 and 3 both give null, which showNextAd reads as the end of the
        // list.
        if (size > 0 && pos>=0 && pos < size) {
            return ads.get(pos);
        }
        return null;
    }

    private int getAdSize() {
        return ads != null ? ads.size() : 0;
    }

    /**
     * Takes the ads to show and starts the sequence from the first one.
     */
    public void setAds(List<AdItem> ads) {
        // The caller's list is kept by reference, so later changes to that list affect which ads
        // are shown.
        this.ads = ads;
        adIndex = -1;
        // Showing starts at once; with a null or empty list, getAd returns null and the hide
        // animation detaches the view straight away.
        showNextAd();
    }

    private void showNextAd() {
        // The index only grows until setAds starts again, so once past the end each call runs the
        // hide animation again.
        adIndex ++;
        // With 2 ads, successive calls give indexes 0 and 1, then 2, which yields null and leads
        // to the hide branch.
        currentAd = getAd(adIndex);
        if (currentAd != null) {
            ImageLoader2.load2(getContext(), adImage, currentAd.getImageUrl(), new ImageLoader2.LoadCallback<Drawable>() {

                @Override
                public void onStart() {
                    Logger.debug(TAG, "LoadAdImage Start: ");
                    // While loading, the image slot is hidden and the spinner takes its place.
                    setLoadState(0);
                }

                @Override
                public void onSuccess(Drawable resource) {
                    Logger.debug(TAG, "LoadAdImage Success: ");
                    setLoadState(1);
                    // The pop-in plays only after the image has arrived, so it scales the real
                    // picture.
                    playShowAnimation();
                }

                @Override
                public void onLoadFailed(Exception e) {
                    Logger.debug(TAG, "LoadAdImage Failed: ");
                    setLoadState(2);
                    // A failed item is skipped by advancing again, so a run of failures ends
                    // either at the next good image or at the hide animation.
                    showNextAd();
                }
            });
        } else {
            playHideAnimation();
        }
    }

    private void removeFromParent() {
        ViewParent tempParent = getParent();
        if (tempParent != null) {
            // getParent is cast to ViewGroup to reach removeView; with no parent nothing happens.
            ViewGroup parent = (ViewGroup) tempParent;
            parent.removeView(this);
        }
    }

    private void playShowAnimation() {
        float maxScale = 1.2f;
        float normalScale = 1.f;
        float minScale = 0.5f;

        // Both axes go from 0.5 up to 1.2 and settle at 1.0 over 300 ms; only adImage scales, not
        // the whole popup.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(adImage, "scaleX", minScale, maxScale, normalScale);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(adImage, "scaleY", minScale, maxScale, normalScale);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);

        animatorSet.start();
    }

    private void playHideAnimation() {
        float originScale = 1.f;
        float maxScale = 1.2f;
        float minScale = 0.f;

        // Both axes go from 1.0 up to 1.2 and then down to 0 over 300 ms.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(adImage, "scaleX", originScale, maxScale, minScale);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(adImage, "scaleY", originScale, maxScale, minScale);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal waits for the end of the animation so the shrink is visible; Android
                // also calls onAnimationEnd after a cancel, so removal happens then too.
                removeFromParent();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }

    // 0: loading, 1: loaded, 2: failed
    private void setLoadState(int state) {
        // Any value other than 0, 1 or 2 matches no case and leaves visibility unchanged.
        switch (state) {
            case 0: {
                adImage.setVisibility(INVISIBLE);
                progressBar.setVisibility(VISIBLE);
            }
            break;
            case 1: {
                adImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
            }
            break;
            case 2: {
                // A failed load restores the image view and hides the spinner just as a successful
                // one does, so the slot is not left blank during the move to the next item.
                adImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
            }
            break;
        }
    }

    public void initViews() {
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // before the findViewById lookups below.
        LayoutInflater.from(getContext()).inflate(R.layout.view_ad, PopAdView.this, true);
        adLayout = findViewById(R.id.ad_layout);
        adImage = findViewById(R.id.ad_image);
        closeButton = findViewById(R.id.btn_close);
        progressBar = findViewById(R.id.progress_bar);
        adImage.setOnClickListener(imageClickListener);
        closeButton.setOnClickListener(closeClickListener);
    }
}
