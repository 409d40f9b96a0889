/*
 * Runnable that tells the manager's leaveListener the user has left the app.
 */
package com.qihoo.ak.factory.leave;

final class LeaveAppNotifyTask implements Runnable {
    private final LeaveAppManager manager;

    LeaveAppNotifyTask(LeaveAppManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.leaveListener.onLeavedApp();
    }
}
