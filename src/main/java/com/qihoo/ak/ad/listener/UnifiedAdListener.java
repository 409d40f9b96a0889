package com.qihoo.ak.ad.listener;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.callback.IAdFailed;
import com.qihoo.ak.ad.response.UnifiedData;

import java.util.List;

/**
 * Result of a UnifiedAd load: a non-null list of UnifiedData, or a failure through IAdFailed.
 */
public interface UnifiedAdListener extends IAdFailed {
    void onRequestSuccess(@NonNull List<UnifiedData> list);
}
