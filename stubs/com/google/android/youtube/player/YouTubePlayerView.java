// Stand-in for the YouTube Android Player API
// (com.google.android.youtube.player.YouTubePlayerView), which no registry serves. The player is
// not rebuilt: initialize hands the listener a player that only remembers what it was asked to do.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a player lives in, usable from layout XML. It draws nothing of its own.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports success at once with this view's player; there is no saved player state, so
     * wasRestored is always false. The key is not checked.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, player, false);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Keeps the cued video id; a fullscreen request has no screen to change.
     */
    public static class Player implements YouTubePlayer {

        private String cuedVideoId;

        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
        }

        public String getCuedVideoId() {
            return cuedVideoId;
        }
    }
}
