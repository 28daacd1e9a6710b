/*
 * Sends a string as one text socket frame; send returns OkHttp's answer, false when the socket
 * refuses the message.
 */
package com.ixtavan.lib.speech.websocket;

import okhttp3.WebSocket;

public class TextRequest extends WSRequest {
    private final String text;

    public TextRequest(String text) {
        this.text = text;
    }

    @Override
    public boolean send(WebSocket webSocket) {
        return webSocket.send(text);
    }

    @Override
    public String toString() {
        return "TextRequest{" + text + "}";
    }
}
