/*
 * Runs on the location thread's looper. On message 0 it asks LocationUtils to request updates from
 * gps and passive under the fine-permission check, and from network under the fine-or-coarse
 * check. Other message codes do nothing.
 */
package com.qihoo.ak.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LocationHandler extends Handler {
    final LocationUtils locationUtils;

    LocationHandler(LocationUtils locationUtils, Looper looper) {
        super(looper);
        this.locationUtils = locationUtils;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.locationUtils.requestUpdates("gps", true);
                this.locationUtils.requestUpdates("network", false);
                this.locationUtils.requestUpdates("passive", true);
                break;
        }
    }
}
