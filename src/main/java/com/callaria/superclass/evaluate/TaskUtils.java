/*
 * Shares one Handler bound to the main looper, created when the class loads.
 */
package com.callaria.superclass.evaluate;

import android.os.Handler;
import android.os.Looper;

public class TaskUtils {
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
