/*
 * Passes Activity lifecycle callbacks on to listeners that are each bound to a single Activity.
 * initialize finds the Application from the given context and registers one LifecycleCallbacks
 * instance, once. registerListener stores weak references to a listener under each event name in
 * listenersByEvent and records its Activity in activityRefs. LifecycleCallbacks looks up the list
 * for each event, and LifecycleNotifier delivers only when the callback's Activity is the one
 * recorded for that listener. Registrations made before initialize are kept, but nothing is
 * delivered until initialize succeeds.
 */
package com.qihoo.ak.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class ActivityLifecycleManager {

    /**
     * Keyed weakly by listener. The value is the Activity the listener is bound to, and
     * LifecycleNotifier compares it by identity.
     */
    static WeakHashMap<LifecycleListener, Activity> activityRefs = new WeakHashMap<>();
    /**
     * Maps an event name to its listeners, held weakly so a listener with no other strong holder
     * can be collected.
     */
    static HashMap<String, List<WeakReference<LifecycleListener>>> listenersByEvent = new HashMap<>();
    private static Application application;
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();
    /**
     * Set only after the callbacks are registered. A context from which no Application can be
     * found leaves it false, so a later call can try again.
     */
    private static boolean initialized = false;

    public synchronized static void initialize(Context context) {
        if (initialized) return;
        if (context instanceof Activity) {
            application = ((Activity) context).getApplication();
        } else if (context instanceof Application) {
            application = (Application) context;
        } else {
            // A context that is not a ContextWrapper, or a wrapper with no Activity underneath,
            // ends the method without registering anything.
            Activity activity = context instanceof ContextWrapper ? findActivity((ContextWrapper) context) : null;
            if (activity != null) {
                application = activity.getApplication();
            } else {
                return;
            }
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        initialized = true;
    }

    // Unwraps base contexts until an Activity is found.
    private static Activity findActivity(ContextWrapper cw) {
        while (true) {
            if (cw instanceof Activity) {
                return (Activity) cw;
            }
            // The loop ends at the first base context that is not itself a ContextWrapper and
            // returns null. For example, a wrapper around an Activity returns that Activity on the
            // second pass.
            if (cw.getBaseContext() instanceof ContextWrapper) {
                cw = (ContextWrapper) cw.getBaseContext();
                continue;
            }
            return null;
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static void registerListener(
            Activity activity,
            LifecycleListener listener,
            LifecycleEvent... events) {
        // Null events are skipped. Registering the same listener twice for one event adds a second
        // entry, and an empty events array still records the activity.
        for (LifecycleEvent event : events) {
            if (event == null) continue;
            List<WeakReference<LifecycleListener>> listeners =
                    listenersByEvent.get(event.eventName);
            if (listeners == null) {
                listeners = new ArrayList<>();
                listenersByEvent.put(event.eventName, listeners);
            }
            listeners.add(new WeakReference<>(listener));
        }
        // A later registration of the same listener replaces its Activity, so from then on events
        // match only the newest one.
        activityRefs.put(listener, activity);
    }

    public enum LifecycleEvent {
        LIFECYCLE_CREATE("lifecycle_create", 0),
        LIFECYCLE_START("lifecycle_start", 1),
        LIFECYCLE_RESUME("lifecycle_resume", 2),
        LIFECYCLE_PAUSE("lifecycle_pause", 3),
        LIFECYCLE_STOP("lifecycle_stop", 4),
        LIFECYCLE_DESTROY("lifecycle_destroy", 5);

        final String eventName;
        private final int index;

        LifecycleEvent(String eventName, int index) {
            this.eventName = eventName;
            this.index = index;
        }

        public static LifecycleEvent[] copyValues() {
            return values().clone();
        }
    }

    public interface LifecycleListener {
        void onLifecycleChanged(Activity activity, LifecycleEvent event);
    }
}
