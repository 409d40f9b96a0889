/*
 * Chained setup of a splash's content: its ad, its event listener and, for a video, the playback
 * option and video listener; each setter returns the builder and none takes null.
 */
package com.qihoo.ak.view.splash.builder;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.listener.SplashEventListener;
import com.qihoo.ak.ad.listener.SplashVideoListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.info.AkVideoOption;

/**
 * The splash's content, an image or a video.
 */
public interface ContentBuilder {
    ContentBuilder setAdData(@NonNull AdInfo adData);

    ContentBuilder setEventListener(@NonNull SplashEventListener listener);

    ContentBuilder setVideoOption(@NonNull AkVideoOption option);

    ContentBuilder setVideoListener(@NonNull SplashVideoListener listener);
}
