/*
 * Keeps at most one current OkHttp WebSocket. connect moves the state from Offline to Connecting,
 * the socket's open event moves it to Connected, and disconnect, a close or a failure moves it
 * back to Offline. Outgoing text goes through requestQueue, which flushQueue drains only while
 * Connected. OkHttp events arrive on SocketListener, which ignores any socket that is no longer
 * the current one, so a socket dropped by disconnect cannot change the state or reach the
 * listener.
 */
package com.baijiahulian.common.networkv2_ws;

import com.baijiahulian.common.networkv2.BJNetworkClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * WebSocket 客户端: one connection at a time on the network client's OkHttp. Messages sent while
 * the socket is not open wait in the request queue and go out, in order, once it opens. A failed
 * or closed connection is not reopened here: the listener decides (onFailure / onClose).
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

    private final OkHttpClient okHttpClient;
    /**
     * Wrapped so that adds from sendMessage and removals by flushQueue or by holders of
     * getRequestQueue, which may run on different threads, do not corrupt the list.
     */
    private final List<BJMessageBody> requestQueue = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> customHeaders = new HashMap<>();
    private String address;
    private String clientName;
    private BJWebSocketListener listener;
    /**
     * Volatile so that getState sees the latest value without taking the lock.
     */
    private volatile State state = State.Offline;
    /**
     * The socket of the current connection, or null when there is none; SocketListener compares
     * each event's socket against it.
     */
    private WebSocket webSocket;

    public BJWebSocketClient(String address, BJNetworkClient networkClient) {
        this.address = address;
        this.okHttpClient = networkClient.getOkHttpClient();
    }

    public void setListener(BJWebSocketListener listener) {
        this.listener = listener;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setCustomHeaders(Map<String, String> headers) {
        customHeaders.clear();
        if (headers != null) {
            customHeaders.putAll(headers);
        }
    }

    public State getState() {
        return state;
    }

    /**
     * The messages not sent yet; callers may remove entries (e.g. a repeated login).
     */
    public List<BJMessageBody> getRequestQueue() {
        return requestQueue;
    }

    public synchronized void connect() {
        // In Connecting or Connected this does nothing, so a second connect never opens a parallel
        // socket.
        if (state != State.Offline) {
            return;
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(address);
        } catch (IllegalArgumentException | NullPointerException e) {
            if (listener != null) {
                listener.onFailure(this, e);
            }
            return;
        }
        for (Map.Entry<String, String> e : customHeaders.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        // The state and the socket are set while the lock is held, so an onOpen from OkHttp's
        // thread waits in isCurrent until webSocket holds this socket.
        setState(State.Connecting);
        webSocket = okHttpClient.newWebSocket(builder.build(), new SocketListener());
    }

    public synchronized void disconnect() {
        WebSocket socket = webSocket;
        // Clearing the field first makes isCurrent false for the old socket, so its later onClosed
        // does not call onClose; only onStateChanged reports this disconnect, and only if the
        // state was not already Offline.
        webSocket = null;
        if (socket != null) {
            socket.close(1000, "disconnect");
        }
        setState(State.Offline);
    }

    public void sendMessage(String message) {
        requestQueue.add(new BJMessageBody(message));
        flushQueue();
    }

    /**
     * Takes one message per pass under the lock and sends it outside, so listener callbacks never
     * run with the lock held. It stops once the state is not Connected, no socket is set or the
     * queue is empty.
     */
    private void flushQueue() {
        while (true) {
            WebSocket socket;
            BJMessageBody body;
            synchronized (this) {
                socket = webSocket;
                if (state != State.Connected || socket == null || requestQueue.isEmpty()) {
                    return;
                }
                // The message leaves the queue before sending, so a failed send goes to
                // onSentMessageFailure and is not retried.
                body = requestQueue.remove(0);
            }
            // OkHttp's send only queues the text; it returns false once the socket is closing or
            // closed or its outgoing buffer is full.
            if (socket.send(body.getContent())) {
                if (listener != null) {
                    listener.onSendMessage(this, body.getContent());
                }
            } else if (listener != null) {
                listener.onSentMessageFailure(this, body, "socket closed");
            }
        }
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (listener != null) {
            listener.onStateChanged(this, newState);
        }
    }

    private class SocketListener extends WebSocketListener {

        private boolean isCurrent(WebSocket socket) {
            synchronized (BJWebSocketClient.this) {
                return socket == webSocket;
            }
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            if (!isCurrent(socket)) {
                return;
            }
            setState(State.Connected);
            // Messages queued while connecting are sent now, in the order they were added.
            flushQueue();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (isCurrent(socket) && listener != null) {
                listener.onMessage(BJWebSocketClient.this, text);
            }
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            if (isCurrent(socket) && listener != null) {
                listener.onMessage(BJWebSocketClient.this, bytes);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answering the peer's close completes the closing handshake, after which OkHttp calls
            // onClosed.
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (!isCurrent(socket)) {
                return;
            }
            webSocket = null;
            setState(State.Offline);
            if (listener != null) {
                listener.onClose(BJWebSocketClient.this);
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (!isCurrent(socket)) {
                return;
            }
            webSocket = null;
            setState(State.Offline);
            if (listener != null) {
                listener.onFailure(BJWebSocketClient.this, t);
            }
        }
    }
}
