/* Stand-in for the Huawei HMS ads SDK, which no registry serves: see stubsdk.StubAd. */
package com.huawei.hms.ads.nativead;

/** What a native ad's media view shows: here, the ad's word. */
public class MediaContent {
    final String word;

    MediaContent(String word) {
        this.word = word;
    }
}
