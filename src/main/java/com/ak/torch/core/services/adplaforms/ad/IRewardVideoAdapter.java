/*
 * Reward-video adapter contract. The caller attaches an AkRewardListener, uses isReady to check
 * whether the ad is loaded, and calls onAdShow with an Activity to display it.
 */
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.listener.AkRewardListener;

public interface IRewardVideoAdapter extends IBaseAdAdapter<IRewardVideoAdapter> {

    //设置激励接口 暴露给sdk使用者调用的
    void setRewardAdListener(@NonNull AkRewardListener rewardListener);

    //用于sdk使用者主动调用查询model加载情况
    boolean isReady();

    //用于sdk使用者主动调用展示激励视频
    void onAdShow(Activity activity);
}
