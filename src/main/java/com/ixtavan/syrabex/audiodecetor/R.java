package com.ixtavan.syrabex.audiodecetor;

public final class R {

    private R() {
        // This is a utility class.
    }
}
