package com.ak.torch.plaksdk.interstitial;

import java.util.concurrent.Callable;

/**
 * First step of a request, run on the UI thread: starts the ad source's init if it has not run.
 */
final class InterstitialInitTask implements Callable<Void> {

    private final InterstitialAdRequester requester;

    InterstitialInitTask(InterstitialAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public Void call() {
        requester.initAdSource();
        return null;
    }
}
