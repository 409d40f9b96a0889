/*
 * Runnable that hands the loaded native ads' list to the unified ad's listener, which is read when
 * the task runs; with none set, the list is dropped.
 */
package com.qihoo.ak.ad.ad.impl;

import java.util.List;

final class UnifiedSuccessTask implements Runnable {
    private final UnifiedAdImpl unifiedAd;
    private final List dataList;

    UnifiedSuccessTask(UnifiedAdImpl unifiedAd, List list) {
        this.unifiedAd = unifiedAd;
        this.dataList = list;
    }

    @Override
    public void run() {
        if (unifiedAd.mUnifiedAdListener != null) {
            unifiedAd.mUnifiedAdListener.onRequestSuccess(dataList);
        }
    }
}
