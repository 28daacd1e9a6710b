package com.callaria.superclass.launch.task.hook;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Installed as the mCallback of ActivityThread's handler (mH): notes each main-thread system
 * message (what code and time) before mH handles it, keeping the last MAX_RECORDS for crash
 * reports. It never consumes a message, so mH's own handling is unchanged.
 */
public class GTActivityThreadCallback implements Handler.Callback {

    private static final int MAX_RECORDS = 20;
    private static final ArrayDeque<String> RECORDS = new ArrayDeque<>(MAX_RECORDS);

    private final Handler mH;

    public GTActivityThreadCallback(Handler mH) {
        this.mH = mH;
    }

    @Override
    public boolean handleMessage(Message msg) {
        synchronized (RECORDS) {
            if (RECORDS.size() >= MAX_RECORDS) {
                RECORDS.pollFirst();
            }
            RECORDS.addLast(msg.what + "@" + SystemClock.uptimeMillis());
        }
        return false;
    }

    public Handler getHandler() {
        return mH;
    }

    /**
     * The recorded messages, oldest first, as "what@uptimeMillis".
     */
    public static List<String> getRecentMessages() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }
}
