package com.qihoo.ak.factory.provider;

/**
 * The host's FileProvider setup, handed in through AkConfig.Builder.setFileProviderAdapter.
 */
public interface FileProviderAdapter {
}
