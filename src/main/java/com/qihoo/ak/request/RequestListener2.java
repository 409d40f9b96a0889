package com.qihoo.ak.request;

import java.util.List;

import com.qihoo.ak.ad.model.AdInfo;

/**
 * 广告请求回调
 *
 */
public interface RequestListener2 {
    void onRequestSucceed(Request2 request, List<AdInfo> adList);

    void onRequestFailed(Request2 request, int code, String message);
}
