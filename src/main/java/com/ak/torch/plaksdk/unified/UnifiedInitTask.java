package com.ak.torch.plaksdk.unified;

import java.util.concurrent.Callable;

/**
 * First step of a request, run on the UI thread: starts the ad source's init if it has not run.
 */
final class UnifiedInitTask implements Callable<Void> {

    private final UnifiedAdRequester requester;

    UnifiedInitTask(UnifiedAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public Void call() {
        requester.initAdSource();
        return null;
    }
}
