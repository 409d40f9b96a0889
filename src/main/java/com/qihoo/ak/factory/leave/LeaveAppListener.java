package com.qihoo.ak.factory.leave;

/**
 * Told when an ad click takes the user out of the app.
 */
public interface LeaveAppListener {
    void onLeavedApp();
}
