/*
 * Singleton that holds the current leave-app listener and hands each leave notification to a
 * dispatched task.
 */
package com.qihoo.ak.factory.leave;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;

public enum LeaveAppManager {

    INSTANCE;

    /**
     * Starts as a no-op, and the setter keeps the current listener when it is given null.
     */
    LeaveAppListener leaveListener = new NoOpLeaveListener();

    /**
     * 设置离开应用监听器。
     */
    public final void setLeaveAppListener(LeaveAppListener leaveAppListener) {
        if (leaveAppListener == null) {
            return;
        }
        Logger.debug("setLeaveAppListener");
        this.leaveListener = leaveAppListener;
    }

    /**
     * 通知 app 用户操作离开应用。
     */
    public final void notifyLeaveApp() {
        AppContext.runDispatched(new LeaveAppNotifyTask(this));
    }
}
