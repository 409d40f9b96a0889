/*
 * Builds and starts the middle part of the splash ad, choosing an image view or a video view from
 * the ad's show type. The setters store ad data, event and video settings. show then adds a
 * container to the root view, creates the matching SplashContent and hands it listeners, ad data
 * and the container; start later tells it to display. Content state events go to
 * SplashStateForwarder, which reports shows and relays them to the listener passed to show.
 * SplashAdBuilder supplies that listener as a SplashProgressForwarder.
 */
package com.qihoo.ak.view.splash;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.qihoo.ak.ad.base.view.SplashContent;
import com.qihoo.ak.ad.listener.SplashEventListener;
import com.qihoo.ak.ad.listener.SplashVideoListener;
import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.view.AkRootView;
import com.qihoo.ak.view.splash.builder.ContentBuilder;
import com.qihoo.ak.view.splash.content.SplashImageContent;
import com.qihoo.ak.view.splash.content.SplashVideoContent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashContentManager implements ContentBuilder {

    public SplashContentManager(@NonNull AkRootView rootView) {
        mRootView = rootView;
    }

    @Override
    public final ContentBuilder setAdData(@NonNull AdInfo adData) {
        this.mAdData = adData;
        return this;
    }

    @Override
    public final ContentBuilder setEventListener(@NonNull SplashEventListener eventListener) {
        this.mEventListener = eventListener;
        return this;
    }

    @Override
    public final ContentBuilder setVideoOption(@NonNull AkVideoOption videoOption) {
        mVideoOption = videoOption;
        return this;
    }

    @Override
    public final ContentBuilder setVideoListener(@NonNull SplashVideoListener videoListener) {
        mVideoListener = videoListener;
        return this;
    }

    /**
     * 构建内容布局, 包括广告大图(视频)或其他内容
     */
    public final void show(SplashStateListener listener) {
        mStateListener = listener;

        final RelativeLayout container = new RelativeLayout(mRootView.getContext());
        // The id lets RelativeLayout rules refer to this container; SplashBannerBuilder places its
        // strip below the root view's first child by its id.
        container.setId(container.hashCode());

        mRootView.addView(container, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // 根据广告数据类型, 展示不同的内容(10: 大图, 13: 视频)
        switch (AdInfoUtils.getShowType(mAdData)) {
            case 10:
                mAdContentView = new SplashImageContent(mRootView.getContext());
                Logger.debug("大图开屏");
                break;
            case 13:
                SplashVideoContent videoContent = new SplashVideoContent(mRootView.getContext());
                // Video options and the video listener must be set before show, because they are
                // passed to the video content only here.
                videoContent.setVideoOption(mVideoOption);
                videoContent.setVideoListener(mVideoListener);

                mAdContentView = videoContent;
                Logger.debug("视频开屏");
                break;
        }

        // Any other show type leaves mAdContentView null. The event listener then gets onAdClose
        // with a null view, nothing else is wired, and start does nothing.
        if (mAdContentView == null) {
            if (mEventListener != null) {
                mEventListener.onAdClose(null);
            }
            return;
        }

        mAdContentView.setEventListener(mEventListener);
        mAdContentView.setClickListener(mClickListener);
        mAdContentView.setSplashConfig(mAdData);
        // The content reports state to the forwarder rather than to mStateListener, so each
        // progress event is both relayed and reported as a show.
        mAdContentView.setStateListener(mStateForwarder);
        mAdContentView.setContainer(container);
    }

    /**
     * Does nothing before show, or when show found no content for the show type.
     */
    public final void start() {
        // 内容视图显示广告(加载图片或视频等)
        if (mAdContentView != null) {
            mAdContentView.show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////

    protected final AtomicBoolean firstShow = new AtomicBoolean(true);
    AkRootView mRootView;
    private SplashContent mAdContentView;

    AdInfo mAdData;
    SplashEventListener mEventListener;
    SplashStateListener mStateListener;
    private AkVideoOption mVideoOption;
    private SplashVideoListener mVideoListener;

    /**
     * Both listeners are created with this instance and read the manager's fields when an event
     * fires, so they see values set after construction.
     */
    private View.OnClickListener mClickListener = new SplashClickListener(this);
    private SplashStateListener mStateForwarder = new SplashStateForwarder(this);

    ///////////////////////////////////////////////////////////////////////////////////

    /**
     * 广告开屏内容展示状态监听器
     */
    public interface SplashStateListener {
        /**
         * SplashProgressForwarder uses the onProgress value as the countdown's total duration and
         * passes the onClose position to the countdown tick.
         */
        void onProgress(int progress);

        void onClose(int playPosition);
    }
}
