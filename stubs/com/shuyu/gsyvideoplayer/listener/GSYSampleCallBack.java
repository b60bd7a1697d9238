// Stand-in for GSYVideoPlayer (not served): the player's events, each empty until overridden.
// Every event gets the url, then the title and the player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    /**
     * Preparing started.
     */
    public void onStartPrepared(String url, Object... objects) {
    }

    /**
     * Playback reached the end.
     */
    public void onAutoComplete(String url, Object... objects) {
    }
}
