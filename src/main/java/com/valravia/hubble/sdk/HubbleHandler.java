/*
 * Handler on the client's background looper that turns three message kinds into calls on a
 * registered IHandlerCallback, and drives periodic uploads by rescheduling its own timer message.
 * A callback must be registered, or every message is dropped.
 */
package com.valravia.hubble.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Hubble 客户端内部使用
 */
public class HubbleHandler<O> extends Handler {

    private static final int MESSAGE_WHAT_ADD_MESSAGE = 0x10;
    private static final int MESSAGE_WHAT_SEND_DB_MESSAGE = 0x11;
    private static final int MESSAGE_WHAT_UPLOAD_MESSAGE = 0x15;

    private IHandlerCallback<O> mCallback;
    /**
     * In milliseconds; it takes effect through setInterval, which restarts the timer.
     */
    private int mInterval = 5 * 60 * 1000; // 上传间隔默认 5 分钟

    public HubbleHandler(@NonNull Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // A local copy, so an unregister during handling cannot null the callback between the
        // check and its use.
        IHandlerCallback<O> callback = mCallback;
        if (callback == null) {
            return;
        }
        int what = msg.what;
        switch (what) {
            case MESSAGE_WHAT_ADD_MESSAGE:
                Object obj = msg.obj;
                // Unchecked cast; a null obj is passed through as null.
                callback.onSendMessage(obj == null ? null : (O) obj);
                break;
            case MESSAGE_WHAT_SEND_DB_MESSAGE:
                callback.onSendMessageByDatabase();
                break;
            case MESSAGE_WHAT_UPLOAD_MESSAGE:
                callback.onUploadMessage(true);
                // Each timed tick forces an upload and queues the next tick, so the chain runs
                // until those messages are removed.
                sendEmptyMessageDelayed(MESSAGE_WHAT_UPLOAD_MESSAGE, mInterval);
                break;
            default:
                break;
        }
    }

    public void postAddMessage(O message) {
        Message msg = obtainMessage();
        msg.what = MESSAGE_WHAT_ADD_MESSAGE;
        msg.obj = message;
        sendMessage(msg);
    }

    public void postSendDbMessage() {
        sendEmptyMessage(MESSAGE_WHAT_SEND_DB_MESSAGE);
    }

    public void registerHandlerCallback(IHandlerCallback<O> callback) {
        mCallback = callback;
    }

    public void setInterval(int interval) {
        mInterval = interval;
        // The restart makes one upload happen immediately instead of after the new interval.
        stopUploadMessageTimeTask();
        startUploadMessageTimeTask();
    }

    public void startUploadMessageTimeTask() {
        sendEmptyMessage(MESSAGE_WHAT_UPLOAD_MESSAGE);
    }

    public void stopUploadMessageTimeTask() {
        removeMessages(MESSAGE_WHAT_UPLOAD_MESSAGE);
    }

    public void unregisterHandlerCallback() {
        mCallback = null;
        // Also clears queued messages, which stops the timer chain.
        removeCallbacksAndMessages(null);
    }

    public interface IHandlerCallback<O> {

        void onSendMessage(O message);

        // 用于读取数据库数据
        void onSendMessageByDatabase();

        void onUploadMessage(boolean isTimed);

    }

}
