package com.qihoo.ak.view.params;

/**
 * An in-app landing page: the ad's key and the page's URL.
 */
public final class ViewParams {
    public String adKey;
    public String url;
}
