/*
 * Owns the document, collection and channel processors and links them to the agent. Callers
 * register callbacks and watches through it, and server messages come back through onResponse.
 * Messages of type "response" are routed by endpoint to the processor that handles that kind of
 * request. "push" messages carry watch deltas and full snapshots, which are decoded here and
 * handed to the processors by server watch id. After a reconnect, onAgentConnected re-sends the
 * stored watch requests of all three processors.
 */
package com.zenberix.live.infs.net.lightning.connectiion

import android.text.TextUtils
import com.google.gson.JsonObject
import com.zenberix.live.infs.net.lightning.LTAgent
import com.zenberix.live.infs.net.lightning.model.Conditions
import com.zenberix.live.infs.net.lightning.model.DataAction
import com.zenberix.live.infs.net.lightning.model.Delta
import com.zenberix.live.infs.net.lightning.model.DocumentSnapshot
import com.zenberix.live.infs.net.lightning.model.EndPoint
import com.zenberix.live.infs.net.lightning.model.LTBizError
import com.zenberix.live.infs.net.lightning.model.ReqModel
import com.zenberix.live.infs.net.lightning.model.ResModel
import com.zenberix.live.infs.net.lightning.model.ResourcePath
import com.zenberix.live.infs.net.lightning.model.Snapshot
import com.zenberix.live.infs.net.lightning.util.GsonUtil

internal class ConnectionManager(private val agent: LTAgent) {
    private val documentProcessor = DocumentProcessor()
    private val collectionProcessor = CollectionProcessor()
    private val channelProcessor = ChannelProcessor()
    /**
     * Stays null until a message with a connection id but no type or endpoint arrives.
     */
    var connectionId: String? = null

    fun handleDocumentPut(req: ReqModel, callback: (JsonObject) -> Unit) {
        documentProcessor.put(req, callback)
    }

    fun handleDocumentQuery(queryId: Long, callback: (DocumentSnapshot) -> Unit) {
        documentProcessor.query(queryId, callback)
    }

    fun collectionBatchWrite(id: Long, callback: (JsonObject) -> Unit) {
        collectionProcessor.batchWrite(id, callback)
    }

    fun collectionQuery(
        id: Long,
        callback: (MutableList<DocumentSnapshot>) -> Unit,
        errorCallback: (LTBizError) -> Unit
    ) {
        collectionProcessor.query(id, callback, errorCallback)
    }

    fun channelPush(req: ReqModel, callback: (JsonObject) -> Unit) {
        channelProcessor.push(req, callback)
    }

    fun documentWatch(
        req: ReqModel,
        resourcePath: ResourcePath,
        callback: (DocumentSnapshot) -> Unit
    ): Boolean {
        return documentProcessor.watch(req, resourcePath, callback)
    }

    fun unwatchDocument(watchId: Long): Long {
        return documentProcessor.unwatch(watchId)
    }

    /**
     * Returns true only if the caller must send req. False means a watch with the same path and
     * conditions already exists and this one shares it.
     */
    fun collectionWatch(
        req: ReqModel,
        conditions: Conditions,
        resourcePath: ResourcePath,
        callback: (DocumentSnapshot?, MutableList<DocumentSnapshot>) -> Unit
    ): Boolean {
        return collectionProcessor.watch(req, conditions, resourcePath, callback)
    }

    /**
     * Returns the server watch id to cancel, or -1 while other sharers still use it.
     */
    fun unwatchCollection(watchId: Long): Long {
        return collectionProcessor.unwatch(watchId)
    }

    fun channelWatch(
        req: ReqModel,
        resourcePath: ResourcePath,
        callback: (DocumentSnapshot?, MutableList<DocumentSnapshot>) -> Unit
    ): Boolean {
        return channelProcessor.watch(req, resourcePath, callback)
    }

    fun unwatchChannel(watchId: Long): Long {
        return channelProcessor.unwatch(watchId)
    }

    /**
     * Re-sends in document, collection, channel order. For collections, only server watches that
     * have already received a snapshot are included.
     */
    fun onAgentConnected() {
        documentProcessor.reWatchReqModelList().forEach {
            agent.send(it)
        }
        collectionProcessor.reWatchReqModelList().forEach {
            agent.send(it)
        }
        channelProcessor.reWatchReqModelList().forEach {
            agent.send(it)
        }
    }

    fun onResponse(result: ResModel) {
        if (result.type == "response") {
            when (result.endPoint) {
                EndPoint.PUT, EndPoint.PATCH, EndPoint.REMOVE -> {
                    documentProcessor.onDocumentResult(result)
                }
                EndPoint.QUERY -> {
                    // Query results are offered to both processors. The collection processor
                    // ignores ids it did not register.
                    documentProcessor.onQuery(result)
                    collectionProcessor.onQuery(result)
                }
                EndPoint.PUSH -> {
                    channelProcessor.onPush(result)
                }
                EndPoint.BATCH_WRITE -> collectionProcessor.onBatchWrite(result)
                else -> {
                }
            }
        } else if (result.type == "push") {
            when (result.endPoint) {
                EndPoint.DELTA -> {
                    onDelta(result)
                }
                EndPoint.SNAPSHOT -> {
                    onSnapshot(result)
                }
                else -> {
                }
            }
        } else if (result.type == null && result.endPoint == null && !TextUtils.isEmpty(result.connectionId)) {
            // Any other message matching none of the branches is ignored.
            connectionId = result.connectionId
        }
    }

    private fun onDelta(result: ResModel) {
        val delta = result.data?.let {
            GsonUtil.fromJsonObject(it, Delta::class.java)
        }
        // The first non-null of add, modify and remove becomes the pushed document, so a delta
        // carrying several reports only one, with add first. Example: add null and modify set
        // gives MODIFY applied to the modify document.
        val shouldPushDelta = delta?.one?.add
            ?: delta?.one?.modify ?: delta?.one?.remove
        if (shouldPushDelta != null) {
            val action = when {
                delta?.one?.add != null -> {
                    DataAction.ADD
                }
                delta?.one?.modify != null -> {
                    DataAction.MODIFY
                }
                else -> {
                    DataAction.REMOVE
                }
            }
            // The action is written onto the decoded document itself, which tells the processors
            // whether to add, replace or remove it.
            shouldPushDelta.action = action
            result.id?.let {
                // The same id is offered to all three processors. A delta without an id is
                // dropped.
                documentProcessor.onDelta(it, shouldPushDelta)
                collectionProcessor.onDelta(it, shouldPushDelta)
                channelProcessor.onDelta(it, shouldPushDelta)
            }
        }

    }

    private fun onSnapshot(result: ResModel) {
        val snapshot = result.data?.let {
            GsonUtil.fromJsonObject(it, Snapshot::class.java)
        }
        snapshot?.let {
            result.id?.let { serverWatchId ->
                val list = ArrayList<DocumentSnapshot>()
                // The list is built from the add entries followed by the modify entries; nothing
                // else is read. Example: two adds and one modify give a three-item list.
                snapshot.compressed?.add?.let {
                    list.addAll(it)
                }
                snapshot.compressed?.modify?.let {
                    list.addAll(it)
                }
                // Only the collection and channel processors receive full snapshots.
                collectionProcessor.onSnapshot(serverWatchId, list)
                channelProcessor.onSnapshot(serverWatchId, list)
            }
        }
    }


}
