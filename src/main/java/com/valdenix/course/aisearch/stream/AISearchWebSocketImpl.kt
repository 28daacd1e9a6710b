/*
 * Wraps an OkHttp WebSocket to a fixed AI consult endpoint. connect() opens the socket, and
 * listener events update the connected flag and are passed on to the optional StreamCallback. The
 * send methods wrap text or image content in a JSON envelope tagged with a SendMessageType code.
 * Binary frames are decoded as UTF-8 and delivered as text. Sends and disconnect do nothing until
 * connect() has created the socket.
 */
package com.valdenix.course.aisearch.stream

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.json.JSONException
import org.json.JSONObject

class AISearchWebSocketImpl(private val wsCallback: StreamCallback?) : AIWebSocketInterface {

    companion object {
        /**
         * Value in seconds, used as the connect timeout and ping interval; four times it (60 s) is
         * the write timeout.
         */
        const val HEART_BEAT_INTERVAL = 15L
        const val TAG = "AISearchWebSocketImpl"
    }

    /**
     * Built on first use; the ping interval makes OkHttp ping every 15 s and fail the socket
     * through onFailure if a pong is missed.
     */
    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(HEART_BEAT_INTERVAL, TimeUnit.SECONDS)
            .writeTimeout(4 * HEART_BEAT_INTERVAL, TimeUnit.SECONDS)
            .pingInterval(HEART_BEAT_INTERVAL, TimeUnit.SECONDS)
            .build()
    }

    private val webSocketUrl by lazy {
        "ws://203.0.113.10:28688/ai/websocket/consult"
    }

    private val requestBuilder by lazy {
        Request.Builder()
            .url(webSocketUrl)
            .build()
    }


    private var webSocket: WebSocket? = null

    /**
     * Set true only in onOpen and false in onClosed or onFailure, so it stays false between
     * connect() and onOpen.
     */
    private var connected = false

    private fun log(message: String) {}

    override fun connect() {
        // Returns only once onOpen has run; otherwise a new socket is built and replaces the
        // stored reference.
        if (connected) {
            return
        }
        log("start connect")
        webSocket = okHttpClient.newWebSocket(requestBuilder, object : WebSocketListener() {

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                log("onClosed: $code, $reason")
                connected = false
                wsCallback?.onClosed(code, reason)
            }

            // Only logs; connected stays true until onClosed follows.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                log("onClosing: $code, $reason")
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                log("onFailure: ${t.message}")
                connected = false
                wsCallback?.onFailure()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                log(text)
                wsCallback?.onMessage(text)
            }

            // Binary frames reach the callback through the same text overload as text frames.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                log(bytes.utf8())
                wsCallback?.onMessage(bytes.utf8())
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                log("onOpen")
                connected = true
                wsCallback?.onOpen()
            }
        })
    }

    /**
     * Does nothing before connect(); connected is cleared later by onClosed, not here.
     */
    override fun disconnect(code: Int, reason: String?) {
        webSocket?.close(code, reason)
    }

    @Throws(JSONException::class)
    override fun sendTextMessage(message: String) {
        // Nothing is sent if connect() was never called; for example, sendTextMessage("hi") sends
        // {"sendType":1,"content":"hi"}.
        webSocket?.run {
            val json = JSONObject()
            json.put("sendType", SendMessageType.TEXT.type)
            json.put("content", message)
            send(json.toString())
        }
    }

    @Throws(JSONException::class)
    override fun sendImageMessage(imageUrl: String, imageDesc: String) {
        // The image message carries sendType 2, the URL under imgUrl and the description under
        // content.
        webSocket?.run {
            val json = JSONObject()
            json.put("sendType", SendMessageType.IMAGE.type)
            json.put("imgUrl", imageUrl)
            json.put("content", imageDesc)
            send(json.toString())
        }
    }
}
