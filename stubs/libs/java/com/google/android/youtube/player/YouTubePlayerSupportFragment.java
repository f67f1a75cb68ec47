// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (library not served),
// here an androidx Fragment. It shows a plain box naming the cued video. initialize hands the
// listener, on the next turn of the main looper, a new player that records the video it is cued
// with and whether it is playing; it plays nothing.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView screen;
    private String cuedVideoId;
    private boolean playing;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mainHandler.post(() -> listener.onInitializationSuccess(this, new RecordingPlayer(), false));
    }

    /** The video id last cued on a live player of this fragment, or null. For tests and the host. */
    public String getCuedVideoId() {
        return cuedVideoId;
    }

    /** Whether a live player of this fragment was told to play its cued video. For tests and the host. */
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setMinHeight((int) (180 * getResources().getDisplayMetrics().density));
        showState();
        return screen;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        screen = null;
    }

    private void showState() {
        if (screen != null) {
            screen.setText(cuedVideoId == null ? "Video player"
                    : (playing ? "Playing video " : "Video ") + cuedVideoId);
        }
    }

    private class RecordingPlayer implements YouTubePlayer {

        private boolean released;

        @Override
        public void setFullscreen(boolean fullscreen) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void setManageAudioFocus(boolean manage) {
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void cueVideo(String videoId) {
            checkLive();
            cuedVideoId = videoId;
            playing = false;
            showState();
        }

        @Override
        public void play() {
            checkLive();
            playing = cuedVideoId != null;
            showState();
        }

        @Override
        public void release() {
            released = true;
            playing = false;
            showState();
        }

        private void checkLive() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }
    }
}
