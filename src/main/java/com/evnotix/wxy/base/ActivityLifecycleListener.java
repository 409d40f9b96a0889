/*
 * Records each activity when it is created and removes it when it is destroyed, leaving a list in
 * creation order. onLowMemory and onTrimMemory are not lifecycle callbacks, so the owner must
 * forward them. They use the oldest activity still alive as the context for Glide.
 */
package com.evnotix.wxy.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities and passes the system's memory warnings on to the image
 * cache while one of them is alive.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Kept in creation order, so index 0 is the oldest activity that is still alive.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added on creation, so the list also holds activities that have not started yet.
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    public void onLowMemory() {
        // With no activity alive there is no context to hand to Glide, so the warning is dropped.
        if (!activities.isEmpty()) {
            Glide.get(activities.get(0)).clearMemory();
        }
    }

    public void onTrimMemory(int level) {
        // The system's trim level is passed on to Glide unchanged.
        if (!activities.isEmpty()) {
            Glide.get(activities.get(0)).trimMemory(level);
        }
    }
}
