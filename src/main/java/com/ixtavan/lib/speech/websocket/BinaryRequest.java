/*
 * Sends a byte array as one binary socket frame. ByteString.of copies the bytes, so later changes
 * to the array do not alter the queued frame.
 */
package com.ixtavan.lib.speech.websocket;

import okhttp3.WebSocket;
import okio.ByteString;

public class BinaryRequest extends WSRequest {
    private final byte[] data;

    public BinaryRequest(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean send(WebSocket webSocket) {
        return webSocket.send(ByteString.of(data));
    }

    @Override
    public String toString() {
        return "BinaryRequest{" + data.length + " bytes}";
    }
}
