/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS7 padding, keyed by a text key that
 * getKey fits to 16 bytes. encode takes UTF-8 text and returns Base64 ciphertext, and decode
 * reverses it; each returns "" when any step throws.
 */
package com.valravia.hubble;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HubbleAESUtil {

    /**
     * Transformation string passed to Cipher.getInstance in both directions.
     */
    private static final String HUBBLE_MODEL = "AES/ECB/PKCS7Padding";
    private static final String CHARSET_NAME = "UTF-8";

    public static String decode(String strKey, String strToDecrypt) {
        try {
            SecretKeySpec key = getKey(strKey);
            byte[] encrypted = Base64.decode(strToDecrypt, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(HUBBLE_MODEL);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] original = cipher.doFinal(encrypted);
            // Decrypted bytes become text with the platform default charset, while encode reads
            // its input as UTF-8.
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encode(String strKey, String strToEncrypt) {
        try {
            SecretKeySpec key = getKey(strKey);
            byte[] raw = strToEncrypt.getBytes(CHARSET_NAME);
            Cipher cipher = Cipher.getInstance(HUBBLE_MODEL);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(raw);

            // Base64.DEFAULT inserts line breaks into the output.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 密钥长度不足16，会填充零，超过16，就截取16
     */
    private static SecretKeySpec getKey(String strKey) throws UnsupportedEncodingException {
        // The key text's UTF-8 bytes are copied into a zero-filled 16-byte array, giving a 128-bit
        // AES key. "abc" fills three bytes and leaves thirteen zero, while a 20-byte key keeps
        // only its first 16.
        byte[] arrBTmp = new byte[16];
        Arrays.fill(arrBTmp, (byte) 0);
        byte[] bytes_rawkey = strKey.getBytes(CHARSET_NAME);
        System.arraycopy(bytes_rawkey, 0, arrBTmp, 0, Math.min(bytes_rawkey.length, arrBTmp.length));
        return new SecretKeySpec(arrBTmp, "AES");
    }
}
