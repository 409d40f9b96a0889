package com.ak.torch.plaksdk.reward;

import java.util.concurrent.Callable;

/**
 * First step of a request, run on the UI thread: starts the ad source's init if it has not run.
 */
final class RewardInitTask implements Callable<Void> {

    private final RewardAdRequester requester;

    RewardInitTask(RewardAdRequester requester) {
        this.requester = requester;
    }

    @Override
    public Void call() {
        requester.initAdSource();
        return null;
    }
}
