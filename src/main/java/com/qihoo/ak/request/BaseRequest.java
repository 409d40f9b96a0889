/*
 * Supplies the shared request pipeline and the failure-result factories. createRequest calls the
 * subclass's getUrl and buildBody once each, logs the body, and applies the subclass timeouts;
 * subclasses can then extend the returned config. The static helpers build LinkResult values for
 * the usual failure cases, each with null data.
 */
package com.qihoo.ak.request;

import java.util.List;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.constants.LinkResult;
import com.qihoo.ak.download.DownloaderConfig;
import com.qihoo.ak.log.Logger;

/**
 * 默认请求的实现
 *
 */
public abstract class BaseRequest implements Request {

    protected static LinkResult<List<AdInfo>> jsonError(int code) {
        final LinkResult<List<AdInfo>> result = new LinkResult<>();
        result.kind = LinkResult.LinkKind.FAILURE;
        // Every failure factory sets kind to FAILURE before filling, because fillResult never sets
        // kind itself.
        return fillResult(result, code, "JSON解析错误", null);
    }

    protected static LinkResult<List<AdInfo>> failure(int code, String message) {
        final LinkResult<List<AdInfo>> result = new LinkResult<>();
        result.kind = LinkResult.LinkKind.FAILURE;
        return fillResult(result, code, message, null);
    }

    /**
     * Overwrites code, message and data on the given result and returns that same object.
     */
    protected static LinkResult<List<AdInfo>> fillResult(LinkResult<List<AdInfo>> result, int code, String message, List<AdInfo> data) {
        result.code = code;
        result.message = message;
        result.data = data;
        return result;
    }

    protected static LinkResult<List<AdInfo>> emptyAds(int code) {
        final LinkResult<List<AdInfo>> result = new LinkResult<>();
        result.kind = LinkResult.LinkKind.FAILURE;
        return fillResult(result, code, "广告数据为空", null);
    }

    protected static LinkResult<List<AdInfo>> decryptFailure(Throwable error) {
        final LinkResult<List<AdInfo>> result = new LinkResult<>();
        result.kind = LinkResult.LinkKind.FAILURE;
        // The message embeds the throwable's message, which reads "decrypt failed: null" when the
        // throwable has none.
        return fillResult(result, AdErrorCode.REQUEST_SUCCESS_BUT_DECRYPT_FAILURE.getCode(), "decrypt failed: " + error.getMessage(), null);
    }

    public abstract byte[] buildBody();

    public abstract int getReadTimeout();

    public abstract int getConnectTimeout();

    @Override
    public DownloaderConfig createRequest() {
        DownloaderConfig config = new DownloaderConfig(getUrl(), buildBody());
        // Requires a non-null body; AdRequest.buildBody guarantees this by returning an empty
        // array on failure.
        Logger.devDebug(new String(config.getBody()));

        config.setReadTimeout(getReadTimeout());
        config.setConnectTimeout(getConnectTimeout());
        return config;
    }
}
