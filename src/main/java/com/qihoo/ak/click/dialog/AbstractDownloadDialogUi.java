package com.qihoo.ak.click.dialog;

import com.qihoo.ak.ad.listener.AkDownloadListener;

/**
 * A host's own download confirmation dialog (AkConfig.Builder.setDownloadDialogUi). The SDK fills
 * in the app's details, then calls show(); the host reports the user's answer through the button
 * listener and hears of the download's progress as an AkDownloadListener.
 */
public abstract class AbstractDownloadDialogUi implements AkDownloadListener {
    protected ButtonClickListener buttonClickListener;
    protected String appName;
    protected String logo;
    protected String appVersion;
    protected String appPermission;
    protected String appPublisher;
    protected String privacyAgreement;
    protected int appStatus;

    public void setButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The app's icon URL.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * URL of the page listing the app's permissions.
     */
    public void setAppPermission(String appPermission) {
        this.appPermission = appPermission;
    }

    public void setAppPublisher(String appPublisher) {
        this.appPublisher = appPublisher;
    }

    /**
     * URL of the app's privacy policy.
     */
    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    /**
     * An AkDownloadStatus value.
     */
    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public abstract void show();

    public interface ButtonClickListener {
        void onCancel();

        void onDownloadClick();
    }
}
