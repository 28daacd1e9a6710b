/*
 * Converts user ids to and from an encrypted form. Encryption Base64-encodes the id's bytes and
 * passes that text through AESUtil.encode with a fixed key; decryption undoes both steps in
 * reverse order. Encryption failures are caught and yield "", while decryption has no such guard.
 */
package com.callaria.superclass.base.utils;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.utils.AESUtil;

public class UserIdEncryptUtils {
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    // AES解密后再Base64解码得到用户Id
    public static String getDecryptUserId(@NonNull String encryptUserId) {
        if (TextUtils.isEmpty(encryptUserId)) {
            return "";
        }
        String decodeUserId = AESUtil.decode(ENCRYPT_KEY, encryptUserId);
        byte[] bdecodeUserId = Base64.decode(decodeUserId, Base64.DEFAULT);
        return new String(bdecodeUserId);
    }

    public static String getEncryptUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        String encryptUserId = "";
        try {
            // getBytes here and new String on the decrypt side both use the platform default
            // charset, so both sides must run with the same charset for the id to round-trip.
            byte[] baseUserId = Base64.encode(userId.getBytes(), Base64.DEFAULT);
            encryptUserId = AESUtil.encode(ENCRYPT_KEY, new String(baseUserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptUserId;
    }
}
