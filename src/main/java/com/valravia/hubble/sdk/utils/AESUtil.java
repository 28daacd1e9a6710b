/*
 * Encrypts and decrypts strings with AES in ECB mode and PKCS7 padding, carrying ciphertext as
 * Base64 text. Both directions build the key through getKey. On any of the listed crypto or
 * encoding failures they report the exception through BuglyUtil and return an empty string instead
 * of throwing.
 */
package com.valravia.hubble.sdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static final String KEYT = "AES_KEY_PLACEHOLDER";
    private static final String MODEL = "AES/ECB/PKCS7Padding";

    public static String decode(String key, String value) {
        try {
            SecretKeySpec k = getKey(key);
            // Base64.decode throws IllegalArgumentException on malformed input, which is not among
            // the caught types and reaches the caller.
            byte[] data = Base64.decode(value, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(MODEL);
            cipher.init(Cipher.DECRYPT_MODE, k);
            byte[] bytesAll = cipher.doFinal(data);
            // The plaintext bytes become a String with the platform default charset.
            return new String(bytesAll);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        } catch (BadPaddingException e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
        // An empty result on failure cannot be told apart from a decrypted empty string.
        return "";
    }

    public static String encode(String key, String value) {
        try {
            SecretKeySpec k = getKey(key);
            byte[] data = value.getBytes("UTF8");
            Cipher cipher = Cipher.getInstance(MODEL);
            cipher.init(Cipher.ENCRYPT_MODE, k);
            byte[] bytesAll = cipher.doFinal(data);
            // Base64.DEFAULT inserts line breaks into long output; decode accepts them.
            return Base64.encodeToString(bytesAll, Base64.DEFAULT);
        } catch (InvalidKeyException e) {
            BuglyUtil.postExceptionReport(e);
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            BuglyUtil.postExceptionReport(e);
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            BuglyUtil.postExceptionReport(e);
            e.printStackTrace();
        } catch (BadPaddingException e) {
            BuglyUtil.postExceptionReport(e);
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            BuglyUtil.postExceptionReport(e);
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            BuglyUtil.postExceptionReport(e);
            e.printStackTrace();
        }
        return "";
    }

    private static SecretKeySpec getKey(String k) throws UnsupportedEncodingException {
        byte[] raw = new byte[16];
        Arrays.fill(raw, (byte) 0);
        byte[] key = k.getBytes("UTF-8");
        // The key is the UTF-8 bytes of k, cut or zero-padded to exactly 16 bytes, so it is always
        // AES-128. A 5-byte key gives those 5 bytes plus 11 zeros; a 20-byte key keeps its first
        // 16.
        System.arraycopy(key, 0, raw, 0, key.length >= raw.length ? raw.length : key.length);

        SecretKeySpec result = new SecretKeySpec(raw, "AES");

        return result;
    }
}
