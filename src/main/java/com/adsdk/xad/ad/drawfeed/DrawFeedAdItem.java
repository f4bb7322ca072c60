/*
 * Builds and drives the view for one draw-feed ad: it inflates the layout, fills it with a video
 * or a poster image plus optional app info, and handles clicks, downloads, exposure reporting and
 * video autoplay. Once attached, it registers itself with UnifiedItemChecker, whose background
 * thread calls checkExposure and checkVideo. Scroll events recorded by onScrollChanged gate both
 * checks until scrolling has been quiet for 500 ms. Autoplay is posted to the main thread through
 * the handler. Detach or destroy removes the scroll listener, the download listener and the
 * checker entry.
 */
package com.adsdk.xad.ad.drawfeed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;

import com.adsdk.xad.R;
import com.adsdk.xad.XAdManager;
import com.adsdk.xad.util.DeviceUtils;
import com.adsdk.xad.util.ImageLoader2;
import com.adsdk.xad.util.Logger;
import com.adsdk.xad.util.ApkUtils;
import com.adsdk.xad.ad.BaseAd;
import com.adsdk.xad.ad.checker.UnifiedItemChecker;
import com.adsdk.xad.ad.checker.UnifiedItemDelegate;
import com.adsdk.xad.ad.listener.AdListener;
import com.adsdk.xad.ad.view.ADVideoPlayerView;
import com.adsdk.xad.ad.view.NoUiVideoPlayerView;
import com.adsdk.xad.report.EventTracker;
import com.adsdk.xad.download.DownloadManager;
import com.adsdk.xad.download.utils.DownloadTextHelper;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.DownloadInfo;
import com.adsdk.xad.model.Material;
import com.adsdk.xad.model.Operation;
import com.adsdk.xad.model.VideoInfo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashSet;

class DrawFeedAdItem extends BaseAd implements DrawFeedItemWrapper, UnifiedItemDelegate, ViewTreeObserver.OnScrollChangedListener {
    private static final String TAG = DrawFeedAdItem.class.getSimpleName();
    /**
     * Updates the download button from download progress; its tag is the ad's hashCode, so every
     * instance made for the same ad carries the same tag.
     */
    public class DListner extends DownloadListener {
        public DListner(AdInfo adInfo) {
            super(adInfo.hashCode());
        }

        public void onStart(Progress progress) {

        }

        public void onProgress(Progress progress) {
            downloadButton.setText(DownloadTextHelper.getStatusText(context, progress));
        }

        public void onError(Progress progress) {
            downloadButton.setText(DownloadTextHelper.getStatusText(context, progress));
        }

        @Override
        public void onFinish(File file, Progress progress) {
            downloadButton.setText(DownloadTextHelper.getStatusText(context, progress));
        }

        /**
         * After removal the button falls back to open or download text, and the next click starts
         * a new download instead of resuming the old one.
         */
        public void onRemove(Progress progress) {
            updateButtonText();
            downloadTask = null;
        }
    }
    private boolean autoPlay = true;
    private AdListener adListener;
    private NoUiVideoPlayerView videoPlayer;
    private TextView titleView;
    private TextView descView;
    private ImageView posterView;
    private ImageView logoView;
    private Button downloadButton;
    private RelativeLayout infoContainer;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static and shared by all items, so an exposure is reported once per identity hash across the
     * process, not once per render; this class never removes entries.
     */
    public static HashSet<Integer> exposedIds = new HashSet();
    private View rootView;
    private AdInfo adInfo;
    private DownloadInfo downloadInfo;
    private int screenHeight;
    /**
     * Both scroll fields are written on the main thread and read by the checker thread, hence
     * volatile.
     */
    private volatile long lastScrollTime;
    private volatile boolean scrolled;
    /**
     * Identity hash of this item, used both as the checker key and as the key in the exposed set.
     */
    private int hashId;
    /**
     * Set only by render for a video ad; checkVideo skips autoplay while it is null.
     */
    private VideoInfo videoInfo;
    /**
     * Non-null while a download exists for this ad; clicks then hand it to the download manager
     * instead of starting another.
     */
    private DownloadTask downloadTask;

    DrawFeedAdItem(Context context, String placementId, AdInfo adInfo) {
        super(context, placementId);
        this.adInfo = adInfo;
        this.downloadInfo = adInfo.getDownloadInfo();
        this.hashId = System.identityHashCode(this);
        this.screenHeight = DeviceUtils.getScreenHeight(context);
        initViews();
    }

    private void handleClickDownload() {
        if (this.adListener != null) {
            this.adListener.onADClicked();
        }
        // The click is tracked before the download starts or resumes.
        EventTracker.getInstance().track(context, adInfo, adPosId, "click");
        if (downloadTask != null) {
            DownloadManager.getInstance().handleTask(context, downloadTask);
        } else {
            downloadTask = DownloadManager.getInstance().startDownload(context, adInfo, new DListner(adInfo));
        }
    }

    private void reportExposure() {
        if (adListener != null) {
            adListener.onADExposure();
        }
        EventTracker.getInstance().track(context, adInfo, adPosId, "exposure");
    }

    private void autoPlayVideo() {
        String playingUrl = null;
        boolean isPlaying = false;
        try {
            // Player state reads are wrapped so that a failure leaves isPlaying false and
            // playingUrl null, which still allows playback.
            isPlaying = JZMediaManager.isPlaying();
            playingUrl = (String) JZMediaManager.getCurrentUrl();
        } catch (Exception e) {
        }
        // Plays only when over 80% of the screen height shows this item, the ad allows autoplay,
        // nothing else is playing, and this URL is neither the current one nor the player's last
        // recorded one.
        if (isMostlyVisible() && videoInfo.isAutoPlay() && !isPlaying && !videoInfo.getUrl().equals(playingUrl) && !videoInfo.getUrl().equals(ADVideoPlayerView.sLastPlayUrl)) {
            videoPlayer.startPlay();
        }
    }

    private void bindDownloadState() {
        if (downloadInfo == null) {
            downloadButton.setText(R.string.xad_browser);
        } else {
            // An existing task means a download for this ad was started earlier; the button shows
            // its progress and a listener is attached.
            this.downloadTask = DownloadManager.getInstance().getTask(adInfo);
            if (this.downloadTask != null) {
                downloadButton.setText(DownloadTextHelper.getStatusText(context, downloadTask.progress));
                downloadTask.register(new DListner(adInfo));
            } else {
                updateButtonText();
            }
        }
    }

    private boolean isMostlyVisible() {
        Rect rect = new Rect();
        rootView.getGlobalVisibleRect(rect);
        // Visible height over screen height: 1700 of 2000 pixels gives 0.85, which passes the 0.8
        // threshold, while 1500 gives 0.75 and fails.
        float ratio = ((float) (rect.bottom - rect.top)) / ((float) this.screenHeight);
        return ((double) ratio) > 0.8d;
    }

    private void handleOperationClick() {
        if (adInfo == null) {
            Logger.log(TAG, "click adInfo is null");
            return;
        }
        if (adListener != null) {
            adListener.onADClicked();
        }
        EventTracker.getInstance().track(context, adInfo, adPosId, "click");
        Operation operation = adInfo.getOperation();
        if (operation != null) {
            // Download operations reuse an existing task; other operation types handle the click
            // themselves.
            if (operation.getType() == Operation.TYPE_DOWNLOAD) {
                if (downloadTask != null) {
                    DownloadManager.getInstance().handleTask(context, downloadTask);
                } else {
                    this.downloadTask = operation.download(context, adInfo, new DListner(adInfo));
                }
            } else {
                operation.handleClick(context, adInfo);
            }
        }
    }

    private void updateButtonText() {
        DownloadInfo downloadInfo = adInfo.getDownloadInfo();
        // Without a package name the button keeps whatever text it had.
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getPackageName())) {
            if (ApkUtils.isPackageInstalled(context, downloadInfo.getPackageName())) {
                downloadButton.setText(R.string.xad_open);
            } else {
                downloadButton.setText(R.string.xad_download);
            }
        }
    }

    void initViews() {
        // Inflated without a parent; DrawFeedAdView adds it with full-size layout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.xad_layout_ad_draw_feed, null);
        downloadButton = rootView.findViewById(R.id.draw_feed_ad_btn_download);
        Button cta = rootView.findViewById(R.id.draw_feed_ad_btn_cta);
        videoPlayer = rootView.findViewById(R.id.draw_feed_ad_media_view);
        logoView = rootView.findViewById(R.id.draw_feed_ad_img_logo);
        posterView = rootView.findViewById(R.id.draw_feed_ad_img_poster);
        titleView = rootView.findViewById(R.id.draw_feed_ad_text_title);
        descView = rootView.findViewById(R.id.draw_feed_ad_text_desc);
        infoContainer = rootView.findViewById(R.id.draw_feed_ad_info_container);
        // Starts in poster mode; render switches to the video player when the ad has a video URL.
        videoPlayer.setVisibility(View.GONE);
        infoContainer.setVisibility(View.GONE);
        posterView.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With app download info the button downloads directly; otherwise it follows the
                // ad's operation, like the poster does.
                if (downloadInfo == null) {
                    handleOperationClick();
                } else {
                    handleClickDownload();
                }
            }
        });
        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOperationClick();
            }
        });
    }

    @Override
    public boolean checkExposure() {
        // Counts as exposed once scrolling has been still for over 500 ms and the view passes the
        // 0.2 coverage check; true is returned on repeat calls too, but only the first one for
        // this id reports.
        if (System.currentTimeMillis() - lastScrollTime > 500 && !isViewCovered(rootView, 0.2f)) {
            if (exposedIds.contains(hashId)) {
                return true;
            }
            exposedIds.add(hashId);
            reportExposure();
            return true;
        }
        return false;
    }

    @Override
    public synchronized void checkVideo() {
        // Turning autoplay off stops the checker from starting playback, but playVideo still
        // works.
        if (!autoPlay)
            return;
        long now = System.currentTimeMillis();
        // Needs a scroll since the last attempt that has then settled for over 500 ms, so each
        // scroll leads to at most one autoplay try; this check runs on the checker thread.
        if (scrolled && now - lastScrollTime > 500 && videoInfo != null && !TextUtils.isEmpty(videoInfo.getUrl()) && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    autoPlayVideo();
                }
            });
            // Cleared right after posting, so the next attempt waits for another scroll.
            scrolled = false;
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isNeedCheck() {
        // Always checked while registered.
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        // The download listener is registered again here in case an earlier detach removed it.
        rootView.getViewTreeObserver().addOnScrollChangedListener(this);
        if (downloadTask != null) {
            downloadTask.register(new DListner(adInfo));
        }
        // The key is the identity hash as text, matching the key used on removal.
        UnifiedItemChecker.getInstance().addUnifiedItemDelegate(hashId + "", this);
    }

    @Override
    public void onDestroy() {
        // On detach this view has already left the window, while its parent still holds the
        // window's observer that the listener was added to.
        ((View) rootView.getParent()).getViewTreeObserver().removeOnScrollChangedListener(this);
        if (downloadTask != null) {
            // unRegister is handed a fresh listener carrying the same tag as the one registered.
            downloadTask.unRegister(new DListner(adInfo));
        }
        UnifiedItemChecker.getInstance().removeUnifiedItemDelegate(hashId + "");
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching tears down the same state as destroy; a later attach registers everything
        // again.
        onDestroy();
    }

    @Override
    public synchronized void onScrollChanged() {
        // Synchronized with checkVideo, so it never reads the flag without the matching time.
        scrolled = true;
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public void playVideo() {
        // Only plays when render chose video mode.
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            videoPlayer.startPlay();
        }
    }

    @Override
    public void render() {
        if (adInfo == null) {
            Logger.log(TAG, "adInfo is null");
            rootView.setVisibility(View.GONE);
            return;
        }
        VideoInfo videoInfo = adInfo.getVideoInfo();
        Material material = adInfo.getMaterial();
        // Falls back to the material image when there is no video URL; with neither, the whole
        // view is hidden.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getUrl())) {
            if (material != null && !TextUtils.isEmpty(material.getImageUrl())) {
                videoPlayer.setVisibility(View.GONE);
                posterView.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(context, material.getImageUrl(), posterView);
            } else {
                Logger.log(TAG, "material is null");
                rootView.setVisibility(View.GONE);
                return;
            }
        } else {
            try {
                // The video URL is replaced by the cache proxy URL in both the ad data and the
                // local copy; on failure the original URL is kept.
                String localProxyUrl = XAdManager.getCacheProxy().getProxyUrl(videoInfo.getUrl());
                adInfo.getVideoInfo().setUrl(localProxyUrl);
                videoInfo.setUrl(localProxyUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.videoInfo = videoInfo;
            videoPlayer.setVisibility(View.VISIBLE);
            posterView.setVisibility(View.GONE);
            videoPlayer.setUp(videoInfo.getUrl(), videoInfo.getDesc(), 1, false);
            ImageLoader2.loadImage(context, videoInfo.getImageUrl(), videoPlayer.thumbImageView);
            // Outline clipping needs API 21 or newer.
            if (Build.VERSION.SDK_INT >= 21) {
                videoPlayer.setClipToOutline(true);
            }
            videoPlayer.setPlayerInfo(videoInfo);
        }
        // App info appears only for download ads; a missing icon keeps its space as INVISIBLE.
        if (downloadInfo != null) {
            infoContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(downloadInfo.getIconUrl())) {
                logoView.setVisibility(View.INVISIBLE);
            } else {
                logoView.setVisibility(View.VISIBLE);
                ImageLoader2.loadIcon(context, downloadInfo.getIconUrl(), logoView);
            }
            titleView.setText(downloadInfo.getAppName());
            descView.setText(downloadInfo.getDesc());
            downloadButton.setText(R.string.xad_download);
        } else {
            infoContainer.setVisibility(View.GONE);
        }
        // Runs last so the button shows the live download state, overriding the default download
        // text set above.
        bindDownloadState();
    }

    @Override
    public void resume() {

    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setVideoAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void stopVideo() {
        videoPlayer.stopVideo();
    }
}
