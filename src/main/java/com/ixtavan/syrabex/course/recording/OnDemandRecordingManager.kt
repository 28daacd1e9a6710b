/*
 * Keeps a map from objectKey to running OnDemandRecording, allowing at most two at once and at
 * most one per key. startRecording checks the released flag, then capacity, then duplicates. Each
 * refusal is reported through onComplete as an Error and returns false. Otherwise it creates the
 * recording with a wrapped callback, stores it and starts it. The wrapped callback removes the key
 * before forwarding the result, which frees the slot. release stops every entry and empties the
 * map, and every later start is refused.
 */
package com.ixtavan.syrabex.course.recording

import android.content.Context
import com.ixtavan.common_library.utils.XLog
import java.util.concurrent.ConcurrentHashMap

/**
 * 并发管理器
 *
 * 限制最大并发数量，管理多个 OnDemandRecording 实例的生命周期。
 */
class OnDemandRecordingManager(
    private val coordinator: RecordingCoordinator,
    context: Context
) {
    private val appContext: Context = context.applicationContext
    private val maxConcurrent = DEFAULT_MAX_CONCURRENT
    /**
     * Keyed by objectKey; an entry stays until the recording's completion callback or release
     * removes it.
     */
    private val activeRecordings = ConcurrentHashMap<String, OnDemandRecording>()
    @Volatile
    private var isReleased = false

    companion object {
        private const val TAG = "OnDemandRecordingMgr"
        private const val DEFAULT_MAX_CONCURRENT = 2
    }

    /**
     * 当前活跃录制数量
     */
    val activeCount: Int get() = activeRecordings.size

    /**
     * 获取所有活跃录制的 objectKey 列表
     */
    fun getActiveRecordings(): List<String> {
        return activeRecordings.keys().toList()
    }

    /**
     * 检查指定 objectKey 是否正在录制
     */
    fun isRecording(objectKey: String): Boolean {
        return activeRecordings.containsKey(objectKey)
    }

    /**
     * 释放所有录制
     */
    fun release() {
        if (isReleased) return
        isReleased = true

        XLog.d(TAG, "Releasing OnDemandRecordingManager, stopping ${activeRecordings.size} recordings")
        for ((_, recording) in activeRecordings) {
            recording.stop()
        }
        activeRecordings.clear()
    }

    /**
     * 开始录制
     *
     * @param objectKey 对象路径
     * @param onComplete 录制完成回调
     * @return 是否成功开始录制
     */
    fun startRecording(
        objectKey: String,
        durationSeconds: Int,
        onComplete: (OnDemandRecordingResult) -> Unit
    ): Boolean {
        if (isReleased) {
            XLog.w(TAG, "Manager already released")
            onComplete(OnDemandRecordingResult.Error("Manager released"))
            return false
        }

        // Capacity is checked before duplicates, so with two recordings active even a repeated key
        // is refused as hitting the concurrency limit.
        if (activeRecordings.size >= maxConcurrent) {
            XLog.w(TAG, "Max concurrent recordings reached: ${activeRecordings.size}/$maxConcurrent")
            onComplete(OnDemandRecordingResult.Error("Max concurrent limit reached"))
            return false
        }

        if (activeRecordings.containsKey(objectKey)) {
            XLog.w(TAG, "Already recording: $objectKey")
            onComplete(OnDemandRecordingResult.Error("Already recording: $objectKey"))
            return false
        }

        XLog.d(TAG, "Starting recording: objectKey=$objectKey, duration=${durationSeconds}s")

        val recording = OnDemandRecording(
            coordinator = coordinator,
            context = appContext,
            objectKey = objectKey,
            durationSeconds = durationSeconds,
            onComplete = { result ->
                activeRecordings.remove(objectKey)
                XLog.d(TAG, "Recording finished: $objectKey, active=${activeRecordings.size}")
                onComplete(result)
            }
        )

        // The entry is stored before start(), so a completion callback that fires during start
        // still finds the entry to remove.
        activeRecordings[objectKey] = recording
        recording.start()

        XLog.d(TAG, "Recording started: objectKey=$objectKey, active=${activeRecordings.size}")
        return true
    }

    /**
     * 停止指定录制
     */
    fun stopRecording(objectKey: String) {
        XLog.d(TAG, "Stopping recording: $objectKey")
        // An unknown key does nothing, and the entry is removed only when the completion callback
        // runs.
        activeRecordings[objectKey]?.stop()
    }
}
