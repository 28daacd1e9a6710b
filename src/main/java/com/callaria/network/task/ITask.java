package com.callaria.network.task;

import java.nio.ByteBuffer;

/**
 * One tagged user of a session: sends through it, and cancel() detaches it from the session.
 */
public interface ITask {
    void cancel();

    void send(String msg);

    void send(ByteBuffer buffer);
}
