/*
 * Runs one HTTP exchange as a Runnable, usually on DownloadManager's pool. run opens the
 * connection through openConnection, applies the timeouts, headers and optional POST body in
 * configureConnection, then sorts the outcome by status code. A 2xx body is read by onResponse,
 * through getInputStream, and passed to the callback. Subclasses override these hooks to change
 * how the request is built or how the answer is read.
 */
package com.qihoo.ak.download;

import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * An HTTP exchange run on a worker thread. A 2xx answer goes through onResponse, whose non-null
 * result reaches the callback's onSuccess; another status reaches onHttpError, an exception
 * onFailure. Subclasses change the connection through the hooks.
 */
public abstract class BaseDownloader implements Runnable {
    /**
     * Read on each call to the hooks, so changing it after the downloader is submitted changes the
     * request it makes.
     */
    protected final DownloaderConfig config;
    /**
     * Must be set before run is called, because run reports every outcome through it.
     */
    protected DownloadCallback callback;

    protected BaseDownloader(DownloaderConfig config) {
        this.config = config;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    protected HttpURLConnection openConnection() throws IOException {
        return (HttpURLConnection) new URL(config.getUrl()).openConnection();
    }

    /**
     * Headers go on before the body is written, since opening the output stream starts the
     * request. A null or zero-length body leaves the method as GET.
     */
    protected HttpURLConnection configureConnection(HttpURLConnection connection) throws IOException {
        connection.setConnectTimeout(config.getConnectTimeout());
        connection.setReadTimeout(config.getReadTimeout());
        connection.setRequestProperty("Accept-Encoding", "gzip");
        if (config.getCookie() != null) {
            connection.setRequestProperty("Cookie", config.getCookie());
        }
        // A non-empty body turns the request into a POST and is written whole before any response
        // is read.
        byte[] body = config.getBody();
        if (body != null && body.length > 0) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            IoUtils.closeQuietly(out);
        }
        return connection;
    }

    /**
     * Returns the whole body as bytes, read in 4096-byte chunks and held in memory. An override
     * may return null to suppress onSuccess.
     */
    protected byte[] onResponse(HttpURLConnection connection, int responseCode) throws IOException {
        InputStream in = getInputStream(connection);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    protected InputStream getInputStream(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        // Decompresses only when the server labels the answer gzip, which it may do because
        // configureConnection advertises gzip.
        return "gzip".equalsIgnoreCase(connection.getContentEncoding()) ? new GZIPInputStream(in) : in;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = configureConnection(openConnection());
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 / 100 is 2 and passes, while 304 /
            // 100 is 3 and goes to onHttpError.
            if (code / 100 != 2) {
                callback.onHttpError(code);
                return;
            }
            byte[] response = onResponse(connection, code);
            if (response != null) {
                callback.onSuccess(response);
            }
        } catch (Throwable e) {
            Logger.devDebug(config.getTag() + " " + config.getUrl() + " failed: " + e);
            callback.onFailure(e, String.valueOf(e.getMessage()));
        } finally {
            // Runs on every path, including the early return for a non-2xx status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
