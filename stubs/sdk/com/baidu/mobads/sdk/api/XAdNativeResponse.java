/* Stand-in for the Baidu ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

import stubsdk.StubAd;

/** One feed ad: its word as the title, no pictures, not a download. */
public class XAdNativeResponse implements NativeResponse {

    public String getTitle() {
        return "Baidu ad";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public String getAdLogoUrl() {
        return null;
    }

    public String getBrandName() {
        return "Baidu";
    }

    public String getMarketingPendant() {
        return null;
    }

    public String getMarketingICONUrl() {
        return null;
    }

    public String getMarketingDesc() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getPublisher() {
        return null;
    }

    public String getAppPrivacyLink() {
        return null;
    }

    public String getAppPermissionLink() {
        return null;
    }

    public int getDownloadStatus() {
        return -1;
    }

    public void privacyClick() {
    }

    public void permissionClick() {
    }

    public void unionLogoClick() {
    }

    /** The view counts as shown at once, and a tap on it is the ad's click. */
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClick());
        StubAd.post(listener::onADExposed);
    }

    public void setAdPrivacyListener(AdDownloadWindowListener listener) {
    }
}
