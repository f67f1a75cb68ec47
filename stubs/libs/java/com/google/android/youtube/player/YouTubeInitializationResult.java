// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (library not served):
// the reason type of OnInitializedListener.onInitializationFailure. The stand-in's initialize
// always succeeds, so no result is ever made.
package com.google.android.youtube.player;

public final class YouTubeInitializationResult {

    private YouTubeInitializationResult() {
    }
}
