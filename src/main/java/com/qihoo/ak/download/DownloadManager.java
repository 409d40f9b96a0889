package com.qihoo.ak.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's HTTP exchanges on a small pool of worker threads.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void submit(BaseDownloader downloader) {
        executor.execute(downloader);
    }
}
