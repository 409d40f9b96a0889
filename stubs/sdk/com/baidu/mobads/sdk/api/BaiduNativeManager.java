/* Stand-in for the Baidu ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stubsdk.StubAd;

public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    /**
     * onNoAd never fires in this stub; Baidu's SDK calls it when no ad fills the request.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StubAd.post(() -> {
            if (StubAd.noKey(adPlaceId)) {
                listener.onNativeFail(StubAd.NO_KEY, StubAd.NO_KEY_MSG);
            } else {
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse()));
            }
        });
    }
}
