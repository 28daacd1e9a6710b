package com.callaria.network.connection;

import java.net.URI;
import java.nio.ByteBuffer;

/**
 * One websocket that can connect again, to the same or another address.
 */
public interface IWebSocket {
    void addHeader(String key, String value);

    void bindWebSocketListener(IWebSocketListener listener);

    void ownConnect(URI uri);

    Object getRealState();

    void send(String text);

    void send(ByteBuffer bytes);

    void sendPing();

    void close();
}
