// Stand-in for GSYVideoPlayer (not served): playback progress, reported while the video plays.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
