package com.ak.torch.scheduled;

import java.io.File;
import java.util.Comparator;

/**
 * Newest first, so that the newest pre-downloaded files are the ones kept.
 */
final class PreDownloadFileComparator implements Comparator<File> {

    PreDownloadFileComparator(CacheCleanTask task) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
