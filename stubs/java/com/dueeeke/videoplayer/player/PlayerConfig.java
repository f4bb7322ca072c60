// Stand-in for DKPlayer 2.x (not served; a player engine): the options a video view plays with.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final boolean autoRotate;
    public final boolean enableMediaCodec;
    /**
     * The library plays with the chosen decoder; in this stub it is stored and nothing plays.
     */
    public final IjkPlayer mediaPlayer;

    private PlayerConfig(Builder builder) {
        autoRotate = builder.autoRotate;
        enableMediaCodec = builder.enableMediaCodec;
        mediaPlayer = builder.mediaPlayer;
    }

    public static class Builder {
        private boolean autoRotate;
        private boolean enableMediaCodec;
        private IjkPlayer mediaPlayer;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder enableMediaCodec() {
            enableMediaCodec = true;
            return this;
        }

        public Builder setCustomMediaPlayer(IjkPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
