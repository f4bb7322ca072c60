/*
 * Keeps one process-wide wrapper over the casting SDK that searches for receivers, connects to one
 * and plays a URL on it. The constructor binds the SDK to the application context and sends its
 * browse, connect and player callbacks through this object. Search and playback outcomes reach the
 * LelinkListener as STATE_* codes, connection events pass unchanged to the IConnectListener, and
 * debug text goes to onMessage. The shared state is the last search result, the connected receiver
 * and a pending URL, which play() stores when it must connect first and onConnect then starts.
 * release() undoes the binding, so the next getInstance builds a fresh wrapper.
 */
package module.game.live.cast;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one wrapper around Lelink casting: searches cast devices, connects to one and plays a
 * URL on it. Search and playback events reach the LelinkListener as STATE_* codes; connection
 * events reach the IConnectListener as the SDK gives them.
 */
public class CastManager {
    /**
     * The object sent with each code is the copied device list for SEARCH_SUCCESS, the SDK's
     * result code as an Integer for SEARCH_FAILED, the text "what/extra" for PLAY_ERROR, and null
     * for the rest.
     */
    public static final int STATE_SEARCH_SUCCESS = 1;
    public static final int STATE_SEARCH_STOPPED = 2;
    public static final int STATE_SEARCH_FAILED = 3;
    public static final int STATE_PLAY_START = 20;
    public static final int STATE_PLAY_COMPLETE = 23;
    public static final int STATE_PLAY_STOP = 24;
    public static final int STATE_PLAY_ERROR = 26;
    public static final int STATE_PLAY_LOADING = 27;

    /**
     * Read and written only under the class lock, in getInstance and in release.
     */
    private static CastManager instance;

    private final LelinkSourceSDK sdk;
    /**
     * Replaced as a whole on each successful browse and handed out only as copies.
     */
    private final List<LelinkServiceInfo> services = new ArrayList<>();
    private LelinkListener lelinkListener;
    private IConnectListener connectListener;
    /**
     * Receiver from the latest onConnect, compared by identity in play() and onDisconnect.
     */
    private LelinkServiceInfo connected;
    /**
     * URL that waits for a connection that play() started, null when nothing waits; pendingType
     * holds its media type.
     */
    private String pendingUrl;
    private int pendingType;

    private CastManager(Context context) {
        sdk = LelinkSourceSDK.getInstance();
        // Only the application context reaches the long-lived SDK, never the Activity the caller
        // may pass.
        sdk.bindSdk(context == null ? null : context.getApplicationContext());
        sdk.setBrowseResultListener(this::onBrowse);
        sdk.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo info, int type) {
                connected = info;
                message("connected to " + info.getName());
                if (connectListener != null) {
                    connectListener.onConnect(info, type);
                }
                // Cleared before playback starts, so a later connect event cannot play the same
                // URL again.
                if (pendingUrl != null) {
                    String url = pendingUrl;
                    pendingUrl = null;
                    sdk.startPlayMedia(url, pendingType);
                }
            }

            @Override
            public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
                // Only a disconnect of the current receiver clears it; another device's disconnect
                // leaves it set.
                if (info == connected) {
                    connected = null;
                }
                message("disconnected: " + what);
                if (connectListener != null) {
                    connectListener.onDisconnect(info, what, extra);
                }
            }
        });
        sdk.setPlayListener(new ILelinkPlayerListener() {
            @Override
            public void onLoading() {
                state(STATE_PLAY_LOADING, null);
            }

            @Override
            public void onStart() {
                state(STATE_PLAY_START, null);
            }

            @Override
            public void onCompletion() {
                state(STATE_PLAY_COMPLETE, null);
            }

            @Override
            public void onStop() {
                state(STATE_PLAY_STOP, null);
            }

            @Override
            public void onError(int what, int extra) {
                state(STATE_PLAY_ERROR, what + "/" + extra);
            }
        });
    }

    /** The wrapper bound to the application context; after release the next call binds anew. */
    public static synchronized CastManager getInstance(Context context) {
        // The Context is read only when a new instance is built; later calls get the existing one
        // whatever they pass.
        if (instance == null) {
            instance = new CastManager(context);
        }
        return instance;
    }

    public void setLelinkListener(LelinkListener listener) {
        lelinkListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    /** Starts a device search; the found devices replace the list when it answers. */
    public void startSearch(int type) {
        message("search " + type);
        sdk.startBrowse();
    }

    public void stopSearch() {
        sdk.stopBrowse();
    }

    /** The devices the last search found. */
    public List<LelinkServiceInfo> getServices() {
        // A copy, so callers can't change the list that the browse callback rewrites.
        return new ArrayList<>(services);
    }

    public void connect(LelinkServiceInfo info) {
        sdk.connect(info);
    }

    /**
     * Plays the URL on the device given, or on the connected one when that is null.
     */
    public void play(String url, int mediaType, LelinkServiceInfo device) {
        // A device other than the connected one, or any device while none is connected, is
        // remembered with the URL and connected; onConnect then starts the play. A null device or
        // the connected one plays at once.
        if (device != null && device != connected) {
            pendingUrl = url;
            pendingType = mediaType;
            connect(device);
            return;
        }
        // Dropping any older pending URL keeps a connect still under way from starting that one as
        // well.
        pendingUrl = null;
        sdk.startPlayMedia(url, mediaType);
    }

    /** Stops playback and drops the connection. */
    public void disconnect() {
        // With no pending URL, a connect still under way cannot start playback; connected itself
        // is cleared only when onDisconnect reports it.
        pendingUrl = null;
        sdk.stopPlay();
        if (connected != null) {
            sdk.disConnect(connected);
        }
    }

    public void release() {
        // Browse and connection are stopped while the SDK is still bound, and only then unbound.
        sdk.stopBrowse();
        disconnect();
        sdk.unBindSdk();
        lelinkListener = null;
        connectListener = null;
        services.clear();
        synchronized (CastManager.class) {
            // Clears the slot only if it still holds this object, so releasing an older wrapper
            // can't drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
        switch (resultCode) {
            case LelinkSourceSDK.BROWSE_SUCCESS:
                services.clear();
                // The SDK's list is copied in before the listener gets its own copy.
                services.addAll(list);
                state(STATE_SEARCH_SUCCESS, getServices());
                break;
            case LelinkSourceSDK.BROWSE_STOP:
                state(STATE_SEARCH_STOPPED, null);
                break;
            default:
                state(STATE_SEARCH_FAILED, resultCode);
                break;
        }
    }

    private void state(int type, Object obj) {
        if (lelinkListener != null) {
            lelinkListener.onStateChanged(type, obj);
        }
    }

    private void message(String message) {
        if (lelinkListener != null) {
            lelinkListener.onMessage(message);
        }
    }
}
