// Stand-in for DKPlayer 2.x (not served; a player engine): told when the controller's error view offers an action.
package com.dueeeke.videoplayer.listener;

public interface PlayErrorActionListener {
    void onPlayErrorActionListener();
}
