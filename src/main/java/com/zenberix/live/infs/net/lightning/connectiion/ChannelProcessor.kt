/*
 * Routes server results for a live data channel to local listeners, keeping push callbacks by
 * request id and sharing one server watch among all local watchers of the same path. watch
 * registers a watcher and says whether a request must go out. onSnapshot stores the full document
 * list, onDelta patches it in place, and both then notify every watcher of that server watch.
 * unwatch removes a watcher and clears the shared state once the last one leaves.
 * reWatchReqModelList gives the requests to resend for watches that have had a snapshot.
 */
package com.zenberix.live.infs.net.lightning.connectiion

import com.google.gson.JsonObject
import com.zenberix.live.infs.net.lightning.model.CollectionWatchModel
import com.zenberix.live.infs.net.lightning.model.Conditions
import com.zenberix.live.infs.net.lightning.model.DataAction
import com.zenberix.live.infs.net.lightning.model.DocumentSnapshot
import com.zenberix.live.infs.net.lightning.model.ReqModel
import com.zenberix.live.infs.net.lightning.model.ResModel
import com.zenberix.live.infs.net.lightning.model.ResourcePath

class ChannelProcessor {
    /**
     * Keyed by request id; each entry is dropped in onPush.
     */
    private val pushMap = HashMap<Long, (JsonObject) -> Unit>()
    private val condition = Conditions()
    private val watchList = mutableListOf<CollectionWatchModel>()
    /**
     * Filled only by onSnapshot, so deltas that arrive before the first snapshot are ignored.
     */
    private val watchMap = HashMap<Long, MutableList<DocumentSnapshot>>()
    // request that opened each server watch, kept while any watcher shares it
    private val serverReqMap = HashMap<Long, ReqModel>()

    // Returns the server watch id to cancel once no watcher shares it any more, otherwise -1.
    fun unwatch(watchId: Long): Long {
        val first = this.watchList.firstOrNull { it.watchId == watchId }
        var removeWatchId: Long = -1L
        if (first != null) {
            this.watchList.remove(first)
            // Example: watchers 5 and 7 share server watch 5; unwatch(5) returns -1, then
            // unwatch(7) returns 5.
            if (this.watchList.none { it.serverWatchId == first.serverWatchId }) {
                removeWatchId = first.serverWatchId
                watchMap.remove(first.serverWatchId)
                serverReqMap.remove(first.serverWatchId)
            }
        }
        return removeWatchId
    }

    fun onSnapshot(serverWatchId: Long, list: MutableList<DocumentSnapshot>) {
        val callbacks = this.watchList.filter { it.serverWatchId == serverWatchId }
        // A snapshot for a server watch with no watchers is not cached.
        if (callbacks.isNotEmpty()) {
            watchMap[serverWatchId] = list
            callbacks.forEach { it.callback.invoke(null, list) }
        }
    }


    fun push(req: ReqModel, callback: (JsonObject) -> Unit) {
        this.pushMap[req.id] = callback
    }

    fun onPush(result: ResModel) {
        result.data?.let {
            this.pushMap[result.id]?.invoke(it)
        }
        // The entry is removed even when data is null, so the callback runs at most once and never
        // with missing data.
        this.pushMap.remove(result.id)
    }


    fun onDelta(serverWatchId: Long, snapshot: DocumentSnapshot) {
        if (watchMap.containsKey(serverWatchId)) {
            watchMap[serverWatchId]?.let {
                when (snapshot.action) {
                    DataAction.ADD -> {
                        it.add(snapshot)
                    }
                    DataAction.MODIFY -> {
                        val first = it.firstOrNull { t ->
                            t.name == snapshot.name
                        } ?: return
                        it[it.indexOf(first)] = snapshot
                    }
                    DataAction.REMOVE -> {
                        it.removeAll { t ->
                            t.name == snapshot.name
                        }
                    }
                    else -> {}
                }
                // Every watcher gets the changed document plus the same shared, mutable list.
                this.watchList.filter { t -> t.serverWatchId == serverWatchId }.forEach { t->
                    t.callback(snapshot, it)
                }
            }
        }
    }

    // Returns true when no watch exists yet for the path and a request has to be sent.
    fun watch(
        req: ReqModel,
        resourcePath: ResourcePath,
        callback: (DocumentSnapshot?, MutableList<DocumentSnapshot>) -> Unit
    ): Boolean {
        var waitReq = true
        // A new path uses this request's id as the server watch id, and later watchers of that
        // path reuse it.
        var serverWatchId = req.id
        val firstOrNull = this.watchList.firstOrNull { it.path == resourcePath }
        if (firstOrNull != null) {
            serverWatchId = firstOrNull.serverWatchId
            // A late watcher gets the cached list at once if a snapshot has already arrived.
            watchMap[serverWatchId]?.let {
                callback(null, it)
            }
            waitReq = false
        }
        val collectionWatchModel =
            CollectionWatchModel(req.id, serverWatchId, resourcePath, condition, req, callback)
        this.watchList.add(collectionWatchModel)
        if (waitReq) serverReqMap[serverWatchId] = req
        return waitReq
    }

    fun reWatchReqModelList(): List<ReqModel> =
        watchMap.keys.mapNotNull { t -> serverReqMap[t] }

}
