/*
 * Adapts a reconnecting session to the room's websocket interface and hands every session event on
 * to a BJWebSocketListener. connect builds the session and its task once, and later calls reuse
 * them. Outgoing text always goes into the request queue first, and flushQueue drains it only
 * while the state is Connected and a task exists. Queued messages therefore go out after onSuccess
 * or a Connected state change, in the order they were queued. changeState is the single place that
 * writes the state, and it tells the listener only about real changes.
 */
package com.zenberix.livecore.network.gtwebsocket;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.networkv2_ws.BJWebSocketListener;
import com.callaria.network.helpers.ConnectionError;
import com.callaria.network.helpers.log.IConnectLogPlugin;
import com.callaria.network.session.IDnsResolver;
import com.callaria.network.session.SessionImpl;
import com.callaria.network.session.SessionState;
import com.callaria.network.task.ITask;
import com.callaria.network.task.ITaskListener;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IWebSocket on a long-connection session (SessionImpl, which pings and reconnects by itself).
 * The listener's events carry no BJWebSocketClient (null). Messages sent before the session is
 * connected wait in the request queue.
 */
public class GTWebSocketClient implements IWebSocket, ITaskListener {

    private String address;
    private BJWebSocketListener listener;
    private IDnsResolver dnsResolver;
    private IConnectLogPlugin logPlugin;
    /**
     * Copied into the session only when connect first builds it; setCustomHeaders after that
     * leaves the running session's headers as they were.
     */
    private final Map<String, String> headers = new HashMap<>();
    private final CopyOnWriteArrayList<String> requestQueue = new CopyOnWriteArrayList<>();
    /**
     * Volatile because session callbacks and callers of sendMessage read and write it on different
     * threads without sharing a lock.
     */
    private volatile BJWebSocketClient.State state = BJWebSocketClient.State.Offline;
    private SessionImpl session;
    private ITask task;

    public GTWebSocketClient(String address) {
        this.address = address;
    }

    @Override
    public void setListener(BJWebSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setCustomHeaders(Map<String, String> headers) {
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    @Override
    public void setDnsResolver(IDnsResolver dnsResolver) {
        this.dnsResolver = dnsResolver;
    }

    @Override
    public void setConnectLogPlugin(IConnectLogPlugin plugin) {
        this.logPlugin = plugin;
    }

    @Override
    public synchronized void connect() {
        if (session == null) {
            session = new SessionImpl.Builder(address)
                    .setSessionListener(this)
                    .setDnsResolver(dnsResolver)
                    .setLogPlugin(logPlugin)
                    .setCouldReConnect(true)
                    .build();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                session.addHeader(e.getKey(), e.getValue());
            }
            // The task is what flushQueue sends through; until it exists, messages stay queued.
            task = session.requestTask(this, GTWebSocketClient.class.getSimpleName());
        }
        // Uses the current address on each call, so setAddress followed by connect reaches a new
        // address on the same session.
        session.connect(address);
    }

    @Override
    public synchronized void disconnect() {
        if (session != null) {
            // The session and task are kept, so a later connect reuses them and the queue is left
            // intact.
            session.cancel();
        }
        changeState(BJWebSocketClient.State.Offline);
    }

    @Override
    public BJWebSocketClient.State getState() {
        return state;
    }

    @Override
    public void sendMessage(String message) {
        requestQueue.add(message);
        flushQueue();
    }

    @Override
    public CopyOnWriteArrayList<String> getRequestQueue() {
        return requestQueue;
    }

    private void flushQueue() {
        // Iterates over a snapshot of the copy-on-write list, so messages added during the loop
        // wait for the next flush.
        for (String message : requestQueue) {
            // Stops at the first message that cannot go out; that message and every later one stay
            // queued, so the order is kept.
            if (state != BJWebSocketClient.State.Connected || task == null) {
                return;
            }
            // remove returns false when another thread's flush already took this message, and
            // skipping it keeps the message from being sent twice.
            if (!requestQueue.remove(message)) {
                continue;
            }
            task.send(message);
            if (listener != null) {
                listener.onSendMessage(null, message);
            }
        }
    }

    private void changeState(BJWebSocketClient.State newState) {
        // Repeated reports of the same state, for example Offline from both onError and onClose,
        // reach the listener only once.
        if (state == newState) {
            return;
        }
        state = newState;
        if (listener != null) {
            listener.onStateChanged(null, newState);
        }
    }

    @Override
    public void onSuccess(Boolean retry) {
        changeState(BJWebSocketClient.State.Connected);
        flushQueue();
    }

    @Override
    public void onStateChanged(SessionState sessionState) {
        // Maps by enum name, so every SessionState name must also exist in
        // BJWebSocketClient.State, or valueOf throws IllegalArgumentException.
        changeState(BJWebSocketClient.State.valueOf(sessionState.name()));
        if (state == BJWebSocketClient.State.Connected) {
            flushQueue();
        }
    }

    @Override
    public void onError(ConnectionError error) {
        changeState(BJWebSocketClient.State.Offline);
        if (listener != null) {
            // Passes the error's own throwable when it has one; otherwise it wraps the error's
            // string form in a new Exception.
            listener.onFailure(null, error.mT != null ? error.mT : new Exception(String.valueOf(error)));
        }
    }

    @Override
    public void onClose() {
        changeState(BJWebSocketClient.State.Offline);
        if (listener != null) {
            listener.onClose(null);
        }
    }

    @Override
    public void onMessage(String msg) {
        if (listener != null) {
            listener.onMessage(null, msg);
        }
    }

    @Override
    public void onMessage(ByteBuffer buffer) {
        if (listener != null) {
            // Binary frames reach the listener as an okio ByteString built from the buffer.
            listener.onMessage(null, okio.ByteString.of(buffer));
        }
    }

    @Override
    public void onSendMessageFailure(String msg, String reason) {
        if (listener != null) {
            // Wraps the failed text in a BJMessageBody so the listener gets the same type the
            // other client reports.
            listener.onSentMessageFailure(null, new BJMessageBody(msg), reason);
        }
    }
}
