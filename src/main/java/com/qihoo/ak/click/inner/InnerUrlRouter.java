/*
 * Singleton that routes in-app URL opens to a replaceable adapter. DefaultUrlAdapter is the
 * default and setAdapter ignores null, so adapter is never null.
 */
package com.qihoo.ak.click.inner;

public enum InnerUrlRouter {
    INSTANCE;

    private InnerUrlAdapter adapter;

    InnerUrlRouter() {
        adapter = new DefaultUrlAdapter();
    }

    public void setAdapter(InnerUrlAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
        }
    }

    public boolean openUrl(String adKey, String url) {
        return adapter.onOpenUrl(adKey, url);
    }
}
