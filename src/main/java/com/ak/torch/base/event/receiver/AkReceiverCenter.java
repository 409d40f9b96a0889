/*
 * A singleton that registers one shared BroadcastReceiver for chosen intent actions and forwards
 * each accepted broadcast to its observers. The argument is an AkObserverObject built from the
 * intent and its action. Each action has an interval and a next-allowed time. onReceive drops a
 * broadcast that arrives before that time. Otherwise it moves the time forward, sets the changed
 * flag and runs the notification on a background task. addAction fills both maps and registers the
 * receiver for the filter.
 */
package com.ak.torch.base.event.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.event.observer.AkObservable;
import com.ak.torch.base.event.observer.AkObserverObject;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.base.PriorityCallable;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.util.AkTimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 必须手动addAction以控制频率
 */
public class AkReceiverCenter extends AkObservable {
    class QHReceiver extends BroadcastReceiver {
        private QHReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                if (intent != null) {
                    String action = intent.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        // The stored value is the earliest time the next broadcast of this action
                        // is accepted. Example: interval 5000 and a broadcast at T store T + 5000,
                        // so one at T + 3000 is dropped. With interval -1 the value is one ms
                        // before the accepted broadcast, so every later one passes.
                        if (AkTimeUtils.getCurrentTimeMillis() > updateHistoryMap.get(action)) {
                            // Without the changed flag the inherited notify delivers nothing.
                            setChanged();
                            updateHistoryMap.put(action, AkTimeUtils.getCurrentTimeMillis() + updateIntervalMap.get(action));
                            // Since the one-argument notify never posts to the main thread,
                            // observers are updated on the thread that runs this task.
                            Task.callInBackground(new PriorityCallable("onreceiver", 1) {
                                @Override
                                public Void call() {
                                    String action = intent.getAction();
                                    notifyQHObservers(new AkObserverObject(intent, action));
                                    return null;
                                }
                            });
                        }
                    }
                }
            } catch (Throwable e) {
                AkLogUtils.dev(e);
            }
        }
    }

    private AkReceiverCenter() {
        // The receiver is static and created once, then registered for every added filter.
        if (mReceiver == null) {
            mReceiver = new QHReceiver();
        }

        updateIntervalMap = new HashMap<>();
        updateHistoryMap = new HashMap<>();

        // Connectivity changes and package installs are watched from construction. The package
        // filter needs the "package" data scheme to match ACTION_PACKAGE_ADDED intents, which
        // carry a package URI.
        addAction(INTENT_ACTION_NET_CHANGE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        addAction(intentFilter, -1);
    }

    public static AkReceiverCenter getInstance() {
        // Double-checked locking over the volatile field builds at most one instance.
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = new AkReceiverCenter();
                }
            }
        }
        return mInstance;
    }

    public static String INTENT_ACTION_NET_CHANGE = ConnectivityManager.CONNECTIVITY_ACTION;

    private static volatile AkReceiverCenter mInstance;
    private static QHReceiver mReceiver;
    private static final Object LOCK = new Object();
    private Map<String, Long> updateIntervalMap;
    private Map<String, Long> updateHistoryMap;

    /**
     * 添加action，同一action两次广播间隔小于设定的时间间隔则只触发一次。默认间隔为-1，即不限制
     */
    public void addAction(String action) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(action);
        addAction(mFilter, -1);
    }

    public void addAction(IntentFilter intentFilter, long updateInterval) {
        // Only the filter's first action is keyed, so any other actions in the filter get no
        // interval or time entry.
        updateIntervalMap.put(intentFilter.getAction(0), updateInterval);
        // Seeding with the current time means a broadcast must arrive after registration to be
        // accepted.
        updateHistoryMap.put(intentFilter.getAction(0), AkTimeUtils.getCurrentTimeMillis());
        ApplicationHelper.registerReceiver(mReceiver, intentFilter);
    }
}
