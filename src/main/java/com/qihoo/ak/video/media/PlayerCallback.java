/*
 * Callback for one player event given as text.
 */
package com.qihoo.ak.video.media;

public interface PlayerCallback {
    void onEvent(String event);
}
