/*
 * Events of a shown reward ad, the caching of its video, and its reward.
 */
package com.qihoo.ak.ad.listener;

import androidx.annotation.NonNull;

public interface RewardEventListener extends AkEventListener {
    void onAdCachedSuccess();

    void onAdCachedFailed(int code, @NonNull String message);

    void onReward();
}
