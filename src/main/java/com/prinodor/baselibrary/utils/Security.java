/*
 * Hashes text as UTF-8 with MD5 and writes each of the 16 digest bytes as two hex digits, 32
 * characters in all.
 */
package com.prinodor.baselibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具
 */
public class Security {

    /**
     * @return 小写十六进制的 MD5
     */
    public static String generateMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a negative byte into 0..255, e.g. (byte) -1 becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
