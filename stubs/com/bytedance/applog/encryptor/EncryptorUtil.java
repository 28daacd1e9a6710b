// Stand-in for ByteDance AppLog's built-in encryptor (com.bytedance.applog.encryptor.EncryptorUtil),
// which no registry serves. The stand-in sends nothing, so it hands back the first length bytes
// unchanged.
package com.bytedance.applog.encryptor;

import java.util.Arrays;

public final class EncryptorUtil {
    private EncryptorUtil() {
    }

    public static byte[] encrypt(byte[] source, int length) {
        if (source == null) return null;
        return Arrays.copyOf(source, Math.min(length, source.length));
    }
}
