package com.qihoo.ak.click.callback;

/**
 * Opens a URL, in the given app when it can.
 */
public interface ClickHandler {
    void handle(String pkg, String url);
}
