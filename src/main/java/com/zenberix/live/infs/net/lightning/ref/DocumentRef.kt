/*
 * Represents one document whose path must have an even number of segments, and turns reads,
 * writes, deletes and watches into requests. Each method builds a ReqModel with an endpoint and a
 * body, registers the callback with the agent's connection manager, and then sends the request
 * through the agent. Writes and deletes address the document by collection path plus key, while
 * queries and watches use the full resource path.
 */
package com.zenberix.live.infs.net.lightning.ref

import com.google.gson.JsonObject
import com.zenberix.live.infs.net.lightning.LTAgent
import com.zenberix.live.infs.net.lightning.model.DataAction
import com.zenberix.live.infs.net.lightning.model.DocumentSnapshot
import com.zenberix.live.infs.net.lightning.model.EndPoint
import com.zenberix.live.infs.net.lightning.model.PutReqModel
import com.zenberix.live.infs.net.lightning.model.QueryReqModel
import com.zenberix.live.infs.net.lightning.model.RemoveReqModel
import com.zenberix.live.infs.net.lightning.model.ReqModel
import com.zenberix.live.infs.net.lightning.model.ResourcePath
import com.zenberix.live.infs.net.lightning.model.SetOption
import com.zenberix.live.infs.net.lightning.model.WatchReqModel
import com.zenberix.live.infs.net.lightning.util.GsonUtil
import java.lang.reflect.Type

class DocumentRef internal constructor(
    private val resourcePath: ResourcePath,
    internal val agent: LTAgent
) {

    /**
     * Builds a new CollectionRef on every access by dropping the last path segment.
     */
    val parent: CollectionRef
        get() = CollectionRef(resourcePath.popLast(), agent)

    val path: String
        get() = resourcePath.canonicalString()

    private val key: String
    private val collectionPath: String

    init {
        // For example, "users/abc" has two segments and passes, while "users" has one segment and
        // throws.
        if (resourcePath.length() % 2 != 0) {
            throw IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                            + resourcePath.canonicalString() + " has "
                            + resourcePath.length()
            )
        }
        // These are computed once here; delete, set and both update overloads send them in place
        // of the full path.
        key = resourcePath.lastSegment
        collectionPath = parent.path
    }

    fun channel(channel: String): ChannelRef {
        if (channel.isEmpty()){
            throw RuntimeException("channelPath is empty")
        }
        // The channel name is appended as a single segment prefixed with "<-".
        return ChannelRef(resourcePath.append("<-$channel"), agent)
    }

    fun collection(collection: String): CollectionRef {
        if (collection.isEmpty()){
            throw RuntimeException("collectionPath is empty")
        }
        return CollectionRef(resourcePath.append(collection), agent)
    }

    /**
     * The callback defaults to a no-op and is routed through the same put handler that set and
     * update use.
     */
    fun delete(callback: (JsonObject) -> Unit = {}) {
        val req = ReqModel()
        req.endPoint = EndPoint.REMOVE
        req.data = RemoveReqModel(collectionPath, key)
        agent.connectionManager.handleDocumentPut(req, callback)
        agent.send(req)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentRef) return false
        val that = other
        // Equality needs both the same path and the same agent, matching hashCode below.
        return resourcePath == that.resourcePath && agent == that.agent
    }

    fun get(callback: (JsonObject) -> Unit) {
        getSnapshot{
            // If the snapshot has a null value, the callback is never called.
            it.value?.let { value -> callback(value) }
        }
    }

    fun <T> get(typeOfT: Type, callback: (T) -> Unit) {
        getSnapshot {
            it.value?.let { value ->
                val result = GsonUtil.fromJsonObject<T>(value, typeOfT)
                callback(result)
            }
        }
    }

    override fun hashCode(): Int {
        var result = resourcePath.hashCode()
        result = 31 * result + agent.hashCode()
        return result
    }

    fun getSnapshot(callback: (DocumentSnapshot) -> Unit) {
        val req = ReqModel()
        req.endPoint = EndPoint.QUERY
        req.data = QueryReqModel(resourcePath)
        // The callback is keyed by this request's id, so the reply is matched to this call.
        agent.connectionManager.handleDocumentQuery(req.id, callback)
        agent.send(req)
    }

    fun set(
        data: Any,
        option: SetOption = SetOption.OVERRIDE,
        reviseInPlace: Boolean = false,
        serverTimeField: List<String>? = null,
        callback: (JsonObject) -> Unit = {}
    ) {
        val req = ReqModel()
        // OVERRIDE replaces the document with PUT, and MERGE patches it with PATCH.
        req.endPoint = when (option) {
            SetOption.OVERRIDE -> EndPoint.PUT
            SetOption.MERGE -> EndPoint.PATCH
        }

        //TODO: there is no reviseInPlace
        req.data = PutReqModel(collectionPath, key, data, null, serverTimeField)
        agent.connectionManager.handleDocumentPut(req, callback)
        agent.send(req)

    }

    fun unWatch(watchId: Long) {
        // The UNWATCH request is sent only when the manager returns something other than -1L;
        // otherwise nothing goes out.
        if (agent.connectionManager.unwatchDocument(watchId) != -1L) {
            val req = ReqModel()
            req.endPoint = EndPoint.UNWATCH
            req.data = mapOf("watch_id" to watchId)
            agent.send(req)
        }
    }

    /**
     * Always merges, because it delegates to set with SetOption.MERGE.
     */
    fun update(
        data: Any,
        reviseInPlace: Boolean = false,
        serverTimeField: List<String>? = null,
        callback: (JsonObject) -> Unit = {}
    ) {
        set(data, option = SetOption.MERGE, reviseInPlace, serverTimeField, callback)
    }

    fun watch(callback: (DocumentSnapshot) -> Unit): Long {
        val req = ReqModel()
        req.endPoint = EndPoint.WATCH
        req.data = WatchReqModel(resourcePath)
        // The request is sent only when documentWatch returns true, but its id is returned either
        // way and is the id unWatch expects.
        if (agent.connectionManager.documentWatch(req,resourcePath,callback)) {
            agent.send(req)
        }
        return req.id
    }

    fun <T> watch(typeOfT: Type, callback: (T, DataAction) -> Unit): Long {
        return watch {
            it.value?.let { value ->
                val result = GsonUtil.fromJsonObject<T>(value, typeOfT)
                // A snapshot without an action is reported as DataAction.ADD, and one with a null
                // value is skipped.
                callback(result, it.action ?: DataAction.ADD)
            }
        }
    }

    fun update(
        autoIncrementData: Array<Array<Any?>>,
        callback: (JsonObject) -> Unit = {}
    ) {
        val req = ReqModel()
        req.endPoint = EndPoint.PATCH
        // Sends PATCH with a bare Any() as the data and the rows of autoIncrementData as the
        // fourth argument.
        req.data = PutReqModel(collectionPath, key, Any(), autoIncrementData)
        agent.connectionManager.handleDocumentPut(req, callback)
        agent.send(req)
    }
}
