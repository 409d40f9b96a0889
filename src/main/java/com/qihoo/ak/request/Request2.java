package com.qihoo.ak.request;

import com.qihoo.ak.download.DownloaderConfig;

public interface Request2 {
    String getUrl();
    ParseResult parseResponse(byte[] response);
    DownloaderConfig createRequest();
}
