/*
 * Wraps one OkHttp web socket at a time. Each connect builds a fresh listener, and every callback
 * first checks that it is still the current one, so events from a replaced or disconnected socket
 * change nothing. State changes go through setState, which also tells stateListener; text frames
 * go to messageListener.
 */
package com.zenberix.live.infs.net.ws

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * A text web socket of the live SDK (OkHttp's for OK_SOCKET). It reports each state change and
 * each text message; socketError keeps the failure that closed it.
 */
class AppSocket(var url: String, val type: Type) {

    enum class Type { OK_SOCKET }

    enum class State { CONNECTING, CONNECTED, CLOSING, CLOSED }

    companion object {
        /**
         * One client serves every AppSocket and is built on first use. The 10-second ping lets
         * OkHttp notice a dead connection and report it through onFailure.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder().pingInterval(10, TimeUnit.SECONDS).build()
        }
    }

    var messageListener: ((String) -> Unit)? = null
    var stateListener: ((State) -> Unit)? = null

    @Volatile
    var currentState: State = State.CLOSED
        private set

    @Volatile
    var socketError: Throwable? = null
        private set

    private var webSocket: WebSocket? = null
    // the listener of the current socket; a closed socket's late events are dropped
    @Volatile
    private var listener: WebSocketListener? = null

    fun connect() {
        // Cleared first so that an earlier failure is not read as the cause of this attempt.
        socketError = null
        setState(State.CONNECTING)
        val request = Request.Builder().url(url).build()
        listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                if (this@AppSocket.listener !== this) return
                setState(State.CONNECTED)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (this@AppSocket.listener !== this) return
                messageListener?.invoke(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                if (this@AppSocket.listener !== this) return
                setState(State.CLOSING)
                // Answering the peer's close completes the closing handshake, so onClosed can
                // follow.
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (this@AppSocket.listener !== this) return
                setState(State.CLOSED)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (this@AppSocket.listener !== this) return
                // Stored before CLOSED is reported, so stateListener can read socketError to tell
                // a failure from a normal close.
                socketError = t
                setState(State.CLOSED)
            }
        }
        webSocket = client.newWebSocket(request, listener!!)
    }

    /**
     * Returns false when no socket exists, as after disconnect, or when OkHttp refuses the
     * message.
     */
    fun send(msg: String): Boolean = webSocket?.send(msg) ?: false

    fun disconnect() {
        // A socket closed on purpose reports no error, so it is not reconnected.
        val socket = webSocket
        webSocket = null
        // Dropping the listener first means the close's own onClosed callback is ignored, so
        // CLOSED is reported here, once.
        listener = null
        socketError = null
        socket?.close(1000, null)
        if (currentState != State.CLOSED) setState(State.CLOSED)
    }

    private fun setState(state: State) {
        currentState = state
        // Runs on the caller's thread: OkHttp's thread for socket events, and the calling thread
        // for connect and disconnect.
        stateListener?.invoke(state)
    }
}
