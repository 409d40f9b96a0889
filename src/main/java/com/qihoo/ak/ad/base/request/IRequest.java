package com.qihoo.ak.ad.base.request;

/**
 * Test-ad parameters of a load; they reach the request URL only in test mode.
 */
public interface IRequest {
    void setTestAdSize(String adSize);

    void setTestAdNum(int adNum);

    void setTestAdType(int adType);
}
