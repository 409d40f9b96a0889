package com.qihoo.ak.view.video;

import android.view.KeyEvent;

import com.qihoo.ak.ad.base.lifecycle.ActivityEventHandler;
import com.qihoo.ak.utils.HashUtils;
import com.qihoo.ak.utils.PathUtils;
import com.qihoo.ak.video.listener.VideoPlayerListener;
import com.qihoo.ak.video.media.PlayerManager;
import com.qihoo.ak.video.player.AdVideoPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hosts a full-screen video ad inside an activity. The shared PlayerManager singleton follows this
 * activity's create, resume and destroy steps.
 */
public final class VideoAdView extends ActivityEventHandler<VideoAdHolder> {

    @Override
    public final void onCreate() {
        super.onCreate();

        PlayerManager.getInstance().create();
    }

    @Override
    public final void onResume() {
        super.onResume();

        PlayerManager.getInstance().resume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        PlayerManager.getInstance().release();
    }

    @Override
    public final void setupContent() {
        // Without holder data there is nothing to play, so the activity is closed at once.
        if (value == null) {
            activity.finish();
            return;
        }

        // The cache path is the video prefix plus a hash of the video URL, so the same URL maps to
        // the same file.
        videoView = new AdVideoPlayer(activity,
                PathUtils.getVideoPrefix() + HashUtils.md5(value.adData.extra.video),
                value.adData,
                value.position,
                videoListener);
        activity.setContentView(videoView);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Without holder data setupContent() built no videoView, so the key is not handled.
        return videoView != null && videoView.getController().handleBackKey(event);
    }

    //////////////////////////////////////////////////////////////////////////////////////

    protected final AtomicBoolean firstShow = new AtomicBoolean(true);
    AdVideoPlayer videoView;
    private int currentIndex = -1;

    private VideoPlayerListener videoListener = new VideoStatusListener(this);
}
