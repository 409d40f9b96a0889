/*
 * Gives a read-only view of the download settings a caller fills in through
 * DownloadRequestBuilder. The builder writes into one DownloadInfo, build wraps that same object,
 * and the request's getters read straight through to it. Status, sizes and times are not exposed.
 */
package com.qihoo.ak.utils.download.model;

import android.app.Activity;

import com.qihoo.ak.ad.listener.AkDownloadListener;

/**
 * What DownloadManager.startDownload is asked to fetch; built with DownloadRequestBuilder.
 */
public final class DownloadRequest {
    /**
     * Shared with the builder that made it, not a copy.
     */
    private final DownloadInfo values;

    /**
     * Private, so the builder's build is the only way to make a request.
     */
    private DownloadRequest(DownloadInfo values) {
        this.values = values;
    }

    public String getUrl() {
        return values.getUrl();
    }

    public int getNotificationId() {
        return values.getNotificationId();
    }

    public String getDownloadKey() {
        return values.getDownloadKey();
    }

    public String getDirectory() {
        return values.getDirectory();
    }

    public String getFileName() {
        return values.getFileName();
    }

    public String getPackageName() {
        return values.getPackageName();
    }

    public String getExtra() {
        return values.getExtra();
    }

    public String getMd5() {
        return values.getMd5();
    }

    public AkDownloadListener getListener() {
        return values.getListener();
    }

    public Activity getActivity() {
        return values.getActivity();
    }

    public static final class DownloadRequestBuilder {
        /**
         * Created once per builder; every setter writes here.
         */
        private final DownloadInfo values = new DownloadInfo();

        public DownloadRequestBuilder setUrl(String url) {
            values.setUrl(url);
            return this;
        }

        public DownloadRequestBuilder setNotificationId(int notificationId) {
            values.setNotificationId(notificationId);
            return this;
        }

        public DownloadRequestBuilder setDownloadKey(String downloadKey) {
            values.setDownloadKey(downloadKey);
            return this;
        }

        public DownloadRequestBuilder setDirectory(String directory) {
            values.setDirectory(directory);
            return this;
        }

        public DownloadRequestBuilder setFileName(String fileName) {
            values.setFileName(fileName);
            return this;
        }

        public DownloadRequestBuilder setPackageName(String packageName) {
            values.setPackageName(packageName);
            return this;
        }

        public DownloadRequestBuilder setExtra(String extra) {
            values.setExtra(extra);
            return this;
        }

        public DownloadRequestBuilder setMd5(String md5) {
            values.setMd5(md5);
            return this;
        }

        public DownloadRequestBuilder setListener(AkDownloadListener listener) {
            values.setListener(listener);
            return this;
        }

        public DownloadRequestBuilder setActivity(Activity activity) {
            values.setActivity(activity);
            return this;
        }

        /**
         * The values object is handed over as is. Setter calls made on the builder after build
         * therefore still change the built request, and two build calls give requests that share
         * one DownloadInfo.
         */
        public DownloadRequest build() {
            return new DownloadRequest(values);
        }
    }
}
