/*
 * Wraps a Handler as a Handler.Callback that forwards each message to it and swallows any
 * RuntimeException.
 */
package com.callaria.superclass.base.compat.toast;

import android.os.Handler;
import android.os.Message;

/**
 * 用于拦截Toast运行时奔溃的问题
 */
public class CaughtCallback implements Handler.Callback {
    private final Handler mHandler;

    public CaughtCallback(Handler handler) {
        mHandler = handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            mHandler.handleMessage(msg);
        } catch (RuntimeException ignore) {
            // ignore
        }
        // Returning true marks the message handled, so the owning Handler's own handleMessage is
        // skipped.
        return true;
    }
}
