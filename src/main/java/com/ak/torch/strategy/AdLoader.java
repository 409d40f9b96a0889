package com.ak.torch.strategy;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.Strategy;

import java.util.ArrayList;

/**
 * Requests the spaces of one strategy position and reports the position's result once.
 */
public abstract class AdLoader<T> {
    protected final ArrayList<Strategy.PlSpace> spaces;
    protected final int position;
    /**
     * Null once the result has been reported.
     */
    protected AdRequestCallback<T> callback;
    protected boolean requested;
    protected final StringBuilder errorMsg = new StringBuilder();

    public AdLoader(ArrayList<Strategy.PlSpace> spaces, int position) {
        this.spaces = spaces;
        this.position = position;
    }

    public void requestAd(ReqInfo reqInfo, AdRequestCallback<T> callback) {
        this.callback = callback;
        requested = true;
    }

    public final void load(ReqInfo reqInfo, AdRequestCallback<T> callback) {
        requestAd(reqInfo, callback);
    }

    /**
     * The strategy's time is up: the position reports what it holds and stops.
     */
    public void cancel() {
        getResult();
    }

    public abstract void getResult();
}
