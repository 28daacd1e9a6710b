/*
 * A null check that throws at once and otherwise hands the argument back for inline use.
 */
package com.valravia.android.zenberix_basesdk.util;

/**
 * 参数检查
 */
public class Precondition {

    private Precondition() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
