package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.SignalBean;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

/**
 * getVideoHeight and isAdPlaying return values to the caller, while the rest only push state.
 * setMute matches VideoPlayerView's signature, so a class implementing both provides one setMute
 * for both. Each ad slot has its own call taking an Ad.
 */
public interface VideoAdView extends BaseView {
    void hideAdControls();

    void hideAdLoading();

    void hideAdOverlay();

    int getVideoHeight();

    boolean isAdPlaying();

    void setAdController(StandardVideoController standardVideoController);

    void setAdFullscreen(boolean isFullscreen);

    void setAdStateListener(OnVideoViewStateChangeListener onVideoViewStateChangeListener);

    void showAdMatch(Match match);

    void showAdBanner(Ad ad);

    void showAdCover(Ad ad);

    void showAdEmpty();

    void showAdFooter(Ad ad);

    void showAdLoading();

    void showAdMatchDetail(Match match);

    void showAdMatchInfo(Match match);

    void showAdMatchSummary(Match match);

    void showAdMessage(String content);

    void showAdNotice(Ad ad);

    void showAdPopup(Ad ad);

    void showAdSide(Ad ad);

    void showAdSignal(SignalBean signalBean);

    void showAdSplash(Ad ad);

    void showAdStatus(String content);

    void setMute(boolean mute);
}
