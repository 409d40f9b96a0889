/*
 * Describes one request for AkHttpBase: a fixed url and body, plus retries and connect and read
 * timeouts of ten seconds each.
 */
package com.ak.torch.base.net;

/**
 * Where and what a request sends, with its retries and timeouts (ms).
 */
public class AkBaseRequestProperty {
    final String url;
    final String body;
    /**
     * With the default of 1, AkHttpBase makes up to two attempts: the first and one retry.
     */
    int retryCount = 1;
    int connectTimeout = 10000;
    int readTimeout = 10000;

    public AkBaseRequestProperty(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
