package com.qihoo.ak.ad.listener;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.callback.IAdFailed;

/**
 * A reward load's result is a RewardData.
 */
public interface RewardAdListener extends IAdFailed {
    void onRequestSuccess(@NonNull Object rewardData);
}
