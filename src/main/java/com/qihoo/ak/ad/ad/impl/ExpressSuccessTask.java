/*
 * Delivers express ad results to the owning ad's listener when dispatched.
 */
package com.qihoo.ak.ad.ad.impl;

import java.util.List;

final class ExpressSuccessTask implements Runnable {
    private List dataList;
    private ExpressAdImpl expressAd;

    ExpressSuccessTask(ExpressAdImpl expressAdImpl, List list) {
        expressAd = expressAdImpl;
        dataList = list;
    }

    @Override
    public final void run() {
        // The listener is read at run time, and when none is set the results are dropped.
        if (expressAd.mExpressAdListener != null) {
            expressAd.mExpressAdListener.onRequestSuccess(dataList);
        }
    }
}
