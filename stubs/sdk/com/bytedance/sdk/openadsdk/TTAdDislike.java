/* Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: see stubsdk.StubAd. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
