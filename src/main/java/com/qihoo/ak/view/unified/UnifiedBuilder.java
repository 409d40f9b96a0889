/*
 * A fixed set of the host's views, filled through the nested Builder and read directly by
 * UnifiedViewBuilder within this package.
 */
package com.qihoo.ak.view.unified;

import android.view.View;

import com.qihoo.ak.view.AkMediaView;
import com.qihoo.ak.view.AkRootView;

/**
 * The host's views for one native ad: the SDK's root view around them, and the views the ad's
 * fields go into. Any of them but the root may be left out.
 */
public final class UnifiedBuilder {
    /**
     * UnifiedViewBuilder uses rootView without a null check, so it must be bound; any other field
     * left null is skipped there.
     */
    final AkRootView rootView;
    final View adSourceView;
    final View callToActionView;
    final View contentImgView;
    final View descView;
    final View iconView;
    final View titleView;
    /**
     * Typed as AkMediaView, a FrameLayout, so the video player can be added into it.
     */
    final AkMediaView mediaView;

    /**
     * Copies the Builder's current values; binding more views on the Builder afterwards does not
     * change a UnifiedBuilder already built.
     */
    private UnifiedBuilder(Builder builder) {
        rootView = builder.rootView;
        adSourceView = builder.adSourceView;
        callToActionView = builder.callToActionView;
        contentImgView = builder.contentImgView;
        descView = builder.descView;
        iconView = builder.iconView;
        titleView = builder.titleView;
        mediaView = builder.mediaView;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AkRootView rootView;
        private View adSourceView;
        private View callToActionView;
        private View contentImgView;
        private View descView;
        private View iconView;
        private View titleView;
        private AkMediaView mediaView;

        /**
         * Each bind call replaces any earlier view for its slot and returns the Builder for
         * chaining; passing null clears the slot.
         */
        public Builder bindRootView(AkRootView view) {
            rootView = view;
            return this;
        }

        public Builder bindAdSourceView(View view) {
            adSourceView = view;
            return this;
        }

        public Builder bindCallToActionView(View view) {
            callToActionView = view;
            return this;
        }

        public Builder bindContentImgView(View view) {
            contentImgView = view;
            return this;
        }

        public Builder bindDescView(View view) {
            descView = view;
            return this;
        }

        public Builder bindIconView(View view) {
            iconView = view;
            return this;
        }

        public Builder bindTitleView(View view) {
            titleView = view;
            return this;
        }

        public Builder bindMediaView(AkMediaView view) {
            mediaView = view;
            return this;
        }

        /**
         * Can be called more than once; each call gives a new UnifiedBuilder from the values bound
         * so far.
         */
        public UnifiedBuilder build() {
            return new UnifiedBuilder(this);
        }
    }
}
