package com.callaria.superclass.base.runtime.crash;

import android.os.Build;

/**
 * Names used to match a crash against CrashInfo entries.
 */
public class CrashInfoUtils {

    /** Android release of this device, e.g. "5.1.1". */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The throwable's class name followed by those of its causes, e.g.
     * "java.lang.RuntimeException,java.lang.NullPointerException".
     */
    public static String getThrowableName(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        Throwable t = throwable;
        int depth = 0;
        while (t != null && depth < 10) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(t.getClass().getName());
            if (t.getCause() == t) {
                break;
            }
            t = t.getCause();
            depth++;
        }
        return sb.toString();
    }
}
