package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.SignalBean;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

/**
 * getVideoHeight and isAdPlayed return values to the caller, while the rest only push state.
 * setMute matches VideoPlayerView's signature, so a class implementing both provides one setMute
 * for both. Each ad slot has its own call taking an Ad.
 */
public interface VideoAdView extends BaseView {
    void showLoading();

    void hideLoading();

    void showLoadError();

    int getVideoHeight();

    boolean isAdPlayed();

    void setPlayerController(StandardVideoController standardVideoController);

    void onFullScreenChanged(boolean normalScreen);

    void setVideoStateListener(OnVideoViewStateChangeListener onVideoViewStateChangeListener);

    void showMatch(Match match);

    void onMatchLoaded();

    void showLiveInfo(Match match);

    void showMatchCover(Match match);

    void showMatchResult(Match match);

    void playVideo(String url);

    void onSignalChanged(SignalBean signalBean);

    void exitPlayer();

    void setAnalysisAd(Ad ad);

    void setChatAd(Ad ad);

    void setInforAd(Ad ad);

    void setLineupAd(Ad ad);

    void setOddsAd(Ad ad);

    void setStatsAd(Ad ad);

    void setTliveAd(Ad ad);

    void showAdStatus(String content);

    void setMute(boolean mute);
}
