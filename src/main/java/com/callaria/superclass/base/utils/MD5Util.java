/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package com.callaria.superclass.base.utils;

import java.security.MessageDigest;

/**
 * MD5工具类
 *
 */
public class MD5Util {

    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e",
            "f"};

    /**
     * md5加密
     *
     * @param origin 加密内容
     * @param charsetName 编码
     * @return 加密结果，失败时返回原内容
     */
    public static String MD5Encode(String origin, String charsetName) {
        // The result starts as the input, so if the algorithm or the charset is unavailable the
        // exception is swallowed and origin comes back unchanged. A null or empty charset uses the
        // platform default encoding.
        String resultString = origin;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (charsetName == null || "".equals(charsetName))
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            else
                resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetName)));
        } catch (Exception e) {
        }
        return resultString;
    }


    /**
     * 将输入的字符数组转成16进制表示
     *
     * @param b 输入字符
     * @return 16进制表示字符串
     */
    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            resultSb.append(byteToHexString(b[i]));

        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        // Java bytes are signed, so negatives are shifted into 0 to 255 first. For example, byte
        // -1 becomes 255, giving d1 15 and d2 15, that is "ff".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

}
