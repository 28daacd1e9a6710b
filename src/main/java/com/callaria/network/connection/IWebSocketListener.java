package com.callaria.network.connection;

/**
 * Websocket events. onFailure is a broken or failed connection; onClosed an orderly close.
 */
public interface IWebSocketListener {
    void onMessage(String text);

    void onFailure(Throwable t);

    void onClosed(Integer code, String reason, boolean remote);

    void onConnectState(ConnectState connectState);

    void onPong();
}
