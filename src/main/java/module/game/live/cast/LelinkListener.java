package module.game.live.cast;

/**
 * What CastManager reports: a debug message, and each search, connection and playback event under
 * the CastManager.STATE_* codes.
 */
public interface LelinkListener {
    void onMessage(String message);

    void onStateChanged(int type, Object obj);
}
