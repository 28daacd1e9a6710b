package com.callaria.pkgmanager.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    protected EncryptUtils() {
    }

    /**
     * Lower-case hex MD5 of the bytes; "" if MD5 is unavailable.
     */
    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the server's signature (Base64, RSA with PKCS#1 padding) with the public key (Base64
     * X.509). Gives the signed text's bytes (the package's MD5), or an empty array when it cannot
     * be opened, so the caller's comparison fails.
     */
    public static byte[] rsaDecode(String publicKey, String sign) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Decrypts a downloaded package. The packages' AES key is not part of these sources, so nothing
     * can be decrypted here: the result is null, which the callers report as a decrypt failure.
     */
    public static byte[] aesDecode(byte[] data) {
        return null;
    }
}
