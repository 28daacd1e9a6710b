package com.zenberix.live.infs.net.lightning.connectiion

import com.google.gson.JsonObject
import com.zenberix.live.infs.net.lightning.model.DocumentSnapshot
import com.zenberix.live.infs.net.lightning.model.DocumentWatchModel
import com.zenberix.live.infs.net.lightning.model.ReqModel
import com.zenberix.live.infs.net.lightning.model.ResModel
import com.zenberix.live.infs.net.lightning.model.ResourcePath
import com.zenberix.live.infs.net.lightning.util.GsonUtil

/**
 * Tracks document writes and queries by request id, and document watches where local watches on the
 * same path share one server watch id.
 */
internal class DocumentProcessor {
    private val putMap = HashMap<Long, (JsonObject) -> Unit>()
    private val queryMap = HashMap<Long, (DocumentSnapshot) -> Unit>()
    private val watchList = ArrayList<DocumentWatchModel>()
    // server watch ids that got a delta, so a reconnect watches them again
    private val watchedIds = LinkedHashSet<Long>()
    // request that opened each server watch, kept while any watcher shares it
    private val serverWatchReqs = HashMap<Long, ReqModel>()

    fun put(req: ReqModel, callback: (JsonObject) -> Unit) {
        putMap[req.id] = callback
    }

    fun query(queryId: Long, callback: (DocumentSnapshot) -> Unit) {
        queryMap[queryId] = callback
    }

    // Returns true when no watch exists yet for the path and a request has to be sent.
    fun watch(req: ReqModel, resourcePath: ResourcePath, callback: (DocumentSnapshot) -> Unit): Boolean {
        val first = watchList.firstOrNull { it.path == resourcePath }
        val serverWatchId = first?.serverWatchId ?: req.id
        watchList.add(DocumentWatchModel(req.id, serverWatchId, resourcePath, req, callback))
        if (first == null) serverWatchReqs[serverWatchId] = req
        return first == null
    }

    // Returns the server watch id to cancel once no watcher shares it any more, otherwise -1.
    fun unwatch(watchId: Long): Long {
        val model = watchList.firstOrNull { it.watchId == watchId } ?: return -1L
        watchList.remove(model)
        if (watchList.none { it.serverWatchId == model.serverWatchId }) {
            watchedIds.remove(model.serverWatchId)
            serverWatchReqs.remove(model.serverWatchId)
            return model.serverWatchId
        }
        return -1L
    }

    fun reWatchReqModelList(): List<ReqModel> =
        watchedIds.mapNotNull { id -> serverWatchReqs[id] }

    fun onDocumentResult(result: ResModel) {
        val id = result.id ?: return
        result.data?.let { putMap[id]?.invoke(it) }
        putMap.remove(id)
    }

    fun onQuery(result: ResModel) {
        val id = result.id
        if (id == null || !queryMap.containsKey(id)) {
            return
        }
        // The document comes as the first entry of "result", as collection queries send their list.
        val found = result.data?.get("result")?.let {
            if (it.isJsonArray) it.asJsonArray.firstOrNull() else it
        }
        if (found != null && found.isJsonObject) {
            queryMap[id]?.invoke(GsonUtil.fromJsonObject(found, DocumentSnapshot::class.java))
        }
        queryMap.remove(id)
    }

    fun onDelta(serverWatchId: Long, snapshot: DocumentSnapshot) {
        val callbacks = watchList.filter { it.serverWatchId == serverWatchId }
        if (callbacks.isNotEmpty()) {
            watchedIds.add(serverWatchId)
            callbacks.forEach { it.callback(snapshot) }
        }
    }
}
