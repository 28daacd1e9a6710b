/*
 * Wraps a task listener and the session that owns it. String and buffer sends go out through the
 * session, and cancel asks the session to cancel this task. Session events such as close, error,
 * messages, state changes and success are passed on to the listener. Each relay reads the listener
 * once, checks it for null, and does nothing without one.
 */
package com.callaria.network.task;

import com.callaria.network.helpers.ConnectionError;
import com.callaria.network.session.ISessionInternal;
import com.callaria.network.session.ISessionListener;
import com.callaria.network.session.SessionState;

import java.nio.ByteBuffer;

public class TaskImpl implements ITask {
    private String tag;
    private ITaskListener listener;
    private ISessionInternal session;

    public TaskImpl(ITaskListener processListener, ISessionInternal session, String tag) {
        this.listener = processListener;
        this.session = session;
        this.tag = tag;
    }

    void deliverMessage(ByteBuffer buffer) {
        // Copying the field into a local means the null check and the call use the same reference.
        ITaskListener listener = this.listener;
        if (listener != null) {
            listener.onMessage(buffer);
        }
    }

    @Override
    public void cancel() {
        session.cancel(this);
    }

    public String getTag() {
        return tag;
    }

    public void onClose() {
        // The task listener is used through its ISessionListener type, since only session-level
        // callbacks are forwarded here.
        ISessionListener listener = this.listener;
        if (listener != null) {
            listener.onClose();
        }
    }

    public void onError(ConnectionError error) {
        ISessionListener listener = this.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void onMessage(String msg) {
        ITaskListener listener = this.listener;
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public void onSessionStateChanged(SessionState state) {
        ISessionListener listener = this.listener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public void onSuccess(Boolean retry) {
        ISessionListener listener = this.listener;
        if (listener != null) {
            listener.onSuccess(retry);
        }
    }

    @Override
    public void send(String msg) {
        ISessionInternal session = this.session;
        if (session != null) {
            session.send(this, msg);
        } else {
            // Without a session, the send is reported to the listener as a failure instead of
            // throwing.
            sendMessageFailure(msg, "session is null");
        }
    }

    public void sendMessageFailure(String msg, String reason) {
        ITaskListener listener = this.listener;
        if (listener != null) {
            listener.onSendMessageFailure(msg, reason);
        }
    }

    @Override
    public void send(ByteBuffer buffer) {
        ISessionInternal session = this.session;
        if (session != null) {
            // Unlike the string overload, this task is not passed along, and a null session drops
            // the buffer with no failure callback.
            session.send(buffer);
        }
    }
}
