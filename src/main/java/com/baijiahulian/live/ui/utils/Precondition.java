package com.baijiahulian.live.ui.utils;

/** The live kit's argument check: the base module's. */
public class Precondition {

    private Precondition() {
    }

    public static <T> T checkNotNull(T reference) {
        return com.valravia.android.zenberix_basesdk.util.Precondition.checkNotNull(reference);
    }
}
