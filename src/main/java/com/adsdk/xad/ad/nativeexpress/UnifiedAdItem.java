/*
 * Builds and drives the view for one template native ad. It inflates a fixed layout and fills it
 * with either a poster image or a video player, plus an optional app-download panel, then handles
 * clicks, downloads, exposure reporting and scroll-based video autoplay. render must run after
 * construction to populate the views. While attached, the item listens for scroll changes and is
 * registered with UnifiedItemChecker under its identity hash; checkVideo and checkExposure act
 * only once scrolling has been still for more than 500 ms. Detaching runs onDestroy, which undoes
 * those registrations and unregisters from any download task.
 */
package com.adsdk.xad.ad.nativeexpress;

import android.content.Context;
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

/**
 * 模板广告item
 *
 */
class UnifiedAdItem extends BaseAd implements UnifiedItemWrapper, UnifiedItemDelegate, ViewTreeObserver.OnScrollChangedListener {
    private static final String logTag = UnifiedAdItem.class.getSimpleName();
    private AdInfo adInfo;
    private DownloadInfo downloadInfo;
    /**
     * Set only by render when the ad has a playable video url; checkVideo skips its work while
     * this is null.
     */
    private VideoInfo videoInfo;
    private AdListener adListener;
    private boolean videoAutoPlay = true;
    /** 主线程Handler，用于停止滚动后检查视频播放 */
    private Handler mainHandler;

    /** 广告View */
    private View rootView;
    private RelativeLayout infoContainer;
    private ADVideoPlayerView videoPlayer;
    private ImageView posterView;
    private ImageView logoView;
    private TextView titleView;
    private TextView descView;
    private Button downloadButton;
    private DownloadTask downloadTask;
    /**
     * The system identity hash of this item, used as its key both in UnifiedItemChecker and in the
     * static exposedIds set.
     */
    private int identityHash;
    /** 滑动状态变化最后时间 */
    private volatile long lastScrollTime;
    /** 是否滑动状态被变更 */
    private boolean scrolled;

    private int itemTop;
    private int screenMidY;
    private int screenHeight;

    UnifiedAdItem(Context context, String adPosId, AdInfo adInfo) {
        super(context, adPosId);
        this.adInfo = adInfo;
        this.downloadInfo = adInfo.getDownloadInfo();
        mainHandler = new Handler(Looper.getMainLooper());
        identityHash = System.identityHashCode(this);
        initViews();
    }

    void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.xad_layout_ad_unified, null);
        downloadButton = rootView.findViewById(R.id.native_ad_btn_download);
        Button actionButton = rootView.findViewById(R.id.native_ad_btn_cta);
        videoPlayer = rootView.findViewById(R.id.native_ad_media_view);
        logoView = rootView.findViewById(R.id.native_ad_img_logo);
        posterView = rootView.findViewById(R.id.native_ad_img_poster);
        titleView = rootView.findViewById(R.id.native_ad_text_title);
        descView = rootView.findViewById(R.id.native_ad_text_desc);
        infoContainer = rootView.findViewById(R.id.native_ad_info_container);

        // Until render runs, only the poster is shown; the video player and the download panel
        // stay hidden.
        videoPlayer.setVisibility(View.GONE);
        infoContainer.setVisibility(View.GONE);
        posterView.setVisibility(View.VISIBLE);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without download info, the button acts like a plain ad click, and
                // refreshDownloadButton labels it with the browser text.
                if (downloadInfo == null) {
                    handleAdClick();
                } else {
                    handleDownloadClick();
                }
            }
        });
        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAdClick();
            }
        });
    }

    /**
     * Notifies the listener and tracks a "click" event first, then acts on the ad's Operation. A
     * download type reuses the existing task through DownloadManager.handleTask, or starts a new
     * one with a listener that updates the button. Any other type is passed to
     * Operation.handleClick. With no Operation, only the notification and tracking happen.
     */
    private void handleAdClick() {
        if (adInfo == null) {
            Logger.error(logTag, "click adInfo is null");
            return;
        }
        if (adListener != null) {
            adListener.onADClicked();
        }
        EventTracker.getInstance().track(context, adInfo, adPosId, "click");
        Operation operation = adInfo.getOperation();
        if (operation != null) {
            if (operation.getType() == Operation.TYPE_DOWNLOAD) {
                // 开始下载并更新下载按钮
                if (downloadTask != null) {
                    DownloadManager.getInstance().handleTask(context, downloadTask);
                } else {
                    downloadTask = operation.download(context, adInfo, new DListner(adInfo));
                }
            } else {
                operation.handleClick(context, adInfo);
            }
        }
    }

    /**
     * Used by the download button when download info is present. Unlike handleAdClick, it ignores
     * the Operation and starts or resumes the download directly through DownloadManager.
     */
    private void handleDownloadClick() {
        if (adListener != null) {
            adListener.onADClicked();
        }
        EventTracker.getInstance().track(context, adInfo, adPosId, "click");
        // 开始下载并更新下载按钮
        if (downloadTask != null) {
            DownloadManager.getInstance().handleTask(context, downloadTask);
        } else {
            downloadTask = DownloadManager.getInstance().startDownload(context, adInfo, new DListner(adInfo));
        }
    }

    /**
     * 刷新下载按钮，下载和下载进度
     */
    private void refreshDownloadButton() {
        if (downloadInfo == null) {
            downloadButton.setText(R.string.xad_browser);
            return;
        }
        // 获取正在下载任务
        downloadTask = DownloadManager.getInstance().getTask(adInfo);
        // If DownloadManager already holds a task for this adInfo, the button shows that task's
        // status and follows its progress instead of showing the plain download text.
        if (downloadTask != null) {
            downloadButton.setText(DownloadTextHelper.getStatusText(context, downloadTask.progress));
            downloadTask.register(new DListner(adInfo));
        } else {
            updateDownloadButtonText();
        }
    }

    /**
     * Mirrors download progress onto this item's button. The adInfo hash code passed to the base
     * class serves as this listener's tag.
     */
    public class DListner extends DownloadListener {
        public DListner(AdInfo adInfo) {
            super(adInfo.hashCode());
        }

        @Override public void onStart(Progress progress) {
        }

        @Override public void onProgress(Progress progress) {
            downloadButton.setText(DownloadTextHelper.getStatusText(context, progress));
        }

        @Override public void onError(Progress progress) {
            downloadButton.setText(DownloadTextHelper.getStatusText(context, progress));
        }

        @Override public void onFinish(File file, Progress progress) {
            downloadButton.setText(DownloadTextHelper.getStatusText(context, progress));
        }

        @Override public void onRemove(Progress progress) {
            // Once the task is removed, the button falls back to open or download, and
            // downloadTask is cleared so the next click starts a fresh download.
            updateDownloadButtonText();
            downloadTask = null;
        }

    }

    private void updateDownloadButtonText() {
        DownloadInfo downloadInfo = adInfo.getDownloadInfo();
        // Without a package name the button text is left as it was, e.g. the download label that
        // render set.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getPackageName())) {
            return;
        }
        if (ApkUtils.isPackageInstalled(context, downloadInfo.getPackageName())) {
            downloadButton.setText(R.string.xad_open);
        } else {
            downloadButton.setText(R.string.xad_download);
        }
    }

    @Override
    public boolean isNeedCheck() {
        return true;
    }

    /**
     * Example with screen height 2000 (midline 1000) and item height 600: the item counts as in
     * the upper half while its top lies between 400 and 1000, exclusive.
     */
    private boolean isInUpperHalf() {
        return itemTop > (screenMidY - rootView.getHeight()) && itemTop < screenMidY;
    }

    /**
     * Same example: this test needs a top between 1000 - 300 = 700 and 2000. A top of 800 passes
     * both tests, and a top of 300 passes neither.
     */
    private boolean isInLowerHalf() {
        return itemTop > (screenMidY - rootView.getHeight() / 2) && itemTop < screenHeight;
    }

    private void measurePosition() {
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        itemTop = location[1];
        screenHeight = DeviceUtils.getScreenHeight(context);
        screenMidY = screenHeight / 2;
    }

    @Override
    public synchronized void checkVideo() {
        if (!videoAutoPlay) {
            return;
        }
        long now = System.currentTimeMillis();
        // Runs only after at least one scroll and a quiet period of over 500 ms. For example,
        // after a scroll at t=1000, any check up to t=1500 does nothing.
        if (scrolled && (now - lastScrollTime) > 500) {
            // 停止滚动时
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getUrl()) && mainHandler != null) {
                // Position measuring and player control run on the main thread through
                // mainHandler, whatever thread calls checkVideo.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        measurePosition();
                        updateVideoPlayback();
                    }
                });
                // Cleared only when a check is posted, so for an item without a video url the flag
                // stays set and has no effect.
                scrolled = false;
            }
        }
    }

    private void updateVideoPlayback() {
        String url = null;
        boolean isPlaying = false;
        // If either JZMediaManager call throws, url becomes null, and isPlaying stays false unless
        // the first call had already succeeded.
        try {
            isPlaying = JZMediaManager.isPlaying();
            url = (String) JZMediaManager.getCurrentUrl();
        } catch (Exception e) {
            url = null;
        }

        // Playback starts only when the item is in the upper half, the video is marked autoplay,
        // nothing is playing, and this url is neither the current one nor
        // ADVideoPlayerView.sLastPlayUrl. It pauses only when the item has left the lower-half
        // band while its own url is the one playing.
        if (isInUpperHalf() && videoInfo.isAutoPlay()) {
            // 上边需要自动播放
            if (!isPlaying && !videoInfo.getUrl().equals(url) && !videoInfo.getUrl()
                    .equals(ADVideoPlayerView.sLastPlayUrl)) {
                videoPlayer.startPlay();
            }
        } else if (!isInLowerHalf() && isPlaying && url != null && videoInfo.getUrl() != null && url
                .equals(videoInfo.getUrl())) {
            // 需要停止自动播放
            videoPlayer.pauseVideo(1);
        }
    }

    @Override
    public boolean checkExposure() {
        long now = System.currentTimeMillis();
        // The item counts as exposed once scrolling has been still for over 500 ms and
        // isViewCovered with a 0.2 ratio returns false.
        if ((now - lastScrollTime) > 500 && !isViewCovered(rootView, 0.2f)) {
            // Because exposedIds is static, an identity hash reports exposure only on its first
            // successful check; later checks return true without reporting again.
            if (exposedIds.contains(identityHash)) {
                return true;
            }
            exposedIds.add(identityHash);
            reportExposure();
            return true;
        }
        return false;
    }

    private void reportExposure() {
        if (adListener != null) {
            adListener.onADExposure();
        }
        EventTracker.getInstance().track(context, adInfo, adPosId, "exposure");
    }

    public static HashSet<Integer> exposedIds = new HashSet<>();

    @Override
    public void onAttachedToWindow() {
        // Registers the scroll listener, reattaches the download listener to any existing task,
        // and joins the checker. onDetachedFromWindow undoes all three through onDestroy, so an
        // item that is attached again registers again.
        rootView.getViewTreeObserver().addOnScrollChangedListener(this);
        if (downloadTask != null) {
            downloadTask.register(new DListner(adInfo));
        }
        UnifiedItemChecker.getInstance().addUnifiedItemDelegate(identityHash + "", this);
    }

    @Override
    public void onDetachedFromWindow() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        UnifiedItemChecker.getInstance().removeUnifiedItemDelegate(identityHash + "");
        // On detach this view has already left the window, while its parent still holds the
        // window's observer that the listener was added to.
        ((View) rootView.getParent()).getViewTreeObserver().removeOnScrollChangedListener(this);
        if (downloadTask != null) {
            downloadTask.unRegister(new DListner(adInfo));
        }
    }

    @Override
    public void setVideoAutoPlay(boolean videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public synchronized void onScrollChanged() {
        scrolled = true;
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public void render() {
        // The whole item is hidden when there is no adInfo, or when the ad has neither a video url
        // nor an image url.
        if (adInfo == null) {
            Logger.error(logTag, "adInfo is null");
            rootView.setVisibility(View.GONE);
            return;
        }
        VideoInfo videoInfo = adInfo.getVideoInfo();
        Material material = adInfo.getMaterial();
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getUrl())) {
            if (material == null  || TextUtils.isEmpty(material.getImageUrl())) {
                Logger.error(logTag, "material is null");
                rootView.setVisibility(View.GONE);
                return;
            }
            videoPlayer.setVisibility(View.GONE);
            posterView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(context, material.getImageUrl(), posterView);
        } else {
            // 有视频
            try {
                // The video url is replaced by a local cache-proxy url in both the ad data and
                // this local copy. If the proxy throws, the original url is kept.
                String localProxyUrl = XAdManager.getCacheProxy().getProxyUrl(videoInfo.getUrl());
                adInfo.getVideoInfo().setUrl(localProxyUrl);
                videoInfo.setUrl(localProxyUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Storing videoInfo only in this branch is what enables checkVideo for this item.
            this.videoInfo = videoInfo;
            videoPlayer.setVisibility(View.VISIBLE);
            posterView.setVisibility(View.GONE);
            videoPlayer.setUp(videoInfo.getUrl(), videoInfo.getDesc(), 1, false);
            ImageLoader2.loadImage(context, videoInfo.getImageUrl(), videoPlayer.thumbImageView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                videoPlayer.setClipToOutline(true);
            }
            videoPlayer.setPlayerInfo(videoInfo);
            videoPlayer.setOnVideoClickListener(new ADVideoPlayerView.onVideoClickListener() {
                @Override
                public boolean interceptClick() {
                    handleAdClick();
                    return false;
                }

                @Override
                public void onClick() {
                }
            });
        }

        if (downloadInfo != null) {
            infoContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(downloadInfo.getIconUrl())) {
                logoView.setVisibility(View.INVISIBLE);
            } else {
                logoView.setVisibility(View.VISIBLE);
                //加载图片
                ImageLoader2.loadIcon(context, downloadInfo.getIconUrl(), logoView);
            }
            titleView.setText(downloadInfo.getAppName());
            descView.setText(downloadInfo.getDesc());
            // This text is provisional: refreshDownloadButton below may replace it with the task
            // status, the open text or the browser text.
            downloadButton.setText(R.string.xad_download);
        } else {
            infoContainer.setVisibility(View.GONE);
        }
        // 立即执行一次显示下载按钮状态
        refreshDownloadButton();
    }



}
