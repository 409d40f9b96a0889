package com.qihoo.ak.imageloader;

import com.qihoo.ak.thread.pool.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches images into the cache ahead of their display.
 */
public final class ImagePreloader {

    /**
     * Told on a worker thread, with the cached files' paths in the URLs' order, or of the first
     * image that could not be fetched.
     */
    public interface PreloadCallback {
        void onPreloaded(List<String> paths);

        void onPreloadFailed(String url);
    }

    public static void preload(final List<String> urls, final PreloadCallback callback) {
        TaskRunner.execute(() -> {
            List<String> paths = new ArrayList<>();
            for (String url : urls) {
                try {
                    paths.add(ImageLoader.fetch(url).getAbsolutePath());
                } catch (Exception e) {
                    callback.onPreloadFailed(url);
                    return;
                }
            }
            callback.onPreloaded(paths);
        });
    }
}
