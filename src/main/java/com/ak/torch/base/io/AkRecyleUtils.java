/*
 * Releases resources without throwing, skipping null arguments.
 */
package com.ak.torch.base.io;

import java.io.Closeable;
import java.util.Map;

/**
 * Quiet release of streams and maps; nulls are skipped.
 */
public class AkRecyleUtils {

    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Any Throwable is swallowed, so one failing close never stops the remaining
                    // ones from closing.
                    closeable.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void clear(Map map) {
        if (map != null) {
            map.clear();
        }
    }
}
