/*
 * Lets the room drive its connection the same way whatever client runs underneath: configure it
 * with listener, address, headers, resolver and log plugin, then connect, send, and disconnect.
 */
package com.zenberix.livecore.network.gtwebsocket;

import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.networkv2_ws.BJWebSocketListener;
import com.callaria.network.helpers.log.IConnectLogPlugin;
import com.callaria.network.session.IDnsResolver;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's websocket client on the long-connection session (the other one is BJWebSocketClient).
 */
public interface IWebSocket {

    void setListener(BJWebSocketListener listener);

    void setAddress(String address);

    String getAddress();

    void setCustomHeaders(Map<String, String> headers);

    void setDnsResolver(IDnsResolver dnsResolver);

    void setConnectLogPlugin(IConnectLogPlugin plugin);

    /**
     * In GTWebSocketClient the setters take effect on the session only when they are called before
     * the first connect; the address is the exception.
     */
    void connect();

    void disconnect();

    BJWebSocketClient.State getState();

    /**
     * In GTWebSocketClient the message is queued and goes out only while the state is Connected.
     */
    void sendMessage(String message);

    /**
     * The messages not sent yet.
     */
    CopyOnWriteArrayList<String> getRequestQueue();
}
