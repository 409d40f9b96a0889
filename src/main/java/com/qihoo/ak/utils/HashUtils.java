/*
 * Computes MD5 digests of strings or files and encodes them as lower-case hex.
 */
package com.qihoo.ak.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public final class HashUtils {

    /**
     * A null text hashes as empty; "" is returned only if MD5 is unavailable.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The text is encoded as UTF-8 before hashing, and null is hashed like "".
            return hex(digest.digest((text == null ? "" : text).getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // The file is streamed 8 KB at a time, so large files are never held in memory whole.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
        } finally {
            // The stream is closed even when a read throws.
            IoUtils.closeQuietly(in);
        }
        return hex(digest.digest());
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two hex digits, and negative bytes print as unsigned values: -1
            // gives "ff" and 10 gives "0a". A 16-byte MD5 therefore yields 32 characters.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
