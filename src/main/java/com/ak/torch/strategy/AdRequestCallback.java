package com.ak.torch.strategy;

/**
 * Where a position's loader reports its result.
 */
public interface AdRequestCallback<T> {
    void onResult(AdResult<T> result);
}
