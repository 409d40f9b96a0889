/*
 * Native ad adapter contract. It exposes the ad's app details, text, images, video flag, status
 * codes and JSON content, and it takes a Builder of host views through setBuilder. The nested
 * Builder only collects views, and the implementation reads them back through the Builder's
 * getters. Seven app-detail getters and getAdContent are declared non-null, while getTitle,
 * getDescription and the image getters carry no nullness annotation.
 */
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.core.services.adplaforms.base.IBaseAdAdapter;
import com.ak.torch.core.services.adplaforms.view.ITorchMediaView;
import com.ak.torch.core.services.adplaforms.view.ITorchRootView;

import java.util.List;

import org.json.JSONObject;

public interface IUnifiedAdapter extends IBaseAdAdapter<IUnifiedAdapter> {
    @NonNull
    String getAppName();

    @NonNull
    String getAppIconUrl();

    @NonNull
    String getAppVersion();

    @NonNull
    String getAppPublisher();

    @NonNull
    String getAppPackageName();

    @NonNull
    String getAppPermissionInfo();

    @NonNull
    String getAppPrivacyUrl();

    void setVideoOption(TorchVideoOption videoOption);

    String getTitle();

    String getDescription();

    String getContentImg();

    List<String> getImageList();

    int getImageWidth();

    int getImageHeight();

    String getButtonText();

    int getAppStatus();

    /**
     * Hands the adapter the Activity and the views gathered in a Builder. Calling build() first is
     * optional, because it returns the same object.
     */
    void setBuilder(Activity activity, Builder builder);

    boolean hasVideo();

    void onAdClose();

    void changeDownloadStatus();

    String getAdLogo();

    @NonNull
    JSONObject getAdContent();

    JSONObject getStrategyExt();

    int getShowMode();

    int getTemplateId();

    /**
     * Mutable holder for the host views. Its fields are package-private, each bind method
     * overwrites one field and returns this for chaining, and any view that is never bound stays
     * null.
     */
    class Builder {
        ITorchRootView rootView;
        View titleView;
        View descriptionView;
        ITorchMediaView mediaView;
        View imageView;
        View callToActionView;
        View adSourceView;
        View iconView;

        /**
         * Only the root view is required up front; every other view is set through a bind method.
         */
        public Builder(ITorchRootView rootView) {
            this.rootView = rootView;
        }

        public Builder bindAdSourceView(View view) {
            this.adSourceView = view;
            return this;
        }

        public Builder bindCallToActionView(View view) {
            this.callToActionView = view;
            return this;
        }

        public Builder bindDescriptionView(View view) {
            this.descriptionView = view;
            return this;
        }

        public Builder bindIconView(View view) {
            this.iconView = view;
            return this;
        }

        public Builder bindImageView(View view) {
            this.imageView = view;
            return this;
        }

        public Builder bindMediaView(ITorchMediaView view) {
            this.mediaView = view;
            return this;
        }

        public Builder bindTitleView(View view) {
            this.titleView = view;
            return this;
        }


        public View getAdSourceView() {
            return adSourceView;
        }

        public View getCallToActionView() {
            return callToActionView;
        }

        public View getDescriptionView() {
            return descriptionView;
        }

        public View getIconView() {
            return iconView;
        }

        public View getImageView() {
            return imageView;
        }

        public ITorchMediaView getMediaView() {
            return mediaView;
        }

        public ITorchRootView getRootView() {
            return rootView;
        }

        public View getTitleView() {
            return titleView;
        }

        /**
         * Returns this same instance without copying or validating it, so bind calls made later
         * still change an object already handed to setBuilder.
         */
        public Builder build() {
            return this;
        }

    }
}
