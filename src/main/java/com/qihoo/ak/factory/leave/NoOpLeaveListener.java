/*
 * Listener that ignores leave-app events; LeaveAppManager uses it until another is set.
 */
package com.qihoo.ak.factory.leave;

public final class NoOpLeaveListener implements LeaveAppListener {

    public NoOpLeaveListener() {
    }

    @Override
    public final void onLeavedApp() {
    }
}
