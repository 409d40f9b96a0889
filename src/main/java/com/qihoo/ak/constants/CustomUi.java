package com.qihoo.ak.constants;

/**
 * A host's custom UI, handed in through AkConfig.Builder.setTorchCustomUI.
 */
public interface CustomUi {
}
