package com.qihoo.ak.download;

/**
 * A BaseDownloader with the default hooks: the whole answer is handed on.
 */
public final class DefaultDownloader extends BaseDownloader {
    public DefaultDownloader(DownloaderConfig config) {
        super(config);
    }
}
