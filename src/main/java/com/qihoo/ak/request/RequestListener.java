/*
 * Receives the request that finished, with either its ads or an error code and message.
 */
package com.qihoo.ak.request;

import java.util.List;

import com.qihoo.ak.ad.model.AdInfo;

/**
 * 广告请求回调
 *
 */
public interface RequestListener {
    void onRequestSucceed(Request request, List<AdInfo> adList);

    void onRequestFailed(Request request, int code, String message);
}
