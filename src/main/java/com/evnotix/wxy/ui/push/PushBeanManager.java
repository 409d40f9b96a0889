/*
 * Holds at most one waiting jump target in a process-wide singleton. setPushManager replaces any
 * earlier target, and the reader clears it after taking it. It is a plain field with no locking.
 */
package com.evnotix.wxy.ui.push;

import com.evnotix.wxy.model.PublicIntent;

/**
 * Holds the one jump target waiting for the main screen.
 */
public class PushBeanManager {
    private static final PushBeanManager instance = new PushBeanManager();
    private PublicIntent pushManager;

    public static PushBeanManager getInstance() {
        return instance;
    }

    public PublicIntent getPushManager() {
        return pushManager;
    }

    public void setPushManager(String title, String content, String skipType) {
        PublicIntent target = new PublicIntent();
        target.title = title;
        target.content = content;
        // parseInt throws NumberFormatException on null or non-numeric text: "5" gives 5, but ""
        // fails and leaves the earlier target in place.
        target.skip_type = Integer.parseInt(skipType);
        pushManager = target;
    }

    public void clearPushManager() {
        pushManager = null;
    }
}
