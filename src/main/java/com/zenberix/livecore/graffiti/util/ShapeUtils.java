package com.zenberix.livecore.graffiti.util;

import java.security.SecureRandom;

/**
 * Helpers of the whiteboard shapes. generateNonceStr gives each shape a random identifying string
 * (16 letters and digits). Written from Shape.
 */
public class ShapeUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private ShapeUtils() {
    }

    public static String generateNonceStr() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
