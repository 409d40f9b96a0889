/*
 * Plain data holder that carries a video ad, its play position, its options and its listeners from
 * the caller to the video activity handler; position defaults to -1.
 */
package com.qihoo.ak.view.video;

import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.RewardEventListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.info.AkVideoOption;

/**
 * 用于框架和外部传递数据用的数据类
 */
public final class VideoAdHolder {
    public int position = -1;
    public AkDownloadListener downloadListener;
    public AkVideoListener videoListener;
    public RewardEventListener rewardListener;
    public AkVideoOption videoOption;
    public AdInfo adData;
}
