/*
 * Accepts only regular files, so a listing through this filter skips its subfolders.
 */
package com.ak.torch.scheduled;

import java.io.File;
import java.io.FileFilter;

/**
 * The pre-downloaded files, not their folders.
 */
final class PreDownloadFileFilter implements FileFilter {

    PreDownloadFileFilter(CacheCleanTask task) {
    }

    @Override
    public boolean accept(File file) {
        // isFile is false both for directories and for paths that have already been deleted.
        return file.isFile();
    }
}
