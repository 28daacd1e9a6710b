package com.callaria.network.session;

import com.callaria.network.task.TaskImpl;

import java.nio.ByteBuffer;

/**
 * What a task asks of its session.
 */
public interface ISessionInternal {
    void cancel(TaskImpl task);

    void send(TaskImpl task, String message);

    void send(ByteBuffer message);
}
