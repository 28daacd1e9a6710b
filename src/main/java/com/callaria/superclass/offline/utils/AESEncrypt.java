/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. The key comes from a
 * string that is right-padded with "0" to 32 characters and encoded as UTF-8. encrypt and decrypt
 * each build a fresh cipher through initFileAESCipher. Both return null for null input, and on any
 * failure after printing the stack trace.
 */
package com.callaria.superclass.offline.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.compress.utils.Charsets;

public class AESEncrypt {

    private static final String KEY_ALGORITHM = "AES";

    public static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    private static final String PADDING_CHAR = "0";

    public static final int SECRET_KEY_LENGTH = 32;//密钥长度，32个字符，也就是32个字节Byte,256位

    /**
     * Appends str (length - size) times, so "ab" with length 4 and "0" becomes "ab00"; a source
     * already at or past length comes back unchanged and is never cut.
     */
    private static String padRight(String source, int length, String str) {
        String result = source;
        int size = source.length();
        if (size < length) {
            StringBuilder sb = new StringBuilder();
            sb.append(source);
            for (int i = 0; i < length - size; i++) {
                sb.append(str);
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Returns null for null input, and also when cipher setup or doFinal throws, for example on
     * bad padding; a null cipher from initFileAESCipher ends up here as a caught exception.
     */
    public static byte[] decrypt(byte[] encrypt, String secret) {
        if (encrypt == null) {
            return null;
        }
        try {
            Cipher cipher = initFileAESCipher(secret, Cipher.DECRYPT_MODE);
            return cipher.doFinal(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encrypt(byte[] decrypt, String secret) {
        if (decrypt == null) {
            return null;
        }
        try {
            Cipher cipher = initFileAESCipher(secret, Cipher.ENCRYPT_MODE);
            return cipher.doFinal(decrypt);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Padding a shorter string to 32 single-byte characters yields a 32-byte, 256-bit AES key.
     */
    public static SecretKeySpec getSecretKey(final String sSir) {
        String key = padRight(sSir, SECRET_KEY_LENGTH, PADDING_CHAR);

        return new SecretKeySpec(key.getBytes(Charsets.UTF_8), KEY_ALGORITHM);
    }


    /**
     * 初始化AES密码器，失败时返回null
     */
    public static Cipher initFileAESCipher(String sir, int mode) {
        Cipher ci = null;
        try {
            SecretKeySpec sks = getSecretKey(sir);
            ci = Cipher.getInstance(CIPHER_ALGORITHM);
            // 创建密码器
            byte[] iv = new byte[ci.getBlockSize()];
            // 初始为0
            IvParameterSpec ips = new IvParameterSpec(iv);

            ci.init(mode, sks, ips);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ci;
    }
}
