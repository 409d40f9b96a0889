package com.qihoo.ak.factory.provider;

public enum FileProviderManager {
    INSTANCE;

    private FileProviderAdapter adapter;

    /**
     * Null keeps the adapter already set.
     */
    public void setAdapter(FileProviderAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
        }
    }
}
