/*
 * Callbacks for a reward video ad: the ad is shown or closed, the reward is granted, the video
 * status changes along with a position, progress updates, and clicks arrive with optional press
 * and release points.
 */
package com.ak.torch.core.services.adplaforms.listener;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.Nullable;

import com.ak.torch.core.services.adplaforms.base.IDcListener;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AkRewardListener extends IDcListener {

    /**
     * VideoStatus declares no members and uses CLASS retention. It marks the stageCode int for
     * tooling, but it cannot be read through reflection at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    @Documented
    @interface VideoStatus {
    }

    //广告展示成功
    void onAdShowed(@Nullable View view);

    ///广告关闭
    void onAdClosed();

    //给用户发送奖励
    void onReward();

    //广告视频状态改变事件
    void onVideoChanged(@Nullable View view, @VideoStatus int stageCode,int videoPosition);

    //广告进度更新
    void updateVideoProgress(int progress);

    //广告点击事件
    void onAdClick(@Nullable View view, @Nullable Point clickDownPoint,@Nullable Point clickUpPoint);

}
