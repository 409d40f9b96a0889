/*
 * Orders files by last-modified time, newest first.
 */
package com.ak.torch.scheduled;

import java.io.File;
import java.util.Comparator;

/**
 * Newest first.
 */
final class PreCacheFileComparator implements Comparator<File> {

    PreCacheFileComparator(CacheCleanTask task) {
    }

    @Override
    public int compare(File a, File b) {
        // The arguments are swapped so the larger timestamp sorts first, and Long.compare avoids
        // the overflow that subtracting two times could cause.
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
