/*
 * Requests template ads of a set size; the list or failure goes to the setAdLoadCallback listener.
 */
package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.base.request.IRequest;
import com.qihoo.ak.ad.listener.ExpressAdListener;
import com.qihoo.ak.info.ExpressAdSize;

public interface ExpressAd extends IRequest {
    void setAdSize(ExpressAdSize adSize);

    void setAdLoadCallback(ExpressAdListener listener);

    void loadAd(int count);
}
