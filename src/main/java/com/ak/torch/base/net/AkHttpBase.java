/*
 * start() hands execute() to a background task, and each attempt opens a connection with the
 * property's timeouts, lets the subclass's send() set the method and write the body, reads the
 * body of a 2xx answer and disconnects. A success is reported once. Otherwise a retry is reported
 * and the loop goes on until the attempt count reaches retryCount, when the last error or status
 * is reported. The listener has to be set before start(), since every outcome is handed to it.
 */
package com.ak.torch.base.net;

import com.ak.torch.base.io.AkRecyleUtils;
import com.ak.torch.base.threadpool.task.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP request over HttpURLConnection, run in the background by start(). Failed attempts are
 * tried again up to the property's retry count.
 */
public abstract class AkHttpBase {
    protected final AkBaseRequestProperty property;
    private AkOnRequestListener listener;

    protected AkHttpBase(AkBaseRequestProperty property) {
        this.property = property;
    }

    public void setOnRequestListener(AkOnRequestListener listener) {
        this.listener = listener;
    }

    public void start() {
        Task.callInBackground(() -> {
            execute();
            return null;
        });
    }

    /**
     * Sets the method and sends what the request carries.
     */
    protected abstract void send(HttpURLConnection connection) throws IOException;

    private void execute() {
        for (int attempt = 0; ; attempt++) {
            // Reset on each attempt, so a status or error from an earlier attempt is never
            // reported for a later one.
            int code = -1;
            byte[] data = null;
            Throwable error = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(property.url).openConnection();
                connection.setConnectTimeout(property.connectTimeout);
                connection.setReadTimeout(property.readTimeout);
                send(connection);
                code = connection.getResponseCode();
                // A status other than 2xx leaves data null and counts as a failed attempt; a 2xx
                // with an empty body still succeeds, since data is then an empty array.
                if (code / 100 == 2) {
                    data = read(connection.getInputStream());
                }
            } catch (Throwable e) {
                error = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (data != null) {
                listener.OnRequestListenerSuccess(this, code, data);
                return;
            }
            // With retryCount 1, attempt 0 fails and reports retry 1, then attempt 1 fails and
            // reports the final outcome; retryCount 0 gives a single attempt and no retry.
            if (attempt >= property.retryCount) {
                // A thrown error outranks a status, so a 2xx whose body fails to read is reported
                // as an exception.
                if (error != null) {
                    listener.OnRequestListenerException(this, error, String.valueOf(error.getMessage()));
                } else {
                    listener.OnRequestListenerFailed(this, code);
                }
                return;
            }
            // The next attempt starts at once, with no pause between attempts.
            listener.OnRequestListenerRetry(this, attempt + 1, error != null ? -1 : code);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            AkRecyleUtils.close(in);
        }
    }
}
