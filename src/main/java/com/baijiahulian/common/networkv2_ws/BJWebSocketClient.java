package com.baijiahulian.common.networkv2_ws;

/**
 * WebSocket 客户端
 */
public class BJWebSocketClient {

    /**
     * 连接状态
     */
    public enum State {
        Offline,
        Connecting,
        Connected
    }
}
