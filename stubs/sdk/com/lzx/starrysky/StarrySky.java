/* Stand-in for the StarrySky audio player, which no registry serves: it takes its setup. */
package com.lzx.starrysky;

import android.app.Application;

public class StarrySky {

    public static StarrySky init(Application application) {
        return new StarrySky();
    }

    public StarrySky setDebug(boolean debug) {
        return this;
    }

    public StarrySky connService(boolean connect) {
        return this;
    }

    public StarrySky setNotificationSwitch(boolean on) {
        return this;
    }

    public StarrySky setOpenCache(boolean open) {
        return this;
    }

    public StarrySky setCacheDestFileDir(String dir) {
        return this;
    }

    public void apply() {
    }
}
