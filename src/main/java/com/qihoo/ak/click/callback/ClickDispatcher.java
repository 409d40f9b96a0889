package com.qihoo.ak.click.callback;

/**
 * 点击事件分发器
 */
public enum ClickDispatcher {
    INSTANCE;

    /**
     * Fixed to the default handler; this enum offers no way to replace it.
     */
    private ClickHandler handler = new DefaultClickHandler();

    public void dispatch(String appKey, String url) {
        handler.handle(appKey, url);
    }
}
