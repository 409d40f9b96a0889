/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents, both rendered by toHex
 * as 32 lower-case hex characters.
 */
package com.ak.torch.base.encrypt;

import com.ak.torch.base.io.AkRecyleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class AkMD5Utils {

    public static String getStringMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the string digest is empty, while the file variant lets
            // NoSuchAlgorithmException reach its caller.
            return "";
        }
    }

    public static String getFileMD5String(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            // The stream is closed even when a read throws, and that IOException still reaches the
            // caller.
            AkRecyleUtils.close(in);
        }
        return toHex(digest.digest());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a byte of -1 into 255, printed "ff"; %02x pads 10 to "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
