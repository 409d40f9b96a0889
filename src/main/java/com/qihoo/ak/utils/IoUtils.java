/*
 * Closes streams and other resources without letting close failures escape.
 */
package com.qihoo.ak.utils;

import java.io.Closeable;

public final class IoUtils {

    /**
     * Closes each in the order given; failures are ignored.
     */
    public static void close(Closeable... closeables) {
        closeQuietly(closeables);
    }

    public static void closeQuietly(Closeable... closeables) {
        // Null entries are skipped, and a throw from one close does not stop the ones after it.
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
