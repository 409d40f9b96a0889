/*
 * Caches the latest battery broadcast values so they can be read through getters. The private
 * constructor runs once, through getInstance. It registers this object with AkReceiverCenter as an
 * observer tagged with the battery-changed action, and adds an intent filter for that action.
 * Afterwards, update receives each delivered intent and copies four integer extras into the
 * fields. Until the first matching intent arrives, every getter returns -1.
 */
package com.ak.torch.base.util;

import android.content.Intent;
import android.content.IntentFilter;

import com.ak.torch.base.event.observer.AkObservable;
import com.ak.torch.base.event.observer.AkObserver;
import com.ak.torch.base.event.observer.AkObserverObject;
import com.ak.torch.base.event.receiver.AkReceiverCenter;
import com.ak.torch.base.log.AkLogUtils;
import com.lucan.ajtools.annotations.AJDebug;

/**
 * @description 依赖于AkReceiverCenter
 */
public class AkBattery implements AkObserver {
    private static AkBattery mInstance;
    /**
     * Each of these four fields holds -1 before any update, and also after an update whose intent
     * lacks the matching extra, since -1 is the default passed to getIntExtra.
     */
    private int battery_level = -1;
    private int battery_plugged = -1;
    private int battery_voltage = -1;
    private int battery_temperature = -1;

    @AJDebug
    private AkBattery() {
        AkReceiverCenter.getInstance().addObserverTags(this, Intent.ACTION_BATTERY_CHANGED);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The long argument works out to 3,600,000 ms, which is one hour.
        AkReceiverCenter.getInstance().addAction(intentFilter, 1000L * 60 * 60);
    }

    public static AkBattery getInstance() {
        // Creates the single instance on the first call, so the constructor's registration happens
        // only then.
        if (mInstance == null) {
            mInstance = new AkBattery();
        }
        return mInstance;
    }

    public int getBattery_level() {
        return battery_level;
    }

    public int getBattery_plugged() {
        return battery_plugged;
    }

    public int getBattery_temperature() {
        return battery_temperature;
    }

    public int getBattery_voltage() {
        return battery_voltage;
    }

    @Override
    public boolean getSync() {
        return true;
    }

    @Override
    public void update(AkObservable observable, AkObserverObject akobj) {
        Intent intent = (Intent) akobj.obj;
        // Ignores an empty payload or an intent with any other action, leaving the previous values
        // in place.
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        try {
            this.battery_level = intent.getIntExtra("level", -1);
            this.battery_plugged = intent.getIntExtra("plugged", -1);
            this.battery_voltage = intent.getIntExtra("voltage", -1);
            this.battery_temperature = intent.getIntExtra("temperature", -1);
        } catch (Throwable th) {
            AkLogUtils.dev(th);
        }
    }
}
