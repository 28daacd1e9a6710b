/*
 * Wraps one AppSocket that connect() creates for the main url and relays its messages and states
 * to the listeners. On a CLOSED state that carries a network error, it reconnects through the
 * proxies and then the url in turn. Each socket callback passes through initAppSocket's lambda,
 * which may reconnect before handing the state to stateListener and onStateChanged.
 */
package com.zenberix.live.infs.net

import com.zenberix.live.infs.net.lightning.util.LTLog
import com.zenberix.live.infs.net.ws.AppSocket
import java.io.IOException

abstract class WSServer(private val url: String, private val proxy: List<String> = emptyList()) {

    // proxies first, the main url last
    private val reconnectUrlList = ArrayList(proxy).apply { add(url) }
    /**
     * Only connect() creates it, so send, disconnect, statue and error throw if called before
     * connect() because the property is lateinit.
     */
    private lateinit var appSocket: AppSocket
    private var reconnectCounter = 0

    private var type = AppSocket.Type.OK_SOCKET


    /**
     * This listener is copied into the socket at connect time, so one set afterwards is never
     * used. stateListener, by contrast, is read again on each state change.
     */
    var messageListener: ((String) -> Unit)? = null

    var stateListener: ((AppSocket.State) -> Unit)? = null

    fun connect() {
        appSocket = AppSocket(url, type)
        initAppSocket()
        appSocket.connect()
    }

    open fun send(msg: String) {
        appSocket.send(msg)
    }

    fun disconnect() {
        appSocket.disconnect()
    }


    private fun autoReconnect() {
        appSocket.disconnect()
        appSocket.url = getNextReconnectUrl()
        appSocket.connect()
        reconnectCounter++
    }

    /**
     * Cycles through the list by the count of earlier reconnects: with proxies a and b and url u,
     * successive reconnects use a, b, u, then a again.
     */
    private fun getNextReconnectUrl(): String {
        return reconnectUrlList[reconnectCounter % reconnectUrlList.size]
    }

    private fun initAppSocket() {
        appSocket.messageListener = messageListener
        appSocket.stateListener = {
            //Auto reconnect
            if (it == AppSocket.State.CLOSED && error != null) {
                error?.let { throwable ->
                    LTLog.e(throwable.message)
                    throwable.printStackTrace()
                    // Only I/O errors and errors whose class is in a java.net package trigger a
                    // reconnect. Any other error is rethrown inside the listener, so stateListener
                    // and onStateChanged never see that state.
                    if (throwable is IOException || throwable.javaClass.`package`?.name
                            ?.startsWith("java.net") == true
                    ) {
                        autoReconnect()
                    } else {
                        throw throwable
                    }
                }
            }
            stateListener?.invoke(it)
            onStateChanged(it)
        }
    }

    protected open fun onStateChanged(state: AppSocket.State) {}

    val statue: AppSocket.State
        get() = appSocket.currentState

    val error: Throwable?
        get() = appSocket.socketError
}
