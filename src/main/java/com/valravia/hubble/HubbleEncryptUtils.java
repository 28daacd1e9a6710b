/*
 * Wraps identifier strings for storage: encrypt Base64-encodes the text, AES-encrypts that with
 * HubbleAESUtil, and prefixes ENCRYPT_HEAD. decrypt strips the header and reverses both steps. The
 * AES key text comes from Base64-decoding ENCRYPT_KEY and is cached in sEncryptKey on first use.
 */
package com.valravia.hubble;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

public class HubbleEncryptUtils {
    private static final String ENCRYPT_KEY = "Z2WmdFHgNNL1MMTj";
    private static final String ENCRYPT_HEAD = "-hubble-";
    /**
     * Filled lazily by whichever method runs first and shared by both.
     */
    private static String sEncryptKey;

    public static String decrypt(@NonNull String idContentEncrypt) {
        if (TextUtils.isEmpty(idContentEncrypt)) {
            return idContentEncrypt;
        }
        // Input without the header is returned unchanged, so plain values pass through decrypt.
        if (!idContentEncrypt.startsWith(ENCRYPT_HEAD)) {
            return idContentEncrypt;
        }
        String idContent = "";
        try {
            idContentEncrypt = idContentEncrypt.replace(ENCRYPT_HEAD, "");
            if (TextUtils.isEmpty(sEncryptKey)) {
                sEncryptKey = new String(Base64.decode(ENCRYPT_KEY, Base64.DEFAULT), "utf-8");
            }
            idContent = HubbleAESUtil.decode(sEncryptKey, idContentEncrypt);
            // A failing AES step yields "", which decodes to "", so errors end as an empty result.
            idContent = new String(Base64.decode(idContent, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idContent;
    }

    public static String encrypt(String idContent) {
        // Empty input gives "" with no header; if encoding throws, the result is the header alone.
        if (TextUtils.isEmpty(idContent)) {
            return "";
        }
        String idContentEncrypt = "";
        try {
            byte[] encode = Base64.encode(idContent.getBytes(), Base64.DEFAULT);
            if (TextUtils.isEmpty(sEncryptKey)) {
                sEncryptKey = new String(Base64.decode(ENCRYPT_KEY, Base64.DEFAULT), "utf-8");
            }
            idContentEncrypt = HubbleAESUtil.encode(sEncryptKey, new String(encode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        idContentEncrypt = ENCRYPT_HEAD + idContentEncrypt;
        return idContentEncrypt;
    }
}
