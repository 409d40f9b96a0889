package com.qihoo.ak.ad.listener;

/**
 * The start and the end of a splash's video, each with its total length.
 */
public interface SplashVideoListener {
    void onVideoStart(int totalLength);

    void onVideoCompleted(int totalLength);
}
