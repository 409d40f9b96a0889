/*
 * Turns events from the ad video player into reward and video callbacks on VideoAdView's holder,
 * and adds show and click reporting. Readiness fires the reward listener's onAdShow and a show
 * report. Close maps to onAdClose and completion to onReward. Clicks are dispatched and reported
 * before the reward listener hears of them, and status codes map to video listener calls. Every
 * callback reads owner.value, so it relies on setupContent having found holder data.
 */
package com.qihoo.ak.view.video;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.Nullable;

import com.qihoo.ak.click.ClickDispatcher;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.video.listener.VideoPlayerListener;

final class VideoStatusListener implements VideoPlayerListener {

    VideoStatusListener(VideoAdView hostView) {
        owner = hostView;
    }

    @Override
    public final void onReady() {
        if (owner.value.rewardListener != null) {
            owner.value.rewardListener.onAdShow(owner.videoView);
        }
        // firstShow belongs to VideoAdView, so only the first onReady for that view reports true
        // and later ones report false.
        if (owner.firstShow.compareAndSet(true, false)) {
            AdEventReporter.reportShow(owner.value.adData, true);
        } else {
            AdEventReporter.reportShow(owner.value.adData, false);
        }
    }

    @Override
    public final void onClose() {
        if (owner.value.rewardListener != null) {
            owner.value.rewardListener.onAdClose(owner.videoView);
        }
    }

    @Override
    public final void onComplete() {
        if (owner.value.rewardListener != null) {
            owner.value.rewardListener.onReward();
        }
    }

    @Override
    public final void onAdClick(@Nullable View adView, @Nullable Point point) {
        // Dispatch and reporting run whether or not a reward listener is set, and before it is
        // notified.
        ClickDispatcher.dispatchClick(owner.value.adData);
        if (point != null) {
            AdEventReporter.reportClick(owner.value.adData, point.x, point.y);
        } else {
            AdEventReporter.reportClick(owner.value.adData, -999, -999);
        }
        if (owner.value.rewardListener != null) {
            owner.value.rewardListener.onAdClick(adView);
        }
    }

    @Override
    public final void onStatusChanged(final int status, int value) {
        Logger.error("video status : " + status);
        if (owner.value.videoListener != null) {
            // 视频播放状态码: 80 加载, 81 开始, 82 暂停, 83 继续, 84 退出, 85 完成
            switch (status) {
                case 81:
                    owner.value.videoListener.onVideoStart(value);
                    break;
                case 82:
                    owner.value.videoListener.onVideoPaused(value);
                    break;
                case 83:
                    owner.value.videoListener.onVideoContinue(value);
                    break;
                case 85:

                    owner.value.videoListener.onVideoCompleted(value);
                    break;
                case 84:

                    // An exit reaches the listener as onVideoError with code 1 and message exit;
                    // it has no separate callback.
                    owner.value.videoListener.onVideoError(1, "exit");
                    break;
                case 80:
                    owner.value.videoListener.onVideoLoad();
                    break;
                // Codes outside 80 to 85 are ignored, and no status is forwarded while
                // videoListener is null.
                default:
                    break;
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////

    private VideoAdView owner;
}
