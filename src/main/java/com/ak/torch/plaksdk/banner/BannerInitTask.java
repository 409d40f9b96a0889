package com.ak.torch.plaksdk.banner;

import java.util.concurrent.Callable;

/**
 * First step of a request, run on the UI thread: starts the ad source's init if it has not run.
 */
final class BannerInitTask implements Callable<Void> {

    private final BannerAdRequester requester;

    BannerInitTask(BannerAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public Void call() {
        requester.initAdSource();
        return null;
    }
}
