// Stand-in for DKPlayer 2.x (not served; a player engine): the ijk decoder choice; nothing is decoded here.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer {
    private final Context context;

    public IjkPlayer(Context context) {
        this.context = context;
    }
}
