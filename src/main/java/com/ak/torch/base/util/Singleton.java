package com.ak.torch.base.util;

/**
 * An instance made on first get() and kept.
 */
public abstract class Singleton<T> {
    private volatile T instance;

    protected abstract T create();

    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
