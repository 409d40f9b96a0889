/*
 * Holds fixed video settings (sound, autoplay, label text) made through the nested Builder.
 * Builder setters chain, and build copies the three values into the final fields of a new
 * instance. Defaults are sound off, autoplay off and a null label.
 */
package com.ak.torch.base.bean;

/**
 * 视频选项类
 *
 */
public class TorchVideoOption {

    private final String mLabelText;
    private final boolean mSound;
    private final boolean mAutoPlay;

    /**
     * Private, so instances come only from Builder.build; changing the builder afterwards does not
     * affect options already built.
     */
    private TorchVideoOption(Builder builder) {
        mSound = builder.mSound;
        mAutoPlay = builder.mAutoPlay;
        mLabelText = builder.mLabelText;
    }

    public String getLabel() {
        return mLabelText;
    }

    public boolean getSound() {
        return mSound;
    }

    public boolean isAutoPlay() {
        return mAutoPlay;
    }


    public static final class Builder {

        private boolean mSound = false;
        private boolean mAutoPlay = false;
        private String mLabelText;

        /**
         * Each call returns a new instance, so one builder can produce several snapshots.
         */
        public final TorchVideoOption build() {
            return new TorchVideoOption(this);
        }

        /**
         * 设置视频是否自动播放
         */
        public final Builder setAutoPlay(boolean autoPlay) {
            mAutoPlay = autoPlay;
            return this;
        }

        /**
         * 自定义Video标牌提示
         */
        public final Builder setLabelText(String labelText) {
            mLabelText = labelText;
            return this;
        }

        /**
         * 设置视频播放是否有声
         */
        public final Builder setSound(boolean sound) {
            mSound = sound;
            return this;
        }
    }
}
