// Stand-in for the Lelink casting SDK (not served; a casting service): the one cast device it finds is this machine's own screen; connecting to it and playing on it answer through the listeners, on the main thread, as the SDK does.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LelinkSourceSDK {
    public static final int BROWSE_SUCCESS = 1;
    public static final int BROWSE_STOP = 2;
    public static final int BROWSE_ERROR = 3;
    public static final int CONNECT_TYPE_LAN = 1;
    public static final int CONNECT_INFO_DISCONNECT = 212000;
    public static final int CONNECT_ERROR_FAILED = 212010;
    public static final int PUSH_ERROR_NOT_CONNECTED = 210000;
    public static final int PUSH_ERROR_NO_URL = 210004;
    public static final int MEDIA_TYPE_VIDEO = 102;

    private static LelinkSourceSDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private LelinkServiceInfo localScreen;
    private boolean browsing;
    private LelinkServiceInfo connected;
    private boolean playing;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;

    public static synchronized LelinkSourceSDK getInstance() {
        if (instance == null) {
            instance = new LelinkSourceSDK();
        }
        return instance;
    }

    public void bindSdk(Context context) {
        this.context = context;
        localScreen = new LelinkServiceInfo(Build.MODEL);
    }

    public void unBindSdk() {
        handler.removeCallbacksAndMessages(null);
        browsing = false;
        connected = null;
        playing = false;
        context = null;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    /** Searches the network; the answer lists this machine's screen, or an error when the SDK is not bound. */
    public void startBrowse() {
        browsing = true;
        handler.post(() -> {
            if (!browsing || browseListener == null) {
                return;
            }
            if (context == null) {
                browseListener.onBrowse(BROWSE_ERROR, Collections.emptyList());
            } else {
                List<LelinkServiceInfo> found = new ArrayList<>();
                found.add(localScreen);
                browseListener.onBrowse(BROWSE_SUCCESS, found);
            }
        });
    }

    public void stopBrowse() {
        if (!browsing) {
            return;
        }
        browsing = false;
        handler.post(() -> {
            if (browseListener != null) {
                browseListener.onBrowse(BROWSE_STOP, Collections.emptyList());
            }
        });
    }

    /** Connects to a found device; any other device fails. */
    public void connect(LelinkServiceInfo info) {
        handler.post(() -> {
            // Only the very object handed out by startBrowse connects, and any other fails, even
            // one with the same name; the SDK instead reaches real devices found on the network.
            boolean found = info != null && info == localScreen && context != null;
            if (found) {
                connected = info;
            }
            if (connectListener == null) {
                return;
            }
            if (found) {
                connectListener.onConnect(info, CONNECT_TYPE_LAN);
            } else {
                connectListener.onDisconnect(info, CONNECT_ERROR_FAILED, 0);
            }
        });
    }

    public void disConnect(LelinkServiceInfo info) {
        if (info == null || info != connected) {
            return;
        }
        connected = null;
        playing = false;
        handler.post(() -> {
            if (connectListener != null) {
                connectListener.onDisconnect(info, CONNECT_INFO_DISCONNECT, 0);
            }
        });
    }

    /** Sends a URL to the connected device, which loads it and starts playing. */
    public void startPlayMedia(String url, int mediaType) {
        handler.post(() -> {
            if (playListener == null) {
                return;
            }
            if (connected == null) {
                playListener.onError(PUSH_ERROR_NOT_CONNECTED, mediaType);
            } else if (TextUtils.isEmpty(url)) {
                playListener.onError(PUSH_ERROR_NO_URL, mediaType);
            } else {
                // No device receives the URL: loading and start are reported together at once, and
                // onCompletion is never called, whereas a real receiver reports its own progress
                // and the end.
                playing = true;
                playListener.onLoading();
                playListener.onStart();
            }
        });
    }

    public void stopPlay() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.post(() -> {
            if (playListener != null) {
                playListener.onStop();
            }
        });
    }
}
