package com.ak.torch.base.util;

/**
 * Mediation ids are the app's and slot's own ids with the torch prefix.
 */
public class TorchIdUtil {
    private static final String PREFIX = "torch_";

    public static String getTorchKeyWithPrefix(String key) {
        if (key == null || key.startsWith(PREFIX)) {
            return key;
        }
        return PREFIX + key;
    }

    public static String getTorchKeyWithoutPrefix(String key) {
        if (key == null || !key.startsWith(PREFIX)) {
            return key;
        }
        return key.substring(PREFIX.length());
    }
}
