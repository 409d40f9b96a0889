/*
 * Accepts only regular files whose names end in .log. The collector passed to the constructor is
 * not kept.
 */
package com.ak.torch.report;

import java.io.File;
import java.io.FileFilter;

/**
 * The crash logs that CrashHandler writes.
 */
final class CrashLogFilter implements FileFilter {

    CrashLogFilter(CrashLogCollector collector) {
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".log");
    }
}
