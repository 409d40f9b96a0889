/*
 * Routes Android activity lifecycle events to registered callbacks. start resolves the Application
 * from any context and installs one lifecycle listener, and that listener sends every event
 * through notify. Callbacks registered without an activity are held strongly and hear every state
 * of every activity. Callbacks registered with an activity are held weakly in per-state lists and
 * hear only the chosen states of that one activity, which is looked up in a weak map keyed by the
 * callback. The maps and lists are static, and only start takes a lock.
 */
package com.ak.torch.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class ActivityLifecycleManager {

    /**
     * Set by start from the activity or context it is given; null until start succeeds.
     */
    private static Application mApplication;
    /**
     * Callbacks told of every state of every activity.
     */
    private static final List<LifecycleChangedCallback> mCallbacks = new ArrayList<>();
    private static final Object LOCK = new Object();

    /**
     * Becomes true only once the lifecycle listener is installed, so a failed start can be tried
     * again.
     */
    private static boolean isStart = false;
    /**
     * Keys are weak, so an entry vanishes once its callback is collected; notify drops any
     * per-state registration whose callback has no entry here.
     */
    private static final WeakHashMap<LifecycleChangedCallback, Activity> mActivityMapper = new WeakHashMap<>();//callback对应Activity的map
    /**
     * Keyed by LifecycleState.state(); each list holds weak references in registration order.
     */
    private static final HashMap<String, List<WeakReference<LifecycleChangedCallback>>> mLifecycleMapper = new HashMap<>();//生命周期对应callback的map

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Unwraps a chain of ContextWrapper objects until it meets an Activity or Application, so a
     * ContextThemeWrapper around an activity gives that activity. A null input, or a chain that
     * ends in a plain Context, gives null.
     */
    public static Context getContextFromContext(Context cxt) {
        Context context = cxt;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            }
            if (context instanceof Application) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Installed once by start; every event except saving instance state is forwarded to notify.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityLifecycleManager.notify(activity, LifecycleState.LIFECYCLE_CREATE);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityLifecycleManager.notify(activity, LifecycleState.LIFECYCLE_START);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityLifecycleManager.notify(activity, LifecycleState.LIFECYCLE_RESUME);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityLifecycleManager.notify(activity, LifecycleState.LIFECYCLE_PAUSE);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityLifecycleManager.notify(activity, LifecycleState.LIFECYCLE_STOP);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityLifecycleManager.notify(activity, LifecycleState.LIFECYCLE_DESTROY);
        }
    };

    /**
     * 回调事件
     *
     * @param activity
     * @param state
     */
    static void notify(Activity activity, LifecycleState state) {
        // Null slots are callbacks removed by unregisterCallback, which nulls entries instead of
        // removing them. A copy is walked, so a callback may register another while it is told.
        for (LifecycleChangedCallback call : new ArrayList<>(mCallbacks)) {
            if (call != null) {
                call.onLifecycleChanged(activity, state);
            }
        }
        // Per-state callbacks run after all global ones.
        List<WeakReference<LifecycleChangedCallback>> list = mLifecycleMapper.get(state.state());
        if (list == null || list.size() == 0) {
            return;
        }
        // A copy is walked so that stale references can be removed from the live list during the
        // loop.
        List<WeakReference<LifecycleChangedCallback>> instances = new ArrayList<>(list);
        for (int i = 0; i < instances.size(); i++) {
            WeakReference<LifecycleChangedCallback> instance = instances.get(i);
            if (instance == null) {
                continue;
            }
            LifecycleChangedCallback call = instance.get();
            if (call == null) {
                // The callback was collected, so its reference is dropped from this state's list
                // only.
                list.remove(instance);
                continue;
            }
            // A missing activity means the callback was unregistered or its map entry was
            // collected.
            Activity ac = mActivityMapper.get(call);

            if (ac == null) {
                list.remove(instance);
            } else {
                // Compared by identity, so a callback registered for one activity ignores the same
                // state in every other activity.
                if (activity == ac) {
                    call.onLifecycleChanged(activity, state);
                }
            }
        }
    }

    /**
     * Returns without starting or registering when no state is given, and skips null states. Each
     * state gets its own weak reference, so listing a state twice makes the callback run twice for
     * it. The callback is held only weakly, so the caller must keep it reachable.
     */
    public static void registerCallback(Activity activity, LifecycleChangedCallback call, LifecycleState... states) {
        if (states == null || states.length == 0) {
            return;
        }
        if (!isStart) {
            ActivityLifecycleManager.start(activity);
        }
        for (LifecycleState state : states) {
            if (state != null) {
                List<WeakReference<LifecycleChangedCallback>> list = mLifecycleMapper.get(state.state());
                if (list == null) {
                    list = new ArrayList<>();
                    mLifecycleMapper.put(state.state(), list);
                }
                list.add(new WeakReference<>(call));
            }
        }
        // Replaces any earlier activity, so registering the same callback again with activity B
        // moves all its earlier state registrations to B as well.
        mActivityMapper.put(call, activity);
    }

    /**
     * Does not start the manager, so these callbacks hear nothing until start has run; adding the
     * same callback twice makes it run twice per event.
     */
    public static void registerCallback(LifecycleChangedCallback call) {
        mCallbacks.add(call);
    }

    /**
     * An activity gives its Application, an Application is used as is, and any other context is
     * first unwrapped through getContextFromContext.
     */
    public static synchronized void start(Context context) {
        synchronized (LOCK) {
            if (ActivityLifecycleManager.isStart) {
                return;
            }
            if (context instanceof Activity) {
                mApplication = ((Activity) context).getApplication();
            } else if (context instanceof Application) {
                mApplication = (Application) context;
            } else {
                Context cxt = getContextFromContext(context);
                // An unresolvable context leaves isStart false, so a later call with a better
                // context can still start.
                if (cxt == null) {
                    return;
                }
                if (cxt instanceof Activity) {
                    mApplication = ((Activity) cxt).getApplication();
                } else if (cxt instanceof Application) {
                    mApplication = (Application) cxt;
                } else {
                    return;
                }
            }
            mApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            ActivityLifecycleManager.isStart = true;
        }
    }

    /**
     * In each state list, only the first matching reference is cleared. The callback's activity is
     * let go at once, so a duplicate registration in the same list is not called either. Cleared
     * references are removed the next time that state is notified.
     */
    public static void unregisterCallback(LifecycleChangedCallback call) {
        if (call == null) {
            return;
        }
        mActivityMapper.remove(call);
        // Every occurrence is nulled in place, not just the first, so the list keeps its length.
        for (int i = 0; i < mCallbacks.size(); i++) {
            LifecycleChangedCallback cb = mCallbacks.get(i);
            if (cb == call) {
                mCallbacks.set(i, null);
            }
        }
        for (List<WeakReference<LifecycleChangedCallback>> list : mLifecycleMapper.values()) {
            if (list == null || list.size() == 0) {
                continue;
            }
            List<WeakReference<LifecycleChangedCallback>> instances = new ArrayList<>(list);
            for (WeakReference<LifecycleChangedCallback> instance : instances) {
                if (null == instance) {
                    continue;
                }
                LifecycleChangedCallback cb = instance.get();
                if (cb == null) {
                    continue;
                }
                if (call == cb) {
                    instance.clear();
                    break;
                }
            }
        }
    }

    /**
     * The state string is the key into mLifecycleMapper; code is not read in this file.
     */
    public enum LifecycleState {
        /**
         * Activity生命周期
         */
        LIFECYCLE_CREATE("lifecycle_create", 0),
        LIFECYCLE_START("lifecycle_start", 1),
        LIFECYCLE_RESUME("lifecycle_resume", 2),
        LIFECYCLE_PAUSE("lifecycle_pause", 3),
        LIFECYCLE_STOP("lifecycle_stop", 4),
        LIFECYCLE_DESTROY("lifecycle_destroy", 5);

        private final int code;
        private final String state;

        LifecycleState(String state, int code) {
            this.state = state;
            this.code = code;
        }

        public final int code() {
            return code;
        }

        public final String state() {
            return state;
        }
    }

    /**
     * Called synchronously from notify, with global callbacks told before per-state ones.
     */
    public interface LifecycleChangedCallback {
        public void onLifecycleChanged(Activity activity, LifecycleState state);
    }
}
