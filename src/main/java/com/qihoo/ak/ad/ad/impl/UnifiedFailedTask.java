/*
 * Runnable that passes a native ad load's failure code and message to the unified ad's listener,
 * which is read when it runs; if none is set then, nothing happens.
 */
package com.qihoo.ak.ad.ad.impl;

final class UnifiedFailedTask implements Runnable {
    private final UnifiedAdImpl unifiedAd;
    private final int code;
    private final String message;

    UnifiedFailedTask(UnifiedAdImpl unifiedAd, int code, String message) {
        this.unifiedAd = unifiedAd;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (unifiedAd.mUnifiedAdListener != null) {
            unifiedAd.mUnifiedAdListener.onRequestFailed(code, message);
        }
    }
}
