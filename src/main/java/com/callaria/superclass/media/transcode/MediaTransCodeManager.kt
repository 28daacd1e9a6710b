/*
 * Queues one transcoding task per media item on an executor and relays each task's start, progress
 * and finish to one listener, with the total count and a 1-based position. The executor is the one
 * passed in, or a new single-thread executor when none is given. transcodeVideo builds every task
 * first, then submits them in list order. stopAll shuts the executor down only if it is an
 * ExecutorService.
 */
package com.callaria.superclass.media.transcode

import com.callaria.superclass.media.transcode.core.TransCodeTask
import com.callaria.superclass.media.transcode.data.MediaInfo
import com.callaria.superclass.media.transcode.listener.ProgressListener
import com.callaria.superclass.media.transcode.listener.TransCodeListener
import com.callaria.superclass.media.transcode.log.TransCodeLog

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * @Description: 视频批量转换管理器
 */
class MediaTransCodeManager(executor: Executor?) {
    var executor: Executor?
    private lateinit var tasks: ArrayList<TransCodeTask>
    private var listener: TransCodeListener? = null

    init {
        this.executor = executor
        if (executor == null) {
            // With the default single-thread executor, submitted tasks run one at a time in
            // submission order.
            this.executor = Executors.newSingleThreadExecutor()
        }
    }

    fun stopAll() {
        val es = executor
        // shutdown lets already queued tasks finish but accepts no new ones.
        if (es is ExecutorService) {
            es.shutdown()
            TransCodeLog.e("终止所有任务...")
        }
    }

    /**
     * 转码视频
     */
    fun transcodeVideo(videoInfos: List<MediaInfo>, listener: TransCodeListener?) {
        val taskCount = videoInfos.size
        tasks = ArrayList(taskCount)
        this.listener = listener
        var index = 0
        for (videoInfo in videoInfos) {
            // Each task captures its own copy of the index, so for the third of five items the
            // callbacks report position 3 of 5.
            val innerIndex = index
            index++
            val task = TransCodeTask(videoInfo, object : ProgressListener {
                override fun onStart() {
                    TransCodeLog.d("onStart: " + (innerIndex + 1) + "/" + taskCount)
                    listener?.onStart(taskCount, innerIndex + 1)
                }

                override fun onProgress(progress: Float) {
                    TransCodeLog.d("onStart: " + (innerIndex + 1) + "/" + taskCount + " progress=" + progress)
                    listener?.onProgress(taskCount, innerIndex + 1, progress)
                }

                override fun onFinish(result: Boolean) {
                    TransCodeLog.d("onFinish: " + (innerIndex + 1) + "/" + taskCount + " result=" + result)
                    listener?.onFinish(taskCount, innerIndex + 1, result, videoInfo)
                }
            })
            tasks.add(task)
        }
        TransCodeLog.e("开始执行转码任务：start")
        for (task in tasks) {
            executor?.execute(task)
        }
        TransCodeLog.e("开始执行转码任务：start done")
    }

    companion object {
        fun enableLog(enable: Boolean) {
            TransCodeLog.enable = enable
        }
    }
}
