// Stand-in for the YouTube Android Player API's YouTubePlayer (library not served): the player
// calls the app makes. The stand-in player plays nothing; YouTubePlayerSupportFragment hands out
// one that records the video it was given.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** What initialize was called on; the stand-in's provider is YouTubePlayerSupportFragment. */
    interface Provider {
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    enum PlayerStyle {
        DEFAULT
    }

    void setFullscreen(boolean fullscreen);

    void setShowFullscreenButton(boolean show);

    void setManageAudioFocus(boolean manage);

    void setPlayerStyle(PlayerStyle style);

    void cueVideo(String videoId);

    void play();

    void release();
}
