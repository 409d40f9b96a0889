package com.ak.torch.strategy;

import com.ak.torch.base.bean.Strategy;
import com.ak.torch.core.services.adplaforms.base.IAdRequester;

/**
 * A position's result: status 1 with the winning ad and its space, or 0 with the error message.
 */
public final class AdResult<T> {
    private final int status;
    private final CpmAd<T> spaceResult;
    private final String errorMsg;
    private final IAdRequester requester;
    private final Strategy.PlSpace space;

    /**
     * @param mode the finish sign the result was picked under
     */
    public AdResult(int status, CpmAd<T> spaceResult, String errorMsg, int mode, IAdRequester requester,
                    Strategy.PlSpace space) {
        this.status = status;
        this.spaceResult = spaceResult;
        this.errorMsg = errorMsg;
        this.requester = requester;
        this.space = space;
    }

    public int getStatus() {
        return status;
    }

    public CpmAd<T> getSpaceResult() {
        return spaceResult;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public IAdRequester getRequester() {
        return requester;
    }

    public Strategy.PlSpace getSpace() {
        return space;
    }
}
