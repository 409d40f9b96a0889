package com.ak.torch.plaksdk.express;

import java.util.concurrent.Callable;

/**
 * First step of a request, run on the UI thread: starts the ad source's init if it has not run.
 */
final class ExpressInitTask implements Callable<Void> {

    private final ExpressAdRequester requester;

    ExpressInitTask(ExpressAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public Void call() {
        requester.initAdSource();
        return null;
    }
}
