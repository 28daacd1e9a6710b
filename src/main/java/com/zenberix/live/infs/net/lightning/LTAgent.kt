/*
 * Client-side entry point that builds an LTServer from serverUrl and serverProxy, parses its JSON
 * messages into ResModel objects and sends request models back as JSON. Responses with errorCode 0
 * and the CONNECTED state go to the ConnectionManager, and error responses go to agentError.
 * connect() must run before channel, collection, document, makeWill or send, since they all need
 * the server. Wills made here are tracked by id so that disconnect() can revoke them.
 */
package com.zenberix.live.infs.net.lightning

import com.zenberix.live.infs.net.lightning.connectiion.ConnectionManager
import com.zenberix.live.infs.net.lightning.connectiion.LTServer
import com.zenberix.live.infs.net.lightning.model.EndPoint
import com.zenberix.live.infs.net.lightning.model.LTAgentError
import com.zenberix.live.infs.net.lightning.model.ReqModel
import com.zenberix.live.infs.net.lightning.model.ResModel
import com.zenberix.live.infs.net.lightning.model.ResourcePath
import com.zenberix.live.infs.net.lightning.model.WillReqModel
import com.zenberix.live.infs.net.lightning.ref.ChannelRef
import com.zenberix.live.infs.net.lightning.ref.CollectionRef
import com.zenberix.live.infs.net.lightning.ref.DocumentRef
import com.zenberix.live.infs.net.lightning.util.GsonUtil
import com.zenberix.live.infs.net.lightning.util.LTLog
import com.zenberix.live.infs.net.ws.AppSocket

/**
 * 运行于客户端，导出这个类
 * 通过可见接口调用webSocket的方法
 * 此接口暴露DataBase使用接口
 */
class LTAgent {
    companion object {
        @JvmStatic
        var enableLog: Boolean = true
            set(value) {
                field = value
                LTLog.setEnable(value)
            }
    }

    var serverUrl: String? = null
    var serverProxy: List<String>? = null
    var agentError: ((LTAgentError) -> Unit)? = null
    var agentConnectionStatus: ((AppSocket.State) -> Unit)? = null
    private lateinit var ws: LTServer

    private val willIdList = arrayListOf<Long>()
    internal val connectionManager: ConnectionManager by lazy { ConnectionManager(this) }


    /**
     * Checks only that connect() has been called, not that the socket is currently connected.
     */
    private fun ensureConnection() {
        if (!::ws.isInitialized) {
            throw RuntimeException("ws is NOT Initialized")
        }
    }

    fun connect() {
        if (serverUrl.isNullOrEmpty()) {
            throw RuntimeException("serverUrl is null or empty ")
        }
        LTLog.d("connect to serverURL:$serverUrl  proxy:$serverProxy")
        ws =
            if (serverProxy.isNullOrEmpty()) LTServer(
                serverUrl!!
            ) else LTServer(
                serverUrl!!,
                serverProxy!!
            )


        // Both listeners are set before ws.connect() so that no early state or message is missed;
        // the message listener in particular is copied into the socket when it connects.
        ws.stateListener = {
            LTLog.d(it.name)
            agentConnectionStatus?.invoke(it)
            if (it == AppSocket.State.CONNECTED) {
                connectionManager.onAgentConnected()
            }
        }

        ws.messageListener = {
            LTLog.d("<--$it")
            val data = GsonUtil.fromJson(it, ResModel::class.java)
            if (data.errorCode != 0) {
                LTLog.w("Error <--$it")
                agentError?.invoke(
                    LTAgentError(
                        data.errorCode,
                        data.message ?: ""
                    )
                )
            } else {
                connectionManager.onResponse(data)
            }
        }
        ws.connect()
    }

    fun disconnect() {
        // revoke every will made by this agent before closing
        willIdList.forEach { revokeWillInternal(it) }
        // The list is cleared so a later disconnect does not revoke the same wills again, and the
        // revokes go out before the socket closes below.
        willIdList.clear()
        if (::ws.isInitialized) {
            ws.disconnect()
        }
    }

    fun channel(channel: String): ChannelRef {
        if (channel.isEmpty()) {
            throw RuntimeException("channelPath is empty")
        }
        ensureConnection()
        val p = ResourcePath.fromString(channel)
        // The path is rebuilt with its last segment prefixed by "<-", so a channel whose last
        // segment is room is addressed as <-room.
        return ChannelRef(
            (p.popLast() as ResourcePath).append("<-" + p.lastSegment),
            this
        )
    }

    fun collection(collection: String): CollectionRef {
        if (collection.isEmpty()) {
            throw RuntimeException("collectionPath is empty")
        }
        ensureConnection()
        return CollectionRef(
            ResourcePath.fromString(
                collection
            ), this
        )
    }

    fun document(document: String): DocumentRef {
        if (document.isEmpty()) {
            throw RuntimeException("documentPath is empty")
        }
        ensureConnection()
        return DocumentRef(
            ResourcePath.fromString(
                document
            ), this
        )
    }

    fun getAgentConnectionStatus(): AppSocket.State {
        return ws.statue
    }

    /**
     * The id returned and stored is that of the wrapped request, not of the MAKE_WILL envelope,
     * and the envelope carries the connection id known at call time.
     */
    fun makeWill(willReqModel: ReqModel): Long {
        val willReq = WillReqModel()
        willReq.cid = connectionManager.connectionId
        willReq.endPoint = EndPoint.MAKE_WILL
        willReq.data = willReqModel
        send(willReq)
        willIdList.add(willReqModel.id)
        return willReqModel.id
    }

    fun revokeWill(willId: Long) {
        revokeWillInternal(willId)
        // Removes one occurrence only, so if a will id was recorded twice, disconnect() still
        // revokes it once more.
        willIdList.remove(willId)
    }

    private fun revokeWillInternal(willId: Long) {
        val req = ReqModel()
        req.endPoint = EndPoint.REVOKE_WILL
        req.data = mapOf<String,Long>("id" to willId)
        send(req)
    }


    /**
     * Throws if connect() was never called, because ws is lateinit.
     */
    internal fun send(obj: ReqModel) {
        val msg = GsonUtil.toJson(obj)
        LTLog.d("-->$msg")
        ws.send(msg)
    }

}
