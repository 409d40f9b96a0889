/*
 * Abstract base for handlers driven by an activity's lifecycle. setValue pulls a typed value out
 * of ObjectCache by key and setActivity stores the host. Every callback defaults to doing nothing,
 * and onKeyEvent returns false unless a subclass overrides it.
 */
package com.qihoo.ak.ad.base.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.qihoo.ak.cache.ObjectCache;

/**
 * Activity 生命周期回调基类
 */
public abstract class ActivityEventHandler<T> implements LifecycleCallback {

    protected Activity activity;
    public T value;

    @Override
    public final void setValue(String key) {
        value = ObjectCache.fetch(key);
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onResume() {

    }


    @Override
    public void onDestroy() {

    }
}
