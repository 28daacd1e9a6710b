package com.callaria.network.connection;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * IWebSocket over Java-WebSocket. Each ownConnect opens a new client (a client connects only once);
 * the headers added so far go with it. Events reach the listener on the main thread. A close this
 * side asked for, or a normal close, is onClosed; any other end of the connection is onFailure.
 */
public class JavaWebSocket implements IWebSocket {
    private final Map<String, String> headers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private URI uri;
    private IWebSocketListener listener;
    private Client client;

    public JavaWebSocket(URI uri) {
        this.uri = uri;
    }

    private class Client extends WebSocketClient {
        private boolean closeRequested = false;
        private Exception lastError;

        Client(URI uri, Map<String, String> headers) {
            super(uri, headers);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            notifyState(this, ConnectState.CONNECT_SUCCESS);
        }

        @Override
        public void onMessage(String message) {
            post(this, () -> listener.onMessage(message));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (closeRequested || code == CloseFrame.NORMAL) {
                post(this, () -> listener.onClosed(code, reason, remote));
            } else {
                Throwable t = lastError != null ? lastError
                        : new IOException("websocket closed, code=" + code + ", reason=" + reason);
                post(this, () -> listener.onFailure(t));
            }
        }

        @Override
        public void onError(Exception ex) {
            // The close that follows reports it.
            lastError = ex;
        }

        @Override
        public void onWebsocketPong(org.java_websocket.WebSocket conn, Framedata f) {
            super.onWebsocketPong(conn, f);
            post(this, () -> listener.onPong());
        }
    }

    private void notifyState(Client from, ConnectState state) {
        post(from, () -> listener.onConnectState(state));
    }

    /** Events of a client that a newer connect has replaced are dropped. */
    private void post(Client from, Runnable event) {
        mainHandler.post(() -> {
            if (from == client && listener != null) {
                event.run();
            }
        });
    }

    @Override
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void bindWebSocketListener(IWebSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void ownConnect(URI uri) {
        Client old = client;
        if (old != null) {
            old.closeRequested = true;
            old.close();
        }
        this.uri = uri;
        client = new Client(uri, new HashMap<>(headers));
        client.connect();
    }

    @Override
    public Object getRealState() {
        Client current = client;
        return current == null ? null : current.getReadyState();
    }

    private Client openClient() {
        Client current = client;
        if (current == null) {
            throw new IllegalStateException("websocket not connected: " + uri);
        }
        return current;
    }

    @Override
    public void send(String text) {
        openClient().send(text);
    }

    @Override
    public void send(ByteBuffer bytes) {
        openClient().send(bytes);
    }

    @Override
    public void sendPing() {
        openClient().sendPing();
    }

    @Override
    public void close() {
        Client current = client;
        if (current != null) {
            current.closeRequested = true;
            current.close();
        }
    }
}
