package com.ixtavan.syrabex.push;

public final class R {
    private R() {
    }
}
