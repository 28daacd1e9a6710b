/*
 * Writes each message to Android logcat through Log.println at the given priority, using the tag
 * NO_TAG whenever the tag is null.
 */
package com.callaria.superclass.base.logger.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogcatLogStrategy implements LogStrategy {

    static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        Utils.checkNotNull(message);
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
