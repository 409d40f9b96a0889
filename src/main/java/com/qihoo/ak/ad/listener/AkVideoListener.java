package com.qihoo.ak.ad.listener;

/**
 * Playback events of an ad's video; positions and lengths in milliseconds.
 */
public interface AkVideoListener {
    void onVideoLoad();

    void onVideoStart(int totalLength);

    void onVideoPaused(int position);

    void onVideoContinue(int position);

    void onVideoCompleted(int totalLength);

    void onVideoError(int code, String message);
}
