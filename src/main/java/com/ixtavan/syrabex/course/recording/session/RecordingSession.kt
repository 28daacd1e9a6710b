/*
 * Tracks one recording's multipart upload to OSS. Encoded bytes are appended to a lock-guarded
 * buffer and drained in chunks, either once they reach a caller-given size or all at once at the
 * end; the caller uploads each chunk under a number from getNextPartNumber and records the
 * returned eTag with addCompletedPart. setUploadId moves the state to UPLOADING, and markCompleted
 * or markFailed ends it. Report events go out through onReportNeeded: the playback URL built from
 * OssConfig.HOST plus the object key, or the upload id with a snapshot of the finished parts.
 * cleanup drops the buffered bytes, the parts and the callback.
 */
package com.ixtavan.syrabex.course.recording.session

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.oss.OssConfig
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 录制会话
 * 管理单个录制文件的生命周期
 *
 * @param objectKey OSS 对象键
 */
class RecordingSession(
    val objectKey: String,
) {
    companion object {
        private const val TAG = "RecordingSession"
    }

    /** OSS 上传 ID */
    @Volatile
    var uploadId: String = ""
        private set

    /** 已完成的分片列表 */
    private val _completedParts = CopyOnWriteArrayList<PartInfo>()

    /** 当前分片编号 */
    @Volatile
    private var currentPartNumber = 0

    /** 累积的数据缓冲区（字节流） */
    private val dataBuffer = ByteArrayOutputStream()

    /**
     * Every read, write and reset of dataBuffer holds this lock, so a drain cannot lose or repeat
     * bytes appended from another thread.
     */
    private val bufferLock = Any()

    /** 会话状态 */
    @Volatile
    var state: SessionState = SessionState.CREATED
        private set

    /** 录制播放地址 */
    private val recordUrl: String get() = OssConfig.HOST + objectKey

    /** 上报回调 */
    var onReportNeeded: ((RecordingReportEvent) -> Unit)? = null

    /** 设置上传 ID */
    fun setUploadId(uploadId: String) {
        this.uploadId = uploadId
        state = SessionState.UPLOADING
        XLog.d(TAG, "Upload ID set: $uploadId")
    }

    /** 添加已完成的分片 */
    fun addCompletedPart(partNumber: Int, eTag: String) {
        _completedParts.add(PartInfo(partNumber, eTag))
        XLog.d(
            TAG,
            "Part completed: partNumber=$partNumber, eTag=$eTag, total=${_completedParts.size}"
        )
    }

    /** 获取下一个分片编号 */
    fun getNextPartNumber(): Int {
        // The counter starts at 0 and is pre-incremented, so numbering starts at 1: the first call
        // returns 1 and the second returns 2.
        return ++currentPartNumber
    }

    /** 追加数据到缓冲区 */
    fun appendData(data: ByteArray) {
        synchronized(bufferLock) {
            dataBuffer.write(data)
        }
    }

    /**
     * 获取待上传数据
     * 当累积数据满 minSize 时返回并清空缓冲区
     *
     * @param minSize 最小分片大小（字节）
     * @return 待上传的数据，如果不足则返回 null
     */
    fun getDataIfReady(minSize: Int): ByteArray? {
        return synchronized(bufferLock) {
            // The whole buffer is returned, not just minSize bytes; with minSize 100 and 250 bytes
            // buffered, all 250 come back and the buffer is left empty.
            if (dataBuffer.size() >= minSize) {
                val data = dataBuffer.toByteArray()
                // The reset happens under the same lock as the copy, so bytes appended after the
                // copy cannot be wiped unseen.
                dataBuffer.reset()
                XLog.d(TAG, "Data ready for upload: ${data.size} bytes")
                data
            } else {
                null
            }
        }
    }

    /** 获取剩余数据（不管大小）并清空缓冲区 */
    fun getRemainingData(): ByteArray? {
        return synchronized(bufferLock) {
            // An empty buffer gives null, never an empty array.
            if (dataBuffer.size() > 0) {
                val data = dataBuffer.toByteArray()
                dataBuffer.reset()
                XLog.d(TAG, "Remaining data: ${data.size} bytes")
                data
            } else {
                null
            }
        }
    }

    /** 获取已完成分片列表 */
    fun getCompletedParts(): List<PartInfo> {
        // Returns a copy, so later additions or cleanup do not change what the caller holds.
        return _completedParts.toList()
    }

    /** 获取缓冲区大小 */
    fun getBufferSize(): Int {
        return synchronized(bufferLock) {
            dataBuffer.size()
        }
    }

    /** 标记会话完成 */
    fun markCompleted() {
        state = SessionState.COMPLETED
        XLog.d(TAG, "Session completed: $objectKey, parts=${_completedParts.size}")
    }

    /** 标记会话失败 */
    fun markFailed(reason: String) {
        state = SessionState.FAILED
        XLog.e(TAG, "Session failed: $objectKey, reason=$reason")
    }

    /** 清理资源 */
    fun cleanup() {
        synchronized(bufferLock) {
            dataBuffer.reset()
        }
        _completedParts.clear()
        // With the callback cleared, later reportInit or reportProgress calls send nothing.
        onReportNeeded = null
        XLog.d(TAG, "Session cleanup: $objectKey")
    }

    /** 上报 init 信息 */
    fun reportInit() {
        XLog.d(TAG, "Report init: $recordUrl")
        onReportNeeded?.invoke(RecordingReportEvent.Init(recordUrl))
    }

    /** 上报录制进度 */
    fun reportProgress() {
        // The volatile field is read once, so the check and the event use the same id.
        val uploadId = this.uploadId
        val parts = getCompletedParts()
        // Nothing is reported before an upload id is set or before the first part completes.
        if (uploadId.isNotEmpty() && parts.isNotEmpty()) {
            XLog.d(TAG, "Report progress: uploadId=$uploadId, parts=${parts.size}")
            onReportNeeded?.invoke(RecordingReportEvent.Progress(uploadId, parts))
        }
    }

    /** 获取会话统计 */
    fun getStats(): SessionStats {
        // Each field is read on its own, without one lock over all of them.
        return SessionStats(
            objectKey = objectKey,
            uploadId = uploadId,
            completedPartsCount = _completedParts.size,
            pendingDataSize = getBufferSize(),
            state = state
        )
    }
}
