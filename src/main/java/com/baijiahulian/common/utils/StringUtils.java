/*
 * Small string helpers: a check for null or empty, and an MD5 hex digest of a string's UTF-8
 * bytes.
 */
package com.baijiahulian.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * The MD5 of the UTF-8 bytes as 32 lower-case hex digits; "" for null.
     */
    public static String toMD5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b is signed, so masking keeps just four bits: for b = -1 (0xff), b >> 4 is still
                // -1, and & 0xf turns it into 15, written "f". Each byte gives two digits, so the
                // 16 digest bytes give 32.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen; it is
            // rethrown unchecked so that callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
