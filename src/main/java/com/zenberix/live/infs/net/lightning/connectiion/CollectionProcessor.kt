/*
 * Tracks collection watches, one-shot collection queries and batch writes, and routes server
 * results back to the callbacks registered for them. Watchers that ask for the same path and
 * conditions share one server watch. Only the first of them sends a request; later ones reuse its
 * server watch id and get the cached list at once. Snapshots fill watchMap for each server watch
 * id, and deltas then edit that list in place before every sharer is called back. Query and
 * batch-write callbacks fire once and are removed after their response is handled.
 */
package com.zenberix.live.infs.net.lightning.connectiion

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zenberix.live.infs.net.lightning.model.CollectionWatchModel
import com.zenberix.live.infs.net.lightning.model.Conditions
import com.zenberix.live.infs.net.lightning.model.DataAction
import com.zenberix.live.infs.net.lightning.model.DocumentSnapshot
import com.zenberix.live.infs.net.lightning.model.LTBizError
import com.zenberix.live.infs.net.lightning.model.ReqModel
import com.zenberix.live.infs.net.lightning.model.ResModel
import com.zenberix.live.infs.net.lightning.model.ResourcePath
import com.zenberix.live.infs.net.lightning.util.GsonUtil

internal class CollectionProcessor {
    private val queryMap = HashMap<Long, ((MutableList<DocumentSnapshot>) -> Unit)>()
    private val queryErrorMap = HashMap<Long, ((LTBizError) -> Unit)>()
    private val batchWriteMap = HashMap<Long, ((JsonObject) -> Unit)>()
    /**
     * Every local watcher, sharers included, so several entries may hold the same serverWatchId.
     */
    private val watchList = ArrayList<CollectionWatchModel>()
    /**
     * Latest document list per server watch id. An entry appears only when a snapshot arrives
     * while some watcher uses that id, and deltas are applied only to ids present here.
     */
    private val watchMap = HashMap<Long, MutableList<DocumentSnapshot>>()
    /**
     * The request that opened each server watch, one entry per server watch rather than per
     * sharer.
     */
    private val serverReqMap = HashMap<Long, ReqModel>()

    /**
     * Returns true only when the caller must send req. For a path and conditions pair that is
     * already watched it returns false and borrows that watch's server id.
     */
    fun watch(
        req: ReqModel,
        conditions: Conditions,
        resourcePath: ResourcePath,
        callback: (DocumentSnapshot?, MutableList<DocumentSnapshot>) -> Unit
    ): Boolean {
        var serverWatchId = req.id
        var shouldSend = true
        val nonDulpicatedList =
            watchList.filter { it.path == resourcePath && it.condition == conditions }
        if (nonDulpicatedList.isNotEmpty()) {
            shouldSend = false
            val model = watchList.first { it.path == resourcePath && it.condition == conditions }
            serverWatchId = model.serverWatchId
            // A sharer gets the cached list straight away with a null changed document. If no
            // snapshot has arrived yet, it waits for onSnapshot. This runs before the new model is
            // added to watchList.
            watchMap[serverWatchId]?.let {
                callback(null, it)
            }
        }
        val model = CollectionWatchModel(
            watchId = req.id,
            serverWatchId = serverWatchId,
            path = resourcePath,
            condition = conditions,
            reqModel = req,
            callback = callback
        )
        watchList.add(model)
        if (shouldSend) serverReqMap[serverWatchId] = req
        return shouldSend
    }

    // Returns the server watch id once no watcher uses it any more, otherwise -1.
    fun unwatch(watchId: Long): Long {
        var watchIdMayUnwatch: Long = -1;
        val model = watchList.firstOrNull { it.watchId == watchId }
        model?.let {
            watchList.remove(it)
            val inUsed = watchList.any { model.serverWatchId == it.serverWatchId }
            if (!inUsed) {
                watchIdMayUnwatch = model.serverWatchId;
                watchMap.remove(it.serverWatchId)
                serverReqMap.remove(it.serverWatchId)
            }
        }

        return watchIdMayUnwatch
    }

    fun reWatchReqModelList(): List<ReqModel> {
        val list = ArrayList<ReqModel>()
        // Only server watches that have received a snapshot are re-sent. The request re-sent is
        // the one that created the server watch, kept while any sharer still uses it.
        watchMap.keys.forEach {
            val reqModel = serverReqMap[it] ?: return@forEach
            list.add(reqModel)
        }
        return list
    }

    fun query(
        id: Long,
        callback: (MutableList<DocumentSnapshot>) -> Unit,
        errorCallback: (LTBizError) -> Unit
    ) {
        queryMap[id] = callback
        queryErrorMap[id] = errorCallback
    }

    fun batchWrite(id: Long, callback: (JsonObject) -> Unit) {
        batchWriteMap[id] = callback
    }

    fun onDelta(serverWatchId: Long, snapshot: DocumentSnapshot) {
        if (watchMap.containsKey(serverWatchId)) {
            val list = watchMap[serverWatchId] ?: return
            when (snapshot.action) {
                DataAction.ADD -> {
                    list.add(snapshot)
                }
                DataAction.MODIFY -> {
                    // A MODIFY for a name not in the list returns early, so no watcher is called
                    // back for it.
                    val oldSnapshot = list.firstOrNull { it.name == snapshot.name } ?: return
                    list[list.indexOf(oldSnapshot)] = snapshot
                }
                DataAction.REMOVE -> {
                    // Removes every entry with that name, duplicates included.
                    list.removeAll { it.name == snapshot.name }
                }
                else -> {}
            }
            // All sharers receive the changed snapshot and the same mutable list instance, so they
            // see each other's view.
            watchList.filter { it.serverWatchId == serverWatchId }.forEach {
                it.callback(snapshot, list)
            }
        }
    }

    fun onSnapshot(serverWatchId: Long, list: MutableList<DocumentSnapshot>) {
        val watchListFilter = watchList.filter { it.serverWatchId == serverWatchId }
        // A snapshot for an id that no watcher uses is discarded.
        if (watchListFilter.isNotEmpty()) {
            watchMap[serverWatchId] = list
            watchListFilter.forEach {
                it.callback(null, list)
            }
        }
    }

    fun onQuery(result: ResModel) {
        val id = result.id
        if (id == null || !queryMap.containsKey(id)) {
            return
        }
        result.data?.let {
            // A payload with an error_code key is parsed whole as an LTBizError; otherwise its
            // result array becomes the document list.
            if (it.get("error_code") == null) {
                val list: MutableList<DocumentSnapshot> =
                    GsonUtil.fromJsonObject(
                        it.get("result").asJsonArray,
                        object : TypeToken<List<DocumentSnapshot>>() {}.type
                    )
                queryMap[id]?.invoke(list)
            } else {
                val error = GsonUtil.fromJsonObject(it, LTBizError::class.java)
                queryErrorMap[id]?.invoke(error)
            }
        }
        // Both callbacks are dropped even when data is null, in which case neither of them ran.
        queryMap.remove(id)
        queryErrorMap.remove(id)
    }

    fun onBatchWrite(result: ResModel) {
        val resultJson = result.data
        val id = result.id
        if (resultJson != null && id != null) {
            batchWriteMap[id]?.invoke(resultJson)
        }
        // The callback is removed whenever an id is present, even if data was null and it never
        // ran.
        id?.let {
            batchWriteMap.remove(it)
        }
    }


}
