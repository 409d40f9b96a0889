/*
 * Requests a position's spaces strictly one at a time, starting from index 0. Each failure adds
 * its plId, code and message to errorMsg and moves on to the next space. The first success, the
 * last failure or a timeout through getResult ends the position. All entry points are synchronized
 * because requester callbacks and the timeout can arrive on different threads. They share next and
 * callback, and finish clears callback so that the result is reported only once.
 */
package com.ak.torch.strategy;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.Strategy;
import com.ak.torch.core.services.adplaforms.base.IAdRequester;
import com.ak.torch.strategy.request.AdResultListener;
import com.ak.torch.strategy.request.SpaceRequester;

import java.util.ArrayList;

/**
 * Requests a position's spaces one after another, in strategy order; the first ad wins.
 */
public final class SerialAdLoader<T> extends AdLoader<T> implements AdResultListener<T> {
    private ReqInfo reqInfo;
    /**
     * Index of the next space to request. It grows by one with each request and never goes back.
     */
    private int next;

    public SerialAdLoader(ArrayList<Strategy.PlSpace> spaces, int position) {
        super(spaces, position);
    }

    @Override
    public synchronized void requestAd(ReqInfo reqInfo, AdRequestCallback<T> callback) {
        // A repeated call is ignored, so the chain of space requests is started only once.
        if (requested) {
            return;
        }
        super.requestAd(reqInfo, callback);
        this.reqInfo = reqInfo;
        // Requests space 0 first, which needs the list to hold at least one space.
        new SpaceRequester().request(spaces.get(next++), reqInfo, this);
    }

    @Override
    public synchronized void onAdSpaceRequestSuccess(Strategy.PlSpace space, T ad, int cpm, IAdRequester requester) {
        // The price is the raw cpm times the space's discount, truncated to an int. For example,
        // cpm 100 with discount 0.85 gives 85.
        finish(new AdResult<>(1, new CpmAd<>((int) (cpm * space.discount), ad), "", 1, requester, space));
    }

    @Override
    public synchronized void onRequestFailed(Strategy.PlSpace space, ReqInfo info, int code, String msg) {
        errorMsg.append("plId:").append(space.plId).append(",errorCode:").append(code)
                .append(",errorMsg:").append(msg).append(",");
        // A null callback means the position has already ended, for example by timeout, so no
        // further space is requested after that.
        if (callback != null && next < spaces.size()) {
            new SpaceRequester().request(spaces.get(next++), reqInfo, this);
        } else {
            // The last space has failed, so the result is status 0 with every accumulated failure
            // message.
            finish(new AdResult<T>(0, null, errorMsg.toString(), 1, null, space));
        }
    }

    @Override
    public synchronized void getResult() {
        // On timeout the failures so far get "time out" appended, and the result is tied to the
        // first space.
        finish(new AdResult<T>(0, null, errorMsg + "time out", 1, null, spaces.get(0)));
    }

    private void finish(AdResult<T> result) {
        // The callback is taken and cleared before it is called, so any later finish finds null
        // and only cancels an ad that arrives late.
        AdRequestCallback<T> resultCallback = callback;
        callback = null;
        if (resultCallback != null) {
            resultCallback.onResult(result);
        } else if (result.getRequester() != null) {
            // An ad that comes after the position has ended is not used.
            result.getRequester().cancel();
        }
    }
}
