package com.baijiahulian.common.networkv2_ws;

/**
 * A text message waiting in a BJWebSocketClient's send queue.
 */
public class BJMessageBody {

    private final String content;

    public BJMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
