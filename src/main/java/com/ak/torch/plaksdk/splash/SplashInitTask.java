package com.ak.torch.plaksdk.splash;

import java.util.concurrent.Callable;

/**
 * First step of a request, run on the UI thread: starts the ad source's init if it has not run.
 */
final class SplashInitTask implements Callable<Void> {

    private final SplashAdRequester requester;

    SplashInitTask(SplashAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public Void call() {
        requester.initAdSource();
        return null;
    }
}
