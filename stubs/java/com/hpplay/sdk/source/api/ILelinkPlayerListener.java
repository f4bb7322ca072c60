// Stand-in for the Lelink casting SDK (not served; a casting service): how playback on a cast device goes.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onCompletion();

    void onStop();

    void onError(int what, int extra);
}
