/*
 * Player screen contract in which three calls each take a Match. Others set a
 * StandardVideoController, a state listener, fullscreen and mute, hide controls, or show status,
 * title, error and message text and a SignalBean. isVideoPlaying is the only method that returns a
 * value to the caller; every other method pushes state to the screen.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.SignalBean;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

public interface VideoPlayerView extends BaseView {

    void showVideoMatch(Match match);

    void showVideoMatchDetail(Match match);

    void setMute(boolean mute);

    void setVideoController(StandardVideoController standardVideoController);

    void setVideoFullscreen(boolean isFullscreen);

    void setVideoStateListener(OnVideoViewStateChangeListener onVideoViewStateChangeListener);

    void showVideoMatchInfo(Match match);

    void showVideoStatus(String content);

    void hideVideoControls();

    void showVideoTitle(String content);

    void showVideoError(String content);

    void showVideoMessage(String content);

    void showVideoSignal(SignalBean signalBean);

    boolean isVideoPlaying();

}
