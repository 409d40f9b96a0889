/*
 * Produces a fresh 128-bit AES key through the JCA KeyGenerator and returns its encoded bytes.
 */
package com.qihoo.ak.utils;

import com.qihoo.ak.log.Logger;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class AesKeyUtils {
    public static byte[] generateAesKey() {
        // Stays an empty array if the AES algorithm is unavailable, so callers must check for
        // length 0.
        byte[] keyBytes = new byte[0];
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(128);
            SecretKey secretKey = keyGen.generateKey();
            keyBytes = secretKey.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            Logger.devException(e);
        }
        return keyBytes;
    }
}
