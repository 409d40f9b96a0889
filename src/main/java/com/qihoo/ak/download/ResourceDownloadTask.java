package com.qihoo.ak.download;

import android.text.TextUtils;

import com.qihoo.ak.listener.ListenerRegistry;
import com.qihoo.ak.thread.pool.TaskRunner;
import com.qihoo.ak.utils.FileUtils;
import com.qihoo.ak.utils.HashUtils;
import com.qihoo.ak.utils.IoUtils;
import com.qihoo.ak.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Caches an ad's video (or other resource) in the background, checked against its MD5 when one
 * is given. The outcome goes, by the URL as tag, to the listeners in ListenerRegistry: the file,
 * or a text saying why it failed.
 */
public final class ResourceDownloadTask implements Runnable {
    private final String url;
    private final String filePath;
    private final String md5;

    public ResourceDownloadTask(String url, String filePath, String md5) {
        this.url = url;
        this.filePath = filePath;
        this.md5 = md5;
    }

    /**
     * Where a resource from this URL is cached.
     */
    public static String cachePath(String url) {
        return PathUtils.getVideoPrefix() + HashUtils.md5(url);
    }

    /**
     * The resource is cached and, with an MD5 given, matches it.
     */
    public static boolean isReady(String url, String md5) {
        return matches(new File(cachePath(url)), md5);
    }

    private static boolean matches(File file, String md5) {
        try {
            return file.isFile() && (TextUtils.isEmpty(md5) || FileUtils.verifyMd5(file, md5));
        } catch (Exception e) {
            return false;
        }
    }

    public void start() {
        TaskRunner.execute(this);
    }

    @Override
    public void run() {
        File file = new File(filePath);
        File temp = new File(filePath + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            FileUtils.createFileWithParents(temp);
            in = new URL(url).openStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            IoUtils.closeQuietly(in, out);
            if (!matches(temp, md5) || !FileUtils.moveFile(temp, file)) {
                temp.delete();
                ListenerRegistry.getInstance().dispatcher().notifyWithText(url, "resource check failed");
                return;
            }
            ListenerRegistry.getInstance().dispatcher().notify(url, file);
        } catch (Exception e) {
            IoUtils.closeQuietly(in, out);
            temp.delete();
            ListenerRegistry.getInstance().dispatcher().notifyWithText(url, String.valueOf(e.getMessage()));
        }
    }
}
