package com.qihoo.ak.view.express;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.ak.utils.DimensUtils;
import com.qihoo.ak.video.player.OptionVideoPlayer;

/**
 * Express template of a video ad (show type 13): the video plays in the template, on its own or
 * after show() as the video option says, and stops with release().
 */
public final class RewardAdView extends TemplateView {
    private OptionVideoPlayer player;

    public RewardAdView(Activity activity) {
        super(activity);
    }

    @Override
    View media() {
        player = new OptionVideoPlayer(getContext(), adInfo.extra.video, videoOption);
        player.setVideoListener(videoListener);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = adInfo.extra.width > 0 ? width * adInfo.extra.height / adInfo.extra.width : DimensUtils.dp(180);
        player.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return player;
    }

    @Override
    public void show() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.releasePlayer();
        }
    }
}
