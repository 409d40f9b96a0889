package com.qihoo.ak.click.inner;

/**
 * Opens an ad's landing page inside the app; a host may hand in its own
 * (AkConfig.Builder.setInnerUrlListener).
 */
public interface InnerUrlAdapter {
    /**
     * @return whether the page was opened
     */
    boolean onOpenUrl(String adKey, String url);
}
