/*
 * Handles the two buttons of the host-supplied download dialog for one ad. Either button first
 * unregisters the SdkConfig dialog from the ad's download file path, undoing the registration made
 * before the dialog was shown. Cancel then reports the cancel. The download button starts the
 * download through ClickTracker and then reports the confirmation.
 */
package com.qihoo.ak.click;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.click.appstore.DownloadListenerRegistry;
import com.qihoo.ak.click.appstore.ClickTracker;
import com.qihoo.ak.click.dialog.AbstractDownloadDialogUi;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.report.AdEventReporter;
import com.qihoo.ak.utils.AdInfoUtils;

final class DialogClickListener implements AbstractDownloadDialogUi.ButtonClickListener {

    /**
     * The ad whose click opened the dialog; set once in the constructor.
     */
    private AdInfo adInfo;

    DialogClickListener(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final void onCancel() {
        DownloadListenerRegistry.getInstance().unregister(
                AdInfoUtils.getDownloadFilePath(adInfo), SdkConfig.INSTANCE.downloadDialogUi);
        AdEventReporter.reportDownloadCancel(adInfo);
    }

    @Override
    public final void onDownloadClick() {
        DownloadListenerRegistry.getInstance().unregister(
                AdInfoUtils.getDownloadFilePath(adInfo), SdkConfig.INSTANCE.downloadDialogUi);
        ClickTracker.getInstance().startDownload(adInfo);
        // As in the built-in dialog, the confirmation is reported after the download starts.
        AdEventReporter.reportDownloadConfirm(adInfo);
    }
}
