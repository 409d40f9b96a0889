package com.qihoo.ak.download;

/**
 * One HTTP exchange: the URL, the body (POSTed when not empty), the cookie, the timeouts and a tag
 * naming it in the log.
 */
public final class DownloaderConfig {
    private String url;
    private byte[] body;
    private String cookie;
    private String tag = "";
    private int readTimeout = 10000;
    private int connectTimeout = 10000;

    public DownloaderConfig(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }

    public DownloaderConfig(String url, String body) {
        this(url, body == null ? null : body.getBytes());
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getTag() {
        return tag;
    }

    public DownloaderConfig setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * The read timeout, in milliseconds.
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * The connect timeout, in milliseconds.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}
