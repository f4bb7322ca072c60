/*
 * Fetches one splash ad for a position and shows it as an image or a cached video inside a
 * container the caller supplies, with all timing driven by a single main-looper handler.
 * fetchAndShowIn sends the request and queues a timeout message. The request callback takes the
 * first returned ad and builds its view, while loader and MediaPlayer callbacks in the sibling
 * classes mark the ad loaded, check exposure and start a once-per-second countdown through the
 * same handler. Package-private fields such as loaded, showStartTime, bitmap, container and
 * handler are shared with those callbacks. canShowAd halts the load paths once the timeout has
 * fired, the activity is finishing, or destroy was called, and each instance accepts only one
 * request.
 */
package com.adsdk.xad.ad.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.adsdk.xad.R;
import com.adsdk.xad.ad.BaseAd;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.util.BitmapLoader;
import com.adsdk.xad.util.CacheMaterialUtils;
import com.adsdk.xad.util.DeviceUtils;
import com.adsdk.xad.util.FileVerifier;
import com.adsdk.xad.util.ImageLoader2;
import com.adsdk.xad.util.Logger;
import com.adsdk.xad.util.ScreenStateUtils;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.AdPosInfo;
import com.adsdk.xad.model.Operation;
import com.adsdk.xad.model.VideoInfo;
import com.adsdk.xad.net.AdRequester;
import com.adsdk.xad.report.EventTracker;

import java.io.File;
import java.util.ArrayList;

public final class SplashAd extends BaseAd {
    private Activity activity;
    SplashAdListener listener;
    /**
     * Number of seconds the countdown starts from; each tick lowers it by one every 1000 ms until
     * it reaches 0.
     */
    private int countdownSeconds = 5;
    /**
     * Delay before the request-timeout message (what 1) fires; the constructor replaces it only
     * with values from 3000 to 5000 ms.
     */
    private long timeoutMillis = 5 * 1000L;
    /**
     * Mirrors the mute toggle; it starts true because VideoPreparedListener begins playback at
     * zero volume.
     */
    private boolean muted = true;
    /**
     * focusDuration sums every interval in which the container's window held focus, while
     * validDuration sums only the focused time after the ad began showing; addWindowListeners
     * resets both.
     */
    private long focusDuration = 0L;
    private long validDuration = 0L;
    /**
     * Time the window last gained focus, or 0 if no focus has been seen yet; it marks the start of
     * the next interval.
     */
    private long focusStartTime = 0L;
    /**
     * Set when fetchAndShowIn sends its request; any value above 0 makes later fetchAndShowIn
     * calls return early.
     */
    private long requestTime = 0L;
    /**
     * loadEndTime is when the ad response arrived and is used in the load-time log; showStartTime
     * is when ad content first appeared and stays 0 until then.
     */
    long loadEndTime = 0L;
    long showStartTime = 0L;

    private boolean adClicked;
    private AdInfo adInfo = null;
    /**
     * Set only by the timeout message, and only when a listener exists; once set, canShowAd
     * returns false, so no later response builds a view or sends another onNoAD.
     */
    private boolean noAdNotified = false;

    /**
     * Whether the shown image came from a loader cache, as reported by the image callbacks.
     */
    boolean imageFromCache = false;
    /**
     * Set by the first permitted image or video success; clicks are ignored until it is true, and
     * it guards the one-time exposure check in each load path.
     */
    boolean loaded;
    private boolean exposed;
    private boolean skipped;
    private boolean showCountdownNumber = true;
    private boolean skipEnabled = true;
    /**
     * Time of the last accepted skip tap, used for the 1500 ms debounce.
     */
    private long lastSkipClickTime;

    private TextView skipText;
    /**
     * Target view group from fetchAndShowIn; each view builder clears it before adding its own
     * view.
     */
    ViewGroup container;

    ImageView muteButton;

    VideoView videoView;
    MediaPlayer mediaPlayer;

    /**
     * Bitmap currently shown; it is recycled when replaced, when the window detaches, and in
     * destroy.
     */
    Bitmap bitmap;
    private AlphaAnimation fadeInAnimation = null;

    private boolean destroyed = false;

    private int width;
    private int height;

    public SplashAd(Activity activity, String adPosId, SplashAdListener listener) {
        // Passes 5000 ms, which the range check accepts, so timeoutMillis stays at 5000.
        this(activity, (View) null, adPosId, listener, 5 * 1000);
    }

    public SplashAd(Activity activity, String adPosId,
                    SplashAdListener listener, int countdownTimeout) {
        this(activity, (View) null, adPosId, listener, countdownTimeout);
    }

    private SplashAd(Activity activity, View skipContainer, String posId,
                     SplashAdListener listener, int countdownTimeout) {
        super(activity, posId);
        this.activity = activity;
        this.listener = listener;
        // The argument sets the request timeout, not the countdown length. For example 4000
        // becomes the timeout, while 2000 or 8000 is ignored and the 5000 ms default stays.
        if (countdownTimeout >= 3 * 1000 && countdownTimeout <= 5 * 1000) {
            this.timeoutMillis = countdownTimeout;
        }
    }

    /**
     * The first tick is sent with no delay, so the countdown number appears at once; the handler
     * then chains every following tick itself.
     */
    void startCountdown(long delay) {
        Message countdownMsg = handler.obtainMessage(2);
        countdownMsg.arg1 = countdownSeconds;
        countdownMsg.sendToTarget();
        // With a positive delay the skip text fades in later over 300 ms; with 0 it becomes
        // visible at once without animation.
        if (delay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSkipVisible(true);
                }
            }, delay);
        } else {
            setSkipVisible(false);
        }
    }


    private void addWindowListeners(View contentView) {
        if(contentView == null){
            return;
        }
        //统计并且统一时间
        try{
            // The counters restart for each request; if the view is already showing, focus is
            // assumed to start now because no focus-gain event may arrive.
            focusDuration = 0L;
            validDuration = 0L;
            focusStartTime = 0L;
            if(contentView.isShown()){
                focusStartTime = System.currentTimeMillis();
            }
            contentView.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {
                    Logger.debug(logTag, "onWindowAttached ");
                }

                @Override
                public void onWindowDetached() {
                    // When the window goes away, the shown bitmap is recycled.
                    if(bitmap != null){
                        bitmap.recycle();
                    }
                }
            });
            contentView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    Logger.debug(logTag, "onWindowFocusChanged hasFocus = " + hasFocus);
                    if(hasFocus){
                        focusStartTime = System.currentTimeMillis();
                    }else if(focusStartTime > 0){
                        // Example: focus gained at 1000, ad shown at 1500, focus lost at 4000.
                        // nowStartTime is 3000, so focusDuration grows by 3000; validDuration is
                        // still 0 and the show came after the focus, so validDuration becomes 4000
                        // - 1500 = 2500.
                        long nowStartTime = System.currentTimeMillis() - focusStartTime;
                        //开屏开始显示后才统计有效时长
                        if(showStartTime > 0) {
                            // Only the first counted interval is clipped to the show time; later
                            // intervals add their full length. Intervals that end before the ad
                            // shows count only toward focusDuration.
                            if (validDuration == 0 && showStartTime > focusStartTime) {
                                //焦点早于开屏显示时，从显示开始计算
                                long validStartTime = System.currentTimeMillis() - showStartTime;
                                if(validStartTime > 0) {
                                    validDuration = validDuration + validStartTime;
                                }
                            } else if (nowStartTime > 0) {
                                validDuration = validDuration + nowStartTime;
                            }
                        }
                        //焦点时长直接累加
                        if(nowStartTime > 0) {
                            focusDuration = focusDuration + nowStartTime;
                        }
                    }
                }
            });

        }catch (Exception e){
            Logger.debug(logTag, "addWindowListener Exception : " + e);
        }
    }

    private void bindViewListeners(View contentView, final AdInfo info) {
        // Returning false leaves the touch unconsumed, so the click listener below still fires.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first click after load counts; it stops the countdown ticks so the
                // timer does not dismiss the ad while the click is handled.
                if (loaded && !adClicked) {
                    adClicked = true;
                    handler.removeMessages(2);
                    if (listener != null) {
                        listener.onADClicked();
                    }
                    handleClick(info);
                }

            }
        });
        if (skipEnabled) {
            // skipText is looked up in each inflated view; the countdown handler writes into it.
            skipText = contentView.findViewById(R.id.xad_id_skip_text);
        }
    }

    /**
     * Each call posts its own runnable, which reports exposure once after delayTime only if every
     * check passes at that moment; a failed check ends it with no retry.
     */
    void checkExposure(final AdInfo info, long delayTime) {
        try {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable can run after destroy or after the activity finishes, so
                        // both are checked again here.
                        if (destroyed || container == null || isActivityGone()) {
                            Logger.debug(logTag, "activity is destroyed");
                            return;
                        }

                        // The container must be visible, at least 80% opaque, and shown within a
                        // visible view hierarchy.
                        if (container.getVisibility() != View.VISIBLE || container.getAlpha() < 0.8f
                                || !container.isShown()) {
                            Logger.debug(logTag, "container not visibility");
                            return;
                        }

                        if (isContainerTooSmall()) {
                            Logger.debug(logTag, "container width or height invalid");
                            return;
                        }

                        if (!ScreenStateUtils.isScreenOn(context) || ScreenStateUtils.isScreenLocked(context)) {
                            Logger.debug(logTag, "is screen off or screen lock");
                            return;

                        }

                        // 0.2f is passed to the base class's isViewCovered; a true result cancels
                        // the exposure.
                        if (isViewCovered(container, 0.2f)) {
                            Logger.debug(logTag, "isViewCovered");
                            return;
                        }

                        // The exposure event is tracked with the adInfo field, and then the
                        // listener is notified.
                        exposed = true;
                        EventTracker.getInstance().track(context, adInfo, posId, "exposure");
                        if (listener != null) {
                            listener.onADExposure();

                        }
                    }
                }, delayTime);
            }
        } catch (Exception e) {
            Logger.debug(logTag, "checkIfNeedShowAd Exception : " + e);
        }
    }

    /**
     * The click event is tracked with the adInfo field, and then the argument's Operation, if
     * present, performs the click action.
     */
    private void handleClick(AdInfo adInfo) {
        if (adInfo == null) {
            Logger.error(logTag, "click adInfo is null");
            return;
        }
        EventTracker.getInstance().track(context, this.adInfo, posId, "click");
        Operation operation = adInfo.getOperation();
        if (operation != null) {
            operation.handleClick(context, adInfo);
        }
    }


    /**
     * Needs the videoView that createVideoView found in the inflated layout; without it nothing is
     * shown.
     */
    private void showVideo(AdInfo info, View container, String videoUrl) {
        if (container == null || TextUtils.isEmpty(videoUrl) || videoView == null) {
            Logger.debug(logTag, "showVideoPlayer return ");
            return;
        }
        muteButton = container.findViewById(R.id.id_mute_btn);
        if (muteButton != null) {
            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips muted, applies zero or full volume to the stored player once it is
                    // prepared, and swaps the icon to match.
                    muted = !muted;
                    if (muted) {
                        if (mediaPlayer != null) {
                            mediaPlayer.setVolume(0f, 0f);
                        }
                        muteButton.setImageResource(R.drawable.xad_ic_mute_mode);
                    } else {
                        if (mediaPlayer != null) {
                            mediaPlayer.setVolume(1f, 1f);
                        }
                        muteButton.setImageResource(R.drawable.xad_ic_ring_mode);
                    }
                }
            });
        }

        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(videoUrl));
        Logger.debug(logTag, "showVideoPlayer");
        // Playback does not start here; VideoPreparedListener starts it once the URI has been
        // prepared.
        videoView.setOnPreparedListener(new VideoPreparedListener(this, info));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    /**
     * Used for GIF URLs through ImageLoader2. Its callbacks repeat the steps of LoadFailedTask and
     * LoadSuccessTask, except that showStartTime is set only on the first permitted success.
     */
    private void loadImage(final AdInfo info, final ImageView imageView, final File imgFile, final String imgUrl, final View view) {
        ImageLoader2.ImageLoadCallback imageLoadCallback = new ImageLoader2.ImageLoadCallback() {

            @Override
            public boolean onLoadFailed(String msg) {
                Logger.debug(logTag, "load image failed when show image view. imgUrl is " + imgUrl);
                handler.removeMessages(1);
                if (!canShowAd()) {
                    return false;
                }
                if (listener != null) {
                    listener.onNoAD(new AdError(AdError.CODE_LOAD_IMAGE_FAILED));

                }

                return false;
            }

            @Override
            public boolean onLoadSuccess(boolean isCache) {
                handler.removeMessages(1);
                imageFromCache = isCache;
                if (!canShowAd()) {
                    return false;
                }

                Logger.debug(logTag, "load image success when show image view. mImageIsCache = " + imageFromCache);

                if (!loaded) {
                    showStartTime = System.currentTimeMillis();
                    loaded = true;

                    checkExposure(info, 200L);

                    startCountdown(0);
                }
                return false;
            }
        };

        // The view swap and the load request are posted to the main-looper handler so that they
        // run on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }

                // An existing local file is loaded in preference to the URL.
                if (imgFile != null && imgFile.exists()) {
                    ImageLoader2.load(context, imgFile, imageView, imageLoadCallback);
                } else {

                    ImageLoader2.load(context, imgUrl, imageView, imageLoadCallback);
                }

            }
        });
    }

    /**
     * Static images go through BitmapLoader; SplashImageLoadCallback adds the view to the
     * container only once the bitmap is ready.
     */
    private void showBitmapImage(AdInfo info, ImageView imageView, String imgUrl, View container) {
        //show imageview
        BitmapLoader.BitmapLoadCallback bitmapCallback = new SplashImageLoadCallback(this, container, imageView, info);
        BitmapLoader.getInstance().loadBitmap(context, imgUrl, bitmapCallback);
    }

    /**
     * Runs on the handler, so inflation and view changes happen on the main thread.
     */
    private void createVideoView(final AdInfo adInfo, final String videoPath) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Inflating with container as parent but without attaching gives the view the
                // container's layout params; the view is added only after the video layout is
                // found.
                View view = LayoutInflater.from(activity).inflate(R.layout.xcad_layout_splash_view_video, container, false);

                bindViewListeners(view, adInfo);

                View videoLayout = view.findViewById(R.id.id_video_layout);
                if (videoLayout == null) {
                    Logger.debug(logTag, "createVideoSplashView. videoLayout is null");
                    return;
                }
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }

                videoView = videoLayout.findViewById(R.id.id_video_player);
                // The white background covers the player until the first frame renders, when
                // VideoInfoListener clears it.
                videoView.setBackgroundColor(Color.WHITE);

                videoLayout.setVisibility(View.VISIBLE);

                showVideo(adInfo, view, videoPath);
            }
        });
    }


    /**
     * The fade animation is created on first use and reused on later calls.
     */
    private void setSkipVisible(boolean hasAnimation) {
        if (skipText != null) {
            if (skipEnabled) {
                if (hasAnimation) {
                    if (fadeInAnimation == null) {
                        fadeInAnimation = new AlphaAnimation(0f, 1f);
                        fadeInAnimation.setDuration(300);
                    }
                    skipText.setAnimation(fadeInAnimation);
                }
                skipText.setVisibility(View.VISIBLE);
            } else {
                // When skipping is disabled, any queued countdown ticks are removed as well.
                handler.removeMessages(2);
                skipText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null activity counts as gone.
     */
    private boolean isActivityGone() {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing();
    }

    /**
     * A missing ImageView or an empty image URL returns here without adding any view to the
     * container.
     */
    private void createImageView(AdInfo info) {
        View view = LayoutInflater.from(activity).inflate(R.layout.xad_layout_splash_view_image, container, false);
        bindViewListeners(view, info);
        ImageView imageView = view.findViewById(R.id.xad_id_splash_image);
        if (imageView == null) {
            Logger.debug(logTag, "createImageSplashView. imageView is null");
            return;
        }
        String imgUrl = info.getMaterial().getImageUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            Logger.debug(logTag, "createImageSplashView. imgUrl is empty");
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // Example: a URL ending in ".gif" or ".GIF" goes to ImageLoader2, ".png" or ".jpg" goes to
        // BitmapLoader, and a mixed-case ".Gif" also takes the bitmap path.
        if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
            Logger.debug(logTag, "show Gif ImageView.");
            loadImage(info, imageView, null, imgUrl, view);
        } else {
            Logger.debug(logTag, "show ImageView.");
            showBitmapImage(info, imageView, imgUrl, view);
        }
    }

    /**
     * A null activity on its own does not block showing; only a finishing one does.
     */
    final boolean canShowAd() {
        if (noAdNotified) {
            return false;
        }
        if (activity != null && activity.isFinishing()) {
            return false;
        }

        return !destroyed;
    }

    /**
     * A null adInfo posts a no-fill notice; otherwise a cached video path selects the video view,
     * and the image view is used in every other case.
     */
    private void createSplashView(AdInfo adInfo) {
        if (activity == null) {
            Logger.debug(logTag, "createSplashView. mActivity is null");
            return;
        }
        if (adInfo == null) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
                    }
                });

                handler.removeMessages(1);
            }
            return;
        }
        this.adInfo = adInfo;
        VideoInfo videoInfo = this.adInfo.getVideoInfo();
        String videoPath = null;
        boolean isVideoCache = false;
        if (videoInfo != null) {
            // The handler is passed to getCachedVideoPath; an empty result means no cached file is
            // available, so the image view is used instead.
            videoPath = FileVerifier.getInstance().getCachedVideoPath(context,videoInfo, handler);
            isVideoCache = !TextUtils.isEmpty(videoPath);
        }

        Logger.debug(logTag, "createSplashView isVideoCache:" + isVideoCache);
        if (isVideoCache) {
            Logger.debug(logTag, "create Video SplashView.");
            createVideoView(adInfo, videoPath);
        } else {
            Logger.debug(logTag, "create Image SplashView.");
            createImageView(adInfo);
        }
    }

    /**
     * Example: on a 1080 x 1920 screen the container must be at least 756 wide and 960 high, or
     * the exposure is skipped. A null container is not treated as too small.
     */
    private boolean isContainerTooSmall() {
        if (container != null) {
            int screenWidth = DeviceUtils.getScreenWidth(context);
            int screenHeight = DeviceUtils.getScreenHeight(context);
            int containerWidth = container.getWidth();
            int containerHeight = container.getHeight();
            return containerWidth < (int) (0.7f * screenWidth) || containerHeight < (int) (0.5f * screenHeight);
        }
        return false;
    }

    /**
     * Clears the load state for a new request; exposed, skipped and adClicked keep their values.
     */
    private void resetState() {
        showStartTime = 0L;
        loadEndTime = 0L;
        adInfo = null;
        loaded = false;
    }

    /**
     * Marks the ad dead for canShowAd and frees the bitmap. Queued timeout and countdown messages
     * are removed.
     */
    public void destroy() {
        // The exposure runnable also checks destroyed, so a pending exposure check is dropped as
        // well.
        destroyed = true;
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }


    /**
     * Returns early without any listener call if the container, listener or posId is missing, or
     * if the instance has already been used; only the container is stored before these checks.
     */
    public void fetchAndShowIn(ViewGroup container) {
        if (container == null) {
            Logger.error(logTag, "container is null");
            return;
        }
        this.container = container;
        if (listener == null) {
            Logger.error(logTag, "mListener is null");
            return;
        }

        if (TextUtils.isEmpty(posId)) {
            Logger.error(logTag, "posId is null");
            return;
        }
        if(requestTime > 0){
            Logger.error(logTag, "please recreate the instance");
            return;
        }
        requestTime = System.currentTimeMillis();
        resetState();

        addWindowListeners(this.container);
        // The timeout is queued before the request goes out; onFailure and onSuccess both remove
        // it, so it fires only if no response arrives within timeoutMillis.
        if (timeoutMillis > 0) {
            handler.sendEmptyMessageDelayed(1, timeoutMillis);
        }
        int width = container.getWidth();
        int height = container.getHeight();
        // A container that has not been laid out yet reports a size of 0, so the screen size is
        // sent instead.
        if (width <= 0 || height <= 0) {
            width = DeviceUtils.getScreenWidth(context);
            height = DeviceUtils.getScreenHeight(context);
        }
        this.width = width;
        this.height = height;
        AdPosInfo info = new AdPosInfo(posId, 1);
        info.setWidth(this.width);
        info.setHeight(this.height);
        AdRequester.requestAd(context, info, new AdRequester.AdRequestCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (handler != null) {
                    handler.removeMessages(1);
                }
                if (canShowAd()) {
                    if (listener != null) {
                        listener.onNoAD(new AdError(errCode, errMsg));

                    }
                }
            }

            @Override
            public void onSuccess(ArrayList<AdInfo> adInfoList) {
                loadEndTime = System.currentTimeMillis();
                if (handler != null) {
                    handler.removeMessages(1);
                }
                // Only the first returned ad is used; a null or empty list counts as no fill.
                adInfo = (adInfoList == null || adInfoList.isEmpty()) ? null : adInfoList.get(0);
                if(adInfo != null){
                    adInfo.setAdPosId(posId);
                }
                if (adInfo != null) {
                    if (canShowAd()) {
                        createSplashView(adInfo);
                    }
                } else {
                    // This 1002 is sent only while canShowAd still allows it.
                    if (listener != null && canShowAd()) {
                        listener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
                    }
                }
                // Material caching is scheduled 30 seconds later whether or not the ad could be
                // shown.
                if (adInfo != null && adInfo.isNeedCache()) {
                    CacheMaterialUtils.cacheAdDelayed(handler, context, adInfo, 30 * 1000L);
                }
            }
        });
    }

    /**
     * Bound to the main looper, so every message and posted runnable runs on the UI thread. Being
     * a field initializer, it exists before the constructor body runs. For countdown ticks, arg1
     * holds the seconds left.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // request timed out
                case 1: {
                    if (listener != null) {
                        listener.onNoAD(new AdError(AdError.CODE_REQUEST_TIMEOUT));
                        // This makes canShowAd return false, so a response arriving after the
                        // timeout is dropped.
                        noAdNotified = true;
                    }
                    break;
                }
                // countdown tick
                case 2: {
                    if (!skipEnabled) {
                        return;
                    }
                    int second = msg.arg1;
                    // Example with countdownSeconds 5: ticks show 5, 4, 3, 2 and 1 one second
                    // apart, and the message carrying 0 ends the countdown. Each tick re-sends
                    // itself, so removeMessages(2) stops the whole chain.
                    if (second > 0) {
                        if (activity != null && activity.isFinishing()) {
                            removeMessages(2);
                            return;
                        }
                        if (showCountdownNumber) {
                            skipText.setText(second + "");
                        } else {
                            skipText.setText(context.getString(R.string.xad_skip_ad_text));
                        }
                        if (listener != null) {
                            listener.onADTick(second);
                        }
                        Message countdownMsg = obtainMessage(2);
                        countdownMsg.arg1 = second - 1;
                        sendMessageDelayed(countdownMsg, 1000L);
                    } else {
                        // At 0, an auto-skip ad is dismissed directly; otherwise the text turns
                        // into the skip label and only a tap dismisses the ad.
                        if (adInfo.isAutoSkip()) {
                            if (listener != null && activity != null && !activity.isFinishing()) {
                                listener.onADDismissed();
                            }
                        } else {
                            skipText.setText(context.getString(R.string.xad_skip_ad_text));
                            skipText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    long now = System.currentTimeMillis();
                                    // Taps within 1500 ms of the previous accepted tap are
                                    // ignored; Math.abs also covers a clock that has moved
                                    // backwards.
                                    if (Math.abs(now - lastSkipClickTime) < 1500L) {
                                        Logger.debug(logTag, "click skip too fast");
                                        return;
                                    }
                                    lastSkipClickTime = now;
                                    handler.removeMessages(2);
                                    EventTracker.getInstance().track(context, adInfo, posId, "adClose");
                                    if (listener != null) {
                                        listener.onADDismissed();
                                    }
                                    if (!skipped) {
                                        skipped = true;
                                    }
                                }
                            });
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
