package com.ixtavan.lib.speech.websocket;

import okhttp3.WebSocket;

/**
 * A message for the evaluation socket.
 */
public abstract class WSRequest {
    public abstract boolean send(WebSocket webSocket);
}
