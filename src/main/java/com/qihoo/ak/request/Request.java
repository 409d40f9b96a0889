/*
 * An ad request: its URL, its request config, and how its response is parsed.
 */
package com.qihoo.ak.request;

import com.qihoo.ak.download.DownloaderConfig;

public interface Request {
    String getUrl();
    ParseResult parseResponse(byte[] response);
    DownloaderConfig createRequest();
}
