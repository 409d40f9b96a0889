/*
 * The single callback object that ActivityLifecycleManager registers with the Application. Each
 * lifecycle method looks up the listener list stored under its event name in listenersByEvent. It
 * then walks that list with CollectionUtils.forEach, using a LifecycleNotifier bound to the
 * reporting Activity and the matching event. Filtering by Activity happens in the notifier, not
 * here. Saving instance state has no event and is ignored.
 */
package com.qihoo.ak.core;

import static com.qihoo.ak.core.ActivityLifecycleManager.listenersByEvent;
import static com.qihoo.ak.core.ActivityLifecycleManager.LifecycleEvent.LIFECYCLE_CREATE;
import static com.qihoo.ak.core.ActivityLifecycleManager.LifecycleEvent.LIFECYCLE_DESTROY;
import static com.qihoo.ak.core.ActivityLifecycleManager.LifecycleEvent.LIFECYCLE_PAUSE;
import static com.qihoo.ak.core.ActivityLifecycleManager.LifecycleEvent.LIFECYCLE_RESUME;
import static com.qihoo.ak.core.ActivityLifecycleManager.LifecycleEvent.LIFECYCLE_START;
import static com.qihoo.ak.core.ActivityLifecycleManager.LifecycleEvent.LIFECYCLE_STOP;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qihoo.ak.utils.CollectionUtils;

final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The lookup returns null when no listener has ever registered for this event, and that
        // null is passed straight to forEach.
        CollectionUtils.forEach(
                listenersByEvent.get(LIFECYCLE_CREATE.eventName),
                new LifecycleNotifier(activity, LIFECYCLE_CREATE));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        CollectionUtils.forEach(
                listenersByEvent.get(LIFECYCLE_START.eventName),
                new LifecycleNotifier(activity, LIFECYCLE_START));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CollectionUtils.forEach(
                listenersByEvent.get(LIFECYCLE_RESUME.eventName),
                new LifecycleNotifier(activity, LIFECYCLE_RESUME));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        CollectionUtils.forEach(
                listenersByEvent.get(LIFECYCLE_PAUSE.eventName),
                new LifecycleNotifier(activity, LIFECYCLE_PAUSE));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        CollectionUtils.forEach(
                listenersByEvent.get(LIFECYCLE_STOP.eventName),
                new LifecycleNotifier(activity, LIFECYCLE_STOP));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroy is delivered like the other events. Listeners stay registered afterwards, since
        // nothing here removes entries from listenersByEvent or activityRefs.
        CollectionUtils.forEach(
                listenersByEvent.get(LIFECYCLE_DESTROY.eventName),
                new LifecycleNotifier(activity, LIFECYCLE_DESTROY));
    }
}
