/*
 * Runs one batch of video preloads and reports to an IPreloadListener. start queues an engine
 * preload for each remote item and marks local items done at once. Engine callbacks record each
 * outcome in progressMap by vid, then report counts and try to finish. finish delivers
 * onPreloadDone at most once, guarded by finished, either when every vid has an outcome or on
 * cancel, and then removes the task from TTPreloadUtil's registry. progressMap and the flags are
 * thread-safe types shared between start and the engine callbacks.
 */
package com.framework.syrabex.ttplayer

import com.ixtavan.common_library.utils.XLog
import com.google.gson.Gson
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo
import com.ss.ttvideoengine.PreloaderURLItem
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.source.DirectUrlSource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class TTPreloadTask(private val items: Set<VideoItem>, private val taskKey: String) {

    var listener: IPreloadListener? = null
    /**
     * Maps vid to PRELOAD_SUCCESS, PRELOAD_FAIL or PRELOAD_CANCEL. A missing vid means that item
     * has no outcome yet.
     */
    private val progressMap = ConcurrentHashMap<String, Int>()
    /**
     * Set by whichever finish call wins compareAndSet, so onPreloadDone and removeTask run once
     * per task.
     */
    private val finished = AtomicBoolean()
    /**
     * Makes every start call after the first a no-op, for example when preloadVideos reuses a task
     * under the same key.
     */
    private val started = AtomicBoolean(false)

    private fun cancelEngineTask(cacheKey: String) {
        TTVideoEngine.cancelPreloadTask(cacheKey)
    }

    /**
     * Counts over items, not the map, so total is the batch size. Cancelled outcomes are in
     * neither count: 3 items with one success and one cancel report (1, 0, 3).
     */
    private fun reportProgress() {
        val total = items.size
        var success = 0
        var failed = 0
        items.forEach {
            val progress = progressMap[it.vid]
            if (progress != null) {
                if (progress == PRELOAD_SUCCESS) {
                    success++
                } else if (progress == PRELOAD_FAIL) {
                    failed++
                }
            }
        }
        listener?.onPreloadProgress(success, failed, total)
    }

    private fun finish(timeout: Boolean, cancelEngine: Boolean) {
        // The cancel path reports at once and fills every item without an outcome as
        // PRELOAD_CANCEL. With cancelEngine it also stops those items' engine downloads, skipping
        // local items whose cacheKey is "".
        if (timeout) {
            if (finished.compareAndSet(false, true)) {
                val list = mutableListOf<PreloadResult>()
                items.forEach {
                    val progress = progressMap[it.vid]
                    if (progress == null) { // 尚未完成的视频按取消处理
                        if (cancelEngine && it.cacheKey.isNotEmpty()) {
                            cancelEngineTask(it.cacheKey)
                        }
                        list.add(PreloadResult(it.vid, PRELOAD_CANCEL))
                    } else {
                        list.add(PreloadResult(it.vid, progress))
                    }
                }
                listener?.onPreloadDone(list)
                TTPreloadUtil.removeTask(taskKey)
            }
        } else {
            // The normal path completes only once the map holds as many vids as there are items; 2
            // of 3 recorded does nothing. Results follow the map's order, not item order.
            if (progressMap.size == items.size) {
                if (finished.compareAndSet(false, true)) {
                    // With no listener the task is still removed from the registry.
                    listener?.let {res ->
                        val list = ArrayList<PreloadResult>(progressMap.size)
                        progressMap.forEach { (vid, progress) ->
                            list.add(PreloadResult(vid, progress))
                        }
                        res.onPreloadDone(list)
                    }
                    TTPreloadUtil.removeTask(taskKey)
                }
            }
        }
    }

    //为 url 创建 DirectUrlSource
    private fun createSource(url: String, videoID: String): Pair<DirectUrlSource, String> {
        XLog.d(TTPreloadUtil.TAG, "createDirectUrlSource -> url = $url,vid=$videoID")
        // The key is the engine's MD5 of the URL, so the same URL gives the same cache key in
        // every task.
        val cacheKey = getCacheKey(url)
        val source = DirectUrlSource.Builder()
            .setVid(videoID)
            .addItem(
                DirectUrlSource.UrlItem.Builder()
                    .setUrl(url)
                    .setCacheKey(cacheKey)
                    .build(),
            )
            .build()
        return Pair(source, cacheKey)
    }

    private fun preloadVideo(
        videoItem: VideoItem, listener: (Result<String>) -> Unit
    ): String {
        XLog.d(
            TTPreloadUtil.TAG,
            "preloadVideo -> url = ${videoItem.url},vid=${videoItem.vid}"
        )
        val (source, cacheKey) = createSource(videoItem.url, videoItem.vid)
        // Only the first PRELOAD_SIZE bytes of each video are requested.
        val preloader = PreloaderURLItem(source, TTPreloadUtil.PRELOAD_SIZE).apply {
            setCallBackListener { info: PreLoaderItemCallBackInfo? ->
                dispatchCallback(listener, info)
            }
        }
        TTVideoEngine.addTask(preloader)
        // Stored by start so that cancel can later stop this engine task by its cache key.
        return cacheKey
    }

    private fun dispatchCallback(
        listener: (Result<String>) -> Unit,
        info: PreLoaderItemCallBackInfo?,
    ) {
        XLog.d(TTPreloadUtil.TAG, "preloadVideo -> info = ${Gson().toJson(info)}")
        // A null info, and any key other than the three below, records nothing; the item stays
        // without an outcome until a later callback or a cancel.
        if (info == null) return
        when (info.key) {
            2 -> {
                // 预加载数据获取成功
                val dataInfo = info.preloadDataInfo ?: return
                listener.invoke(Result.success(dataInfo.mVideoId))
            }

            3 -> {
                // 预加载过程中发生错误
                val errMsg = "fail: domain: ${info.preloadError?.domain} code: ${info.preloadError?.code}"
                listener.invoke(Result.failure(Throwable(errMsg)))
            }

            5 -> {
                // 预加载过程中传入的 PreloaderURLItem 被终止
                listener.invoke(Result.failure(Throwable(TTPreloadUtil.CANCEL_MSG)))
            }

            else -> {
            }
        }
    }

    fun cancel(cancelInner: Boolean) {
        // Goes through the timeout branch of finish, so it does nothing once the task has already
        // completed.
        finish(true, cancelInner)
    }

    fun start() {
        // 检查预加载缓存目录是否存在
        TTPreloadUtil.checkCacheDir()
        if (!started.compareAndSet(false, true)) return

        items.forEach {
            val vid = it.vid
            val url = it.url
            // Local files are marked successful with no engine work. Their empty cacheKey tells
            // finish there is nothing to cancel.
            if (isLocalFile(url)) {
                it.cacheKey = ""
                progressMap[vid] = PRELOAD_SUCCESS
            } else {
                it.cacheKey = preloadVideo(it) { res ->
                    if (res.isSuccess) {
                        progressMap[vid] = PRELOAD_SUCCESS
                    } else {
                        val errMsg = res.exceptionOrNull()?.message ?: "unknown error"
                        TTPreloadUtil.log(errMsg)
                        progressMap[vid] =
                            if (errMsg == TTPreloadUtil.CANCEL_MSG) PRELOAD_CANCEL
                            else PRELOAD_FAIL
                    }
                    // Each engine outcome reports progress and tries a normal finish; the last
                    // outcome to arrive completes the task.
                    reportProgress()
                    finish(false, false)
                }
            }
        }
        // Needed when every item is local: no callback would otherwise report progress or finish
        // the task.
        reportProgress()
        finish(false, false)
    }
}
