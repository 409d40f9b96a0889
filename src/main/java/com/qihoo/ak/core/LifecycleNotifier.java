/*
 * Per-event callback for CollectionUtils.forEach. It treats each item it receives as a
 * LifecycleListener and calls onLifecycleChanged only if activityRefs binds that listener to the
 * same Activity instance that produced the event.
 */
package com.qihoo.ak.core;

import android.app.Activity;

import com.qihoo.ak.core.ActivityLifecycleManager.LifecycleEvent;
import com.qihoo.ak.core.ActivityLifecycleManager.LifecycleListener;
import com.qihoo.ak.utils.CollectionUtils;

final class LifecycleNotifier implements CollectionUtils.ItemCallback {

    private Activity activity;
    private LifecycleEvent event;

    LifecycleNotifier(Activity activity, LifecycleEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void notifyListener(Object item) {
        LifecycleListener listener = (LifecycleListener) item;
        Activity strongRef = ActivityLifecycleManager.activityRefs.get(listener);
        // The comparison is by identity, so a listener bound to one Activity ignores events from
        // every other Activity, even another instance of the same class. A listener missing from
        // activityRefs is skipped.
        if (strongRef != null && activity == strongRef) {
            listener.onLifecycleChanged(activity, event);
        }
    }
}
