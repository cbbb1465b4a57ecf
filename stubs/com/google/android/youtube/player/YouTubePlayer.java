// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayer),
// which no registry serves. Only the calls the app makes are here; no video is played.
package com.google.android.youtube.player;

/**
 * A player that a Provider hands to its OnInitializedListener.
 */
public interface YouTubePlayer {

    /**
     * Loads a video without starting playback.
     */
    void cueVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    /**
     * Something that can set up a player, such as YouTubePlayerView.
     */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
