/*
 * Offers a static hook for caught exceptions; its body does nothing.
 */
package com.valravia.hubble.utils;

public class CrashReporter {
    public static void postCatchedException(Throwable e){
    }
}
