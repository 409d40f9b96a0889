/*
 * Runs one request. execute builds the config and submits a downloader to the shared
 * DownloadManager with this task as its callback. The callbacks then parse the response or map the
 * error and report to the optional listener. With no listener, every outcome is silently dropped.
 */
package com.qihoo.ak.request;

import java.util.List;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.constants.LinkResult;
import com.qihoo.ak.download.BaseDownloader;
import com.qihoo.ak.download.DefaultDownloader;
import com.qihoo.ak.download.DownloadCallback;
import com.qihoo.ak.download.DownloadManager;
import com.qihoo.ak.download.DownloaderConfig;

public final class RequestTask implements DownloadCallback {

	private Request request;
	private RequestListener listener;

	public RequestTask(Request request, RequestListener requestListener) {
		this.request = request;
		this.listener = requestListener;
	}

	public final void execute() {
		DownloaderConfig config = request.createRequest();
		// AdRequest returns null when encryption fails, so that case is reported here as a request
		// error without any network call.
		if(config == null){
			if(listener != null){
				listener.onRequestFailed(request, AdErrorCode.REQUEST_ERROR.getCode(), "requestProperty is null");
			}
		} else {
			BaseDownloader downloader = new DefaultDownloader(config);
			downloader.setCallback(this);
			DownloadManager.getInstance().submit(downloader);
		}
	}
	@Override
	public void onHttpError(int stateCode) {
		if (listener == null) {
			return;
		}
		// The HTTP status is added to the base code; for example, a 404 yields REQUEST_ERROR's
		// code plus 404.
		listener.onRequestFailed(request, AdErrorCode.REQUEST_ERROR.getCode()+stateCode, "http request stateCode:" + stateCode);
	}

	@Override
	public void onSuccess(byte[] response) {
		if (listener == null) {
			return;
		}
		// The response is parsed only when a listener exists, and the raw JSON in ParseResult is
		// not passed on.
		LinkResult<List<AdInfo>> result = request.parseResponse(response).result;
		if (result.kind == LinkResult.LinkKind.SUCCESS) {
			listener.onRequestSucceed(request, result.data);
		} else {
			listener.onRequestFailed(request, result.code, result.message);
		}
	}

	@Override
	public void onFailure(Throwable e, String responseMessage) {
		if (listener == null) {
			return;
		}
		// The throwable itself is not forwarded; only the response message reaches the listener.
		listener.onRequestFailed(request, AdErrorCode.REQUEST_ERROR.getCode(), responseMessage);
	}
}
