/*
 * Keeps a set of observers, each with an optional tag list, and delivers notifications only after
 * setChanged has marked the observable changed. notifyQHObservers clears that flag, copies the
 * registry under the object's lock and walks the copy. An observer gets the call if its tag list
 * is empty or holds the argument's tag. callUpdate checks the live registry again before calling,
 * and may post the call to the main looper instead of running it on the calling thread. Tag lists
 * change only inside synchronized(this) blocks, while removing a single observer goes straight to
 * the concurrent map.
 */
package com.ak.torch.base.event.observer;

import android.os.Looper;

import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.io.AkRecyleUtils;
import com.ak.torch.base.log.AkLogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可作为全部的Receiver通知基类
 * 可通过参数控制更新时是否在主线程
 */
public class AkObservable {

    /**
     * Maps each observer to its tags; an empty list means it receives every notification.
     */
    ConcurrentHashMap<AkObserver, List<Object>> QHObservers = new ConcurrentHashMap<>();
    /**
     * Set by setChanged and cleared by the next notify; a notify while it is false delivers
     * nothing.
     */
    boolean changed = false;

    public void addObserverTags(AkObserver akObserver, Object... tags) {
        if (akObserver == null || tags == null) {
            throw new NullPointerException("QHObserver == null || tags == null");
        }
        //必须addQHObserver先被执行
        addQHObserver(akObserver);
        synchronized (this) {
            if (QHObservers.containsKey(akObserver)) {
                List<Object> attrs = QHObservers.get(akObserver);
                for (Object tag : tags) {
                    // Skips tags already present, so repeated calls keep one copy of each tag.
                    if (!attrs.contains(tag))
                        attrs.add(tag);
                }
            }
        }
    }

    public void addQHObserver(AkObserver akObserver) {
        Objects.requireNonNull(akObserver, "QHObserver == null");

        synchronized (this) {
            // Re-adding a registered observer keeps its existing tag list.
            if (!QHObservers.containsKey(akObserver)) {
                QHObservers.put(akObserver, new ArrayList<Object>());
            }
        }
    }

    protected void clearChanged() {
        changed = false;
    }

    public int countQHObservers() {
        return QHObservers.size();
    }

    public void deleteObserverTags(AkObserver akObserver, Object[] tags) {
        if (akObserver == null || tags == null) {
            throw new NullPointerException("QHObserver == null || tags == null");
        }

        synchronized (this) {
            if (QHObservers.containsKey(akObserver)) {
                List<Object> attrs = QHObservers.get(akObserver);
                for (Object tag : tags) {
                    // Removing every tag of an observer turns it into a receive-all observer, the
                    // same as the one-argument form below.
                    attrs.remove(tag);
                }
            }
        }
    }

    public void deleteObserverTags(AkObserver akObserver) {
        Objects.requireNonNull(akObserver, "QHObserver == null");
        synchronized (this) {
            if (QHObservers.containsKey(akObserver)) {
                //清空tags后将接收所有通知
                QHObservers.get(akObserver).clear();
            }
        }
    }

    public void deleteQHObserver(AkObserver akobserver) {
        if (akobserver != null) {
            // Not synchronized; a notification already walking its copy still skips this observer,
            // because callUpdate re-checks the live map.
            QHObservers.remove(akobserver);
        } else {
            AkLogUtils.debug("AkObservable deleteQHObserver(akObserver),akObserver can not be null");
        }
    }

    public synchronized void deleteQHObservers() {
        QHObservers.clear();
    }

    public boolean hasChanged() {
        return changed;
    }

    public void notifyQHObservers() {
        notifyQHObservers(null);
    }

    protected void setChanged() {
        changed = true;
    }

    public void notifyQHObservers(AkObserverObject argument) {
        // Passes true only when already on the main thread, where callUpdate then calls directly,
        // so this form runs observers on the calling thread.
        notifyQHObservers(argument, Looper.myLooper() == Looper.getMainLooper());
    }

    public void notifyQHObservers(AkObserverObject argument, boolean updateOnMainThread) {
        try {
            ConcurrentHashMap<AkObserver, List<Object>> arrLocal = null;
            synchronized (this) {
                if (hasChanged()) {
                    // The flag is cleared before delivery, so a setChanged made during callbacks
                    // stays set for the next notify.
                    clearChanged();
                    if (QHObservers != null && !QHObservers.isEmpty()) {
                        arrLocal = new ConcurrentHashMap<>();
                        // The copy lets observers be added or removed during delivery without
                        // disturbing the loop.
                        arrLocal.putAll(QHObservers);
                    }
                }
                // Delivery happens while still holding this object's lock, so add, tag and clear
                // calls from other threads wait until it ends.
                if (arrLocal != null && !arrLocal.isEmpty()) {
                    Iterator<Map.Entry<AkObserver, List<Object>>> iter = arrLocal.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<AkObserver, List<Object>> entry = iter.next();
                        //tags未设置，则接收所有广播
                        if (entry.getValue().size() == 0) {
                            callUpdate(entry.getKey(), argument, updateOnMainThread);
                        } else if (argument != null && entry.getValue().contains(argument.tag)) {
                            // A notify without argument has no tag, so only untagged observers get it.
                            callUpdate(entry.getKey(), argument, updateOnMainThread);
                        }
                    }
                }

                AkRecyleUtils.clear(arrLocal);
            }
        } catch (Throwable e) {
            // Any throwable raised here is logged, including one from an update run on this
            // thread, and it ends the loop for the remaining observers.
            AkLogUtils.dev(e);
        }
    }

    /**
     * 回调前再次确认该QHObserver仍在注册中
     */
    private void callUpdate(AkObserver akObserver, AkObserverObject argument, boolean updateOnMainThread) {

        // For sync observers, the membership check and the call happen under the observer's own
        // monitor. When the call is handed to the main thread, only the posting is covered.
        if (akObserver.getSync()) {
            synchronized (akObserver) {
                //通知期间可能已被移除，这里重新判断
                if (QHObservers.containsKey(akObserver)) {
                    // The call is posted only when main-thread delivery is requested and the
                    // current thread is another one; the posted call does not re-check membership
                    // when it runs.
                    if (updateOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                        ApplicationHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                akObserver.update(AkObservable.this, argument);
                            }
                        });
                    } else
                        akObserver.update(AkObservable.this, argument);
                }
            }
        } else {
            //通知期间可能已被移除，需要再次判断
            if (QHObservers.containsKey(akObserver)) {
                if (updateOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                    ApplicationHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            akObserver.update(AkObservable.this, argument);
                        }
                    });

                } else
                    //在当前线程直接回调
                    akObserver.update(AkObservable.this, argument);
            }
        }
    }
}
