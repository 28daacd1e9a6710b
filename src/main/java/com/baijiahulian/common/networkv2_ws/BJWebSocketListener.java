/*
 * Callbacks of a BJWebSocketClient. Those caused by socket events run on OkHttp's thread; those
 * caused by connect, disconnect or sendMessage run on the caller's thread.
 */
package com.baijiahulian.common.networkv2_ws;

import okio.ByteString;

/**
 * The events of a BJWebSocketClient.
 */
public interface BJWebSocketListener {

    void onReconnect(BJWebSocketClient client);

    void onClose(BJWebSocketClient client);

    void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state);

    void onMessage(BJWebSocketClient client, String text);

    void onMessage(BJWebSocketClient client, ByteString bytes);

    void onSendMessage(BJWebSocketClient client, String text);

    void onSentMessageFailure(BJWebSocketClient client, BJMessageBody body, String error);

    void onFailure(BJWebSocketClient client, Throwable t);
}
