/*
 * Loads an image from a URL or a local path into an ImageView. fetch resolves the image to a file:
 * a local path is used directly, and an HTTP URL is downloaded once into a cache file named by the
 * URL's MD5. load runs fetch and the decoding on TaskRunner, then hands the bitmap to
 * AppContext.runDispatched for the view. init must run before any HTTP fetch, because it sets the
 * cache directory.
 */
package com.qihoo.ak.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.thread.pool.TaskRunner;
import com.qihoo.ak.utils.HashUtils;
import com.qihoo.ak.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Loads ad images into views: fetched once over HTTP into the cache directory, decoded off the
 * main thread, set on it. A local file path is read as it is.
 */
public final class ImageLoader {
    /**
     * Null until init runs.
     */
    private static File cacheDir;

    public static void init(Context context) {
        cacheDir = new File(context.getCacheDir(), "ak_image");
    }

    public static void load(final String url, final ImageView view) {
        // An empty URL or a missing view does nothing, with no callback.
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        TaskRunner.execute(() -> {
            try {
                // decodeFile returns null for a file that is not an image, in which case the view
                // is left unchanged.
                final Bitmap bitmap = BitmapFactory.decodeFile(fetch(url).getAbsolutePath());
                if (bitmap != null) {
                    AppContext.runDispatched(() -> view.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                // A failed download is only logged; the view keeps whatever it showed before.
                Logger.devDebug("image " + url + " failed: " + e);
            }
        });
    }

    /**
     * Same as load.
     */
    public static void display(String url, ImageView view) {
        load(url, view);
    }

    /**
     * The image's file, downloaded first unless cached; call it off the main thread.
     */
    static File fetch(String url) throws IOException {
        // Any text not starting with "http" (https included) is treated as a file path, without
        // checking that the file exists.
        if (!url.startsWith("http")) {
            return new File(url);
        }
        // The MD5 of the URL gives each URL a stable file name, so a second request for the same
        // URL reads the cache.
        File file = new File(cacheDir, HashUtils.md5(url));
        if (!file.exists()) {
            cacheDir.mkdirs();
            // Writing to a temporary name first means an interrupted download never sits under the
            // final name that the exists check looks for.
            File temp = new File(cacheDir, file.getName() + ".tmp");
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                IoUtils.closeQuietly(in, out);
            }
            temp.renameTo(file);
        }
        return file;
    }
}
