/*
 * Result of an ExpressAd load: a non-null list of ExpressData, or a failure through IAdFailed.
 */
package com.qihoo.ak.ad.listener;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.callback.IAdFailed;
import com.qihoo.ak.ad.response.ExpressData;

import java.util.List;

public interface ExpressAdListener extends IAdFailed {
    void onRequestSuccess(@NonNull List<ExpressData> list);
}
