package com.callaria.network.task;

import com.callaria.network.session.ISessionListener;

import java.nio.ByteBuffer;

/**
 * A task's listener: the session's state callbacks, plus the messages and send failures of the task.
 */
public interface ITaskListener extends ISessionListener {
    void onMessage(String msg);

    void onMessage(ByteBuffer buffer);

    void onSendMessageFailure(String msg, String reason);
}
