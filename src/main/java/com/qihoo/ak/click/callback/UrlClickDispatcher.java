/*
 * Singleton that forwards each click to the one DefaultClickHandler set at creation.
 */
package com.qihoo.ak.click.callback;

/**
 * 点击事件分发器
 */
public enum UrlClickDispatcher {
    INSTANCE;

    private ClickHandler handler = new DefaultClickHandler();

    public void dispatch(String pkg, String url) {
        handler.handle(pkg, url);
    }
}
