package com.ak.torch.base.event.observer;

/**
 * Receives what an AkObservable notifies.
 */
public interface AkObserver {

    /**
     * True to have this observer's updates run one at a time.
     */
    boolean getSync();

    void update(AkObservable observable, AkObserverObject obj);
}
