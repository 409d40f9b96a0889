/*
 * Requests count native ads of an AdInfoType; the UnifiedData list or failure goes to the set
 * listener.
 */
package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.base.request.IRequest;
import com.qihoo.ak.ad.listener.UnifiedAdListener;
import com.qihoo.ak.info.AdInfoType;

public interface UnifiedAd extends IRequest {
    void setAdInfoType(AdInfoType adInfoType);

    void setAdLoadCallback(UnifiedAdListener listener);

    void loadAd(int count);
}
