package com.qihoo.ak.utils.download;

final class DownloadConfig {
    /**
     * Downloads running at once.
     */
    static final int THREAD_COUNT = 2;
    /**
     * Ending of a file still being downloaded.
     */
    static final String TEMP_FILE_SUFFIX = ".tmp";
    /**
     * Progress, in percent, between two progress events.
     */
    static final int PROGRESS_STEP = 5;
}
