/*
 * Holds one download's settings and progress record as mutable fields set through chained setters,
 * each of which returns the same object. DownloadRequest's builder fills one of these and
 * DownloadRequest reads it. DownloadRunnable builds the completed file's path from getDirectory
 * plus getFileName, and reports getPackageName on install. Nothing is checked on set: every field
 * starts at 0 or null and keeps whatever value it is given.
 */
package com.qihoo.ak.utils.download.model;

import android.app.Activity;

import com.qihoo.ak.ad.listener.AkDownloadListener;

/**
 * One download: what it fetches to where, its state (an AkDownloadStatus value) and its sizes and
 * times. The listener and the activity live only in memory; the rest is stored.
 */
public final class DownloadInfo {
    /**
     * Zero until set; here it is only stored and printed.
     */
    private int notificationId;
    private String url;
    private String downloadKey;
    private String directory;
    private String fileName;
    private String packageName;
    private String extra;
    private String md5;
    /**
     * Stored as given; no check keeps it within the AkDownloadStatus values.
     */
    private int status;
    private long totalSize;
    private long createTime;
    private long completeTime;
    private AkDownloadListener listener;
    private Activity activity;

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Every setter returns this, so calls chain, e.g. new DownloadInfo().setUrl(u).setFileName(f).
     */
    public DownloadInfo setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DownloadInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public DownloadInfo setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
        return this;
    }

    /**
     * Ends with a separator: the file name follows directly.
     */
    public String getDirectory() {
        return directory;
    }

    public DownloadInfo setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public DownloadInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public DownloadInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public DownloadInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public DownloadInfo setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public DownloadInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public DownloadInfo setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public DownloadInfo setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public DownloadInfo setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
        return this;
    }

    public AkDownloadListener getListener() {
        return listener;
    }

    public DownloadInfo setListener(AkDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public DownloadInfo setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public String toString() {
        // The path is plain concatenation, so the directory needs its trailing separator. With id
        // 7, key "k", url "u", directory "/d/", name "a.apk", status 5 and size 1024, this prints
        // DownloadInfo{7, k, u -> /d/a.apk, status 5, 1024 bytes}. Null fields print as "null".
        return "DownloadInfo{" + notificationId + ", " + downloadKey + ", " + url + " -> " + directory + fileName
                + ", status " + status + ", " + totalSize + " bytes}";
    }
}
