/*
 * Receives the outcome of one space's request: on success the ad, its raw ecpm and the requester
 * that produced it; on failure the space's request info, an error code and a message.
 */
package com.ak.torch.strategy.request;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.Strategy;
import com.ak.torch.core.services.adplaforms.base.IAdRequester;

/**
 * The answer of one space's request.
 */
public interface AdResultListener<T> {
    void onAdSpaceRequestSuccess(Strategy.PlSpace space, T ad, int cpm, IAdRequester requester);

    void onRequestFailed(Strategy.PlSpace space, ReqInfo reqInfo, int code, String msg);
}
