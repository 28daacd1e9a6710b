/*
 * Wraps Android's Log with one fixed tag, decoded once when the class loads, and a public DEBUG
 * switch that gates two of the three logging methods.
 */
package cn.zenbedex.mobrisk.logging;

import android.util.Log;

public class LogUtil {
    private static final String TAG = decode("7b294212580a7f297729753e", 45);
    /**
     * Public and mutable, so any caller can silence warnIfEnabled and debugIfEnabled at runtime;
     * debug ignores it.
     */
    public static boolean DEBUG = true;

    public static void warnIfEnabled(String msg) {
        if (DEBUG) Log.w(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debugIfEnabled(String msg) {
        if (DEBUG) Log.d(TAG, msg);
    }

    // Hex-decodes the string, then undoes a chained XOR seeded by the given key.
    private static String decode(String str, int tail) {
        try {
            int      bsl   = str.length() / 2;
            char[]   cs    = str.toCharArray();
            byte[]   buf   = new byte[bsl];
            String   chart = "0123456789abcdef";
            for (int i = 0; i < bsl; i++) {
                buf[i] = (byte) ((byte) (chart.indexOf(cs[i * 2]) << 4) | (byte) chart.indexOf(cs[i * 2 + 1]));
            }
            byte    mask  = (byte) (tail ^ 0x14);
            // Only the first byte is unmasked with a fixed constant; each later byte is XORed with
            // the previous still-encoded byte and the mask, so encoded bytes A, B, C become
            // A^0x2f, B^A^mask, C^B^mask.
            byte    prev  = (byte) (buf[0] ^ 0x2f);
            buf[0] = prev;
            for (int i = 1; i < bsl; i++) {
                byte    c = buf[i];
                buf[i] = (byte) (prev ^ c ^ mask);
                prev = c;
            }
            // Empty input fails at buf[0]; that and any charset error are caught, printed and
            // turned into a null result.
            return new String(buf, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
