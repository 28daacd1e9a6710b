package com.ixtavan.dov.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/*
 * Delivers messages to the listener on the main looper, or on the
 * current thread's looper when there is no main looper.
 */

public class HandlerMsg extends Handler {
    interface OnTransferListener {
        public void onEvent(Message msg);
    }

    OnTransferListener mOnTransferListener;

    private HandlerMsg(OnTransferListener listener, Looper looper) {
        super(looper);
        mOnTransferListener = listener;
    }

    /**
     * Returns null when there is neither a main looper nor a looper on the current thread, so
     * callers must check.
     */
    static public HandlerMsg create(OnTransferListener listener) {
        Looper looper;
        if ((looper = Looper.getMainLooper()) != null) {
            return new HandlerMsg(listener, looper);
        }

        else if ((looper = Looper.myLooper()) != null) {
            return new HandlerMsg(listener, looper);
        }
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mOnTransferListener == null)
            return;

        mOnTransferListener.onEvent(msg);
    }

    /**
     * Messages already queued are still delivered after release, but handleMessage drops them.
     */
    public void release() {
        mOnTransferListener = null;
    }
}
