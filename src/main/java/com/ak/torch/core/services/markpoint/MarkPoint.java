/*
 * Builds one tracking record. Each add method returns a MarkPoint, so calls can be chained, and
 * send finishes the record.
 */
package com.ak.torch.core.services.markpoint;

import android.graphics.Point;
import android.view.View;

/**
 * One tracking mark: built up, then sent.
 */
public interface MarkPoint {
    /**
     * down and up are the two touch points of the click on view.
     */
    MarkPoint addClick(View view, Point down, Point up);

    MarkPoint addRequestEvent(int reqType, int reqNum, int resNum, int status, int errCode, String errMsg,
                              long costTime, String loaderId);

    MarkPoint addTorchRequestEvent(int strategyType, long strategyCost, int status, int errCode, String errMsg,
                                   long costTime);

    MarkPoint addDislikeLevel(int dislikeLevel);

    MarkPoint addInstalled(int status);

    MarkPoint addErrorMsg(int errCode, String errMsg);

    /**
     * Call after the add calls that the record needs.
     */
    void send();
}
