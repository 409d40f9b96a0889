/*
 * Requests a reward ad for an orientation; its data or failure goes to the set listener.
 */
package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.base.request.IRequest;
import com.qihoo.ak.ad.listener.RewardAdListener;

public interface RewardAd extends IRequest {
    void setOrientation(int orientation);

    void setAdLoadCallback(RewardAdListener listener);

    void loadAd();
}
