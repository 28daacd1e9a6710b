package com.dralania.photopicker.util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /**
     * A random number from min to max, both included.
     */
    public static int getRandom(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
