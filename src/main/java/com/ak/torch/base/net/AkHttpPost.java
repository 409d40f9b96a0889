/*
 * Sends the property's body as a POST with a JSON content type in fixed-length streaming mode; a
 * null body goes out as zero bytes.
 */
package com.ak.torch.base.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * POSTs the property's body as UTF-8 JSON.
 */
public class AkHttpPost extends AkHttpBase {

    public AkHttpPost(AkBaseRequestProperty property) {
        super(property);
    }

    @Override
    protected void send(HttpURLConnection connection) throws IOException {
        byte[] body = property.body == null ? new byte[0] : property.body.getBytes(StandardCharsets.UTF_8);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The length is the UTF-8 byte count, not the character count, so "é" counts as 2, and it
        // is set before the output stream is opened.
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }
}
