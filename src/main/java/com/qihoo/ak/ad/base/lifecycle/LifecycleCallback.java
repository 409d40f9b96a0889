package com.qihoo.ak.ad.base.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * What a screen the SDK shows in its own activity gets from that activity: its data by key, the
 * activity, and the activity's lifecycle and key events. setupContent builds the content.
 */
public interface LifecycleCallback {
    void setValue(String key);

    void setActivity(Activity activity);

    void onCreate();

    void setupContent();

    void onNewIntent(Intent intent);

    boolean onKeyEvent(KeyEvent event);

    void onResume();

    void onDestroy();
}
