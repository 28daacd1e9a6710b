/*
 * Holds exercise catalog trees per exercise type and streams them to collectors.
 * flushCatalogTreeInRepo stores a fetched list under type 1 and notifies the registered trackers.
 * Each collector of getLatestCatalogTreeByType registers its own tracker, reads the cache on every
 * signal, hands the value over a rendezvous channel and then drops that entry, so a cached list is
 * delivered once. refreshCatalogTree fetches through getNewExerciseCatalog only when nothing is
 * cached for the type, and feeds the result into the flush path.
 */
package com.valdenix.cmstemplate.data

import android.util.Log
import com.valdenix.cmstemplate.api.model.ExerciseCatalogData
import com.valdenix.cmstemplate.api.model.ExerciseConfigData
import com.valdenix.cmstemplate.logic.getNewExerciseCatalog
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class ExerciseCatalogRepository(
    private val subjects: List<CMSSubject>
) {

    /**
     * A present entry means a list not yet taken by a collector, because
     * getLatestCatalogTreeByType removes it after delivery.
     */
    internal val catalogCache = mutableMapOf<Int, List<ExerciseCatalogData>>()

    /**
     * Copy-on-write lets flush iterate while collectors on other threads add or remove trackers.
     */
    private val trackers = CopyOnWriteArrayList<(type: Int) -> Unit>()

    internal fun addTracker(tracker: (type: Int) -> Unit) {
        trackers.add(tracker)
    }

    internal fun removeTracker(tracker: (type: Int) -> Unit) {
        trackers.remove(tracker)
    }

    private var trackCommonParam = mapOf<String, String>()

    private var exerciseConfigs = listOf<ExerciseConfigData>()

    fun flushCatalogTreeInRepo(catalogTreeData: List<ExerciseCatalogData>) {
        trackD("ExerciseRepo-flushCatalogTreeInRepo-1", "ExerciseLog")
        // fetched catalog trees are always stored under type 1
        val type = 1
        // The list is stored under the lock before trackers fire, so a woken collector reads the
        // new value.
        synchronized(catalogCache) { catalogCache[type] = catalogTreeData }
        trackers.forEach { it.invoke(type) }
    }

    fun getLatestCatalogTreeByType(exerciseType: Int): Flow<List<ExerciseCatalogData>?> = flow {
        coroutineScope {
            // Conflated: several flushes before the loop runs collapse into one signal, which is
            // enough since the loop rereads the cache.
            val observerChannel = Channel<Int>(Channel.CONFLATED)
            val dataTracker: (type: Int) -> Unit = {
                if (it == exerciseType) observerChannel.trySend(it)
            }
            // This seed makes each new collection emit the current cache state at once, which is
            // null when nothing is cached.
            observerChannel.trySend(exerciseType)
            // Rendezvous: send suspends until the collector takes the value, so the removal below
            // runs only after delivery.
            val resultChannel = Channel<List<ExerciseCatalogData>?>(Channel.RENDEZVOUS)
            launch(context = Dispatchers.Default) {
                addTracker(dataTracker)
                try {
                    for (i in observerChannel) {
                        trackD("ExerciseRepo-receive channel-$i", "ExerciseLog")
                        // catalogCache 里面可能有多种exerciseType的数据
                        if (i == exerciseType) {
                            val sent = synchronized(catalogCache) { catalogCache[exerciseType] }
                            resultChannel.send(sent)
                            synchronized(catalogCache) {
                                // The entry is removed only if it is still the instance just sent.
                                // For example, flush A, send A, then flush B before this step: B
                                // stays, its signal is queued, and the loop emits B next.
                                if (catalogCache[exerciseType] === sent) catalogCache.remove(exerciseType)
                            }
                        }
                    }
                } finally {
                    // The tracker is removed when the coroutine is cancelled, which happens when
                    // collection stops.
                    removeTracker(dataTracker)
                }
            }
            // observerChannel is never closed, so this emits until the collector cancels.
            emitAll(resultChannel)
        }
    }

    fun getTrackCommonParam(): Map<String, String> {
        return trackCommonParam
    }

    /**
     * 同时调用了两次 refreshCatalogTree 会出现反复刷新。
     */
    suspend fun refreshCatalogTree(
        exerciseType: Int,
        callback: ((List<ExerciseCatalogData>) -> Unit)? = null,
    ) {
        // With a cached list nothing is fetched and callback is not invoked.
        val catalogCached = catalogCache[exerciseType]
        if (catalogCached != null) {
            return
        }
        if(exerciseType == 2){
            return
        }
        // 获取教材课时目录树
        val subjectId = subjects.getOrNull(0)?.subjectId ?: 0L
        val examAreaId = subjects.getOrNull(0)?.examAreaId ?: 0L
        // 获取当前练习类型可显示版块模块信息
        val exerciseConfig = exerciseConfigs.firstOrNull { it.exerciseType == exerciseType }
        val networkUrl = exerciseConfig?.evaluationUrl
        val callResult = getNewExerciseCatalog(subjectId, examAreaId)
        if (callResult is Success) {
            // callback sees the list before it is cached, which is always under type 1 whatever
            // exerciseType was passed.
            callback?.invoke(callResult.data)
            flushCatalogTreeInRepo(callResult.data)
        } else if (callResult is Failure) {
            Log.e(
                "tag123",
                "getExerciseCatalog failure"
            )
        }
    }
    /**
     * The same fetch as refreshCatalogTree, but with no cache check and no storing, so the list
     * reaches only callback.
     */
    suspend fun refreshCatalogTreeWithCallback(callback: (List<ExerciseCatalogData>) -> Unit) {
        // 获取教材课时目录树
        val subjectId = subjects.getOrNull(0)?.subjectId ?: 0L
        val examAreaId = subjects.getOrNull(0)?.examAreaId ?: 0L
        val callResult = getNewExerciseCatalog(subjectId, examAreaId)
        if (callResult is Success) {
            callback.invoke(callResult.data)
        } else if (callResult is Failure) {
            Log.e(
                "tag123",
                "getExerciseCatalog failure"
            )
        }
    }


    fun setupCommonParam(param: Map<String, String>) {
        trackCommonParam = param
    }

    fun updateExerciseConfig(exerciseConfigs: List<ExerciseConfigData>) {
        this.exerciseConfigs = exerciseConfigs
    }
}
