/*
 * Live module build environments (test, beta, release), each declared with a code string.
 */
package com.callaria.superclass.live;

public enum LiveEnv {
    TEST("0"),
    BETA("1"),
    RELEASE("2");

    LiveEnv(String mEnv) {
    }
}
