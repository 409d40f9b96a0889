/*
 * Accepts only regular files, so a listing through this filter skips folders.
 */
package com.ak.torch.scheduled;

import java.io.File;
import java.io.FileFilter;

/**
 * The pre-cached files, not their folders.
 */
final class PreCacheFileFilter implements FileFilter {

    PreCacheFileFilter(CacheCleanTask task) {
    }

    @Override
    public boolean accept(File file) {
        // isFile is false for directories and also for paths that no longer exist.
        return file.isFile();
    }
}
