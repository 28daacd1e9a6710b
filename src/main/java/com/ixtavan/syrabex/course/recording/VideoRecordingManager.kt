/*
 * Takes encoded H.264 frames from a RecordingCoordinator, packs them into fragmented MP4 with
 * FragmentedMp4Muxer, and streams the bytes to object storage as a multipart upload. startSession
 * runs on managerScope under sessionMutex. It creates the session, obtains an uploadId and starts
 * the muxer, and only then registers with the coordinator so that frames begin to arrive. Each
 * fragment the muxer emits is appended to the session and uploaded in the background once enough
 * bytes build up, with pendingUploads counting the parts still in flight. release unregisters,
 * stops the muxer, uploads the leftover bytes, waits for the parts in flight and completes or
 * fails the upload, then tears down the uploader and the scope.
 */
package com.ixtavan.syrabex.course.recording

import android.content.Context

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.EncoderConfig
import com.ixtavan.syrabex.course.recording.encoder.FrameType
import com.ixtavan.syrabex.course.recording.muxer.FragmentedMp4Muxer
import com.ixtavan.syrabex.course.recording.muxer.MuxerConfig
import com.ixtavan.syrabex.course.recording.session.RecordingReportEvent
import com.ixtavan.syrabex.course.recording.session.RecordingSession
import com.ixtavan.syrabex.course.recording.session.SessionState
import com.ixtavan.syrabex.course.recording.session.SessionStats
import com.ixtavan.syrabex.course.recording.upload.MultipartUploadManager
import com.ixtavan.oss.OssConfig

import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 视频录制管理器
 *
 * 协调 FragmentedMp4Muxer + MultipartUploadManager + RecordingSession。
 *
 * - 原始 ByteArray 直接传输，不做序列化/反序列化
 * - onFragmentReady → appendData → 达到阈值后异步上传分片
 * - sessionMutex 保护 session 访问，防止生命周期切换期间的竞态
 */
class VideoRecordingManager(
    private val coordinator: RecordingCoordinator,
    context: Context,
    private val uid: String,
    private val courseId: Int
) : EncodedFrameConsumer {

    companion object {
        private const val TAG = "VideoRecordingManager"
        /**
         * Object keys have the form prefix/uid/courseId/sessionId.mp4, so session 42 becomes
         * live_student_video/<uid>/<courseId>/42.mp4.
         */
        private const val OBJECT_KEY_PREFIX = "live_student_video"
    }

    /**
     * Only the application context is kept, and it is the one handed to MultipartUploadManager.
     */
    private val appContext = context.applicationContext

    // fragment数据累积大小阈值（从配置中读取，最小100KB）
    val MIN_PART_SIZE = (ConfigConstants.configData.clientRecordingConfig.minimalUploadSize.coerceAtLeast(100)) * 1024
    /**
     * The muxer reads this only in startSession, so a new value affects later sessions only.
     */
    var encoderConfig: EncoderConfig = ConfigConstants.configData.clientRecordingConfig

    private var muxer: FragmentedMp4Muxer? = null
    /**
     * Set to null by release; every use goes through ?., so calls made after release do nothing.
     */
    private var uploadManager: MultipartUploadManager? = MultipartUploadManager(appContext)
    private var session: RecordingSession? = null

    /**
     * SupervisorJob keeps one failing child from cancelling the others, and uncaught errors are
     * only logged. release cancels this scope at the end.
     */
    private val managerScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            XLog.e(TAG, "Manager error: ${throwable.message}")
        }
    )

    // 上报回调
    private var reportCallback: ((RecordingReportEvent) -> Unit)? = null

    // 注册标志（保证幂等性）
    @Volatile
    private var isRegistered = false

    // 释放标志（防止重复释放和编码线程操作无效对象）
    @Volatile
    private var isReleased = false

    // 会话锁（保护 session 访问）
    private val sessionMutex = Mutex()

    // 上传计数锁（保护 pendingUploads）
    private val uploadLock = Any()

    // 上传状态跟踪
    @Volatile
    private var pendingUploads = 0

    /**
     * 检查并上传分片（如果达到阈值）
     * 透传原始字节数组给 OSS，不做序列化/反序列化
     */
    private fun checkAndUploadPart() {
        val currentSession = session ?: return
        // A null result means no part is uploaded on this call.
        val data = currentSession.getDataIfReady(MIN_PART_SIZE) ?: return

        // The number is taken before the upload starts and comes back to the callbacks as num.
        val partNumber = currentSession.getNextPartNumber()
        val uploadId = currentSession.uploadId
        val objectKey = currentSession.objectKey

        // Incremented before the upload starts, so waitForPendingUploads cannot see zero while
        // this part is still in flight.
        synchronized(uploadLock) {
            pendingUploads++
        }

        // 异步上传分片，传递uploadId
        uploadManager?.uploadPart(
            objectKey = objectKey,
            uploadId = uploadId,
            partNumber = partNumber,
            data = data,
            onComplete = { num, eTag ->
                currentSession.addCompletedPart(num, eTag)
                currentSession.reportProgress()
                synchronized(uploadLock) {
                    // Both callbacks decrement the counter, so it balances whether the part
                    // succeeds or fails.
                    pendingUploads--
                }
            },
            onError = { num, error ->
                XLog.e(TAG, "Upload part $num failed: $error")
                currentSession.markFailed("Upload part $num failed: $error")
                synchronized(uploadLock) {
                    pendingUploads--
                }
            }
        )
    }

    /**
     * Muxer 回调（原始 ByteArray，不做序列化）
     */
    private fun onFragmentData(fragmentData: ByteArray) {
        // Fragments that arrive while no session is set, before startSession assigns it or after
        // release clears it, are dropped.
        val currentSession = session ?: return
        currentSession.appendData(fragmentData)
        // Checked after every append, so a part is cut as soon as the buffer reaches
        // MIN_PART_SIZE.
        checkAndUploadPart()
    }

    /**
     * 等待所有上传完成
     */
    private suspend fun waitForPendingUploads(timeoutMs: Long = 10000L) {
        // Polls every 100 ms. With the default 10 s that is about 100 checks, and on timeout it
        // returns anyway, so completion goes ahead with whichever parts have finished.
        val startTime = System.currentTimeMillis()
        while (true) {
            val pending = synchronized(uploadLock) { pendingUploads }
            if (pending <= 0) break
            if (System.currentTimeMillis() - startTime > timeoutMs) {
                XLog.w(TAG, "Timeout waiting for pending uploads: $pendingUploads")
                break
            }
            delay(100)
        }
    }

    /**
     * 获取会话统计信息
     */
    fun getSessionStats(): SessionStats? {
        return session?.getStats()
    }

    /**
     * 检查是否正在录制
     */
    fun isRecording(): Boolean {
        // Only an UPLOADING session counts as recording; a null, failed or completed session gives
        // false.
        return session?.state == SessionState.UPLOADING
    }

    /**
     * 编码帧回调（由 RecordingCoordinator 分发）
     */
    @Throws(IOException::class)
    override fun onEncodedFrame(h264Data: ByteArray, pts: Long, frameType: FrameType) {
        // Frames that arrive after release has begun are ignored. Before start and after release
        // muxer is null, so no frame is written then either.
        if (isReleased) return
        muxer?.writeFrame(h264Data, pts, frameType)
    }

    /**
     * 释放资源（带超时保护）
     */
    fun release() {
        // A second call returns here, and so does any call made after teardown.
        if (isReleased) return
        isReleased = true

        XLog.d(TAG, "Releasing VideoRecordingManager")
        // Uses its own scope rather than managerScope, because managerScope is cancelled at the
        // end of this block. release itself returns at once.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e -> XLog.d(TAG, "release error ${e.message}") }).launch {
            // The orderly shutdown gets 5 s. If it runs out, withTimeoutOrNull returns null and
            // the forced cleanup below runs instead.
            withTimeoutOrNull(5000L) {
                // Same lock as startSession, so release cannot interleave with a session that is
                // still being set up.
                sessionMutex.withLock {
                    val currentSession = session

                    // 1. 从协调器注销（保证幂等性）
                    if (isRegistered) {
                        coordinator.unregisterConsumer(this@VideoRecordingManager)
                        isRegistered = false
                    }

                    // 2. 停止 Muxer
                    muxer?.stop()
                    muxer = null

                    // 3. 上传最后数据并完成会话
                    if (currentSession != null && currentSession.state == SessionState.UPLOADING) {
                        try {
                            val remaining = currentSession.getRemainingData()

                            if (remaining != null && remaining.isNotEmpty()) {
                                // 直接上传最后一部分
                                val partNumber = currentSession.getNextPartNumber()
                                // The last part is uploaded inline and may be smaller than
                                // MIN_PART_SIZE. A null result records no part.
                                uploadManager?.uploadPartSuspend(
                                    objectKey = currentSession.objectKey,
                                    uploadId = currentSession.uploadId,
                                    partNumber = partNumber,
                                    data = remaining,
                                )?.let { tag ->
                                    currentSession.addCompletedPart(tag.partNumber, tag.eTag)
                                    currentSession.reportProgress()
                                }
                            }

                            // 等待所有进行中的上传完成
                            waitForPendingUploads()

                            // 完成上传
                            if (currentSession.getCompletedParts().isEmpty()) {
                                XLog.w(TAG, "No parts uploaded, skip complete")
                                currentSession.markFailed("No parts uploaded")
                            } else {
                                uploadManager?.completeUpload(
                                    objectKey = currentSession.objectKey,
                                    uploadId = currentSession.uploadId,
                                    parts = currentSession.getCompletedParts(),
                                )
                                currentSession.markCompleted()
                                XLog.d(TAG, "Session completed: ${currentSession.getCompletedParts().size} parts, url=${OssConfig.HOST}${currentSession.objectKey}")
                            }
                        } catch (e: Exception) {
                            // An exception from the final part, the wait or completion marks the
                            // session failed, and cleanup below still runs.
                            XLog.e(TAG, "Failed to complete session: ${e.message}")
                            currentSession.markFailed(e.message ?: "Unknown error")
                        }
                    }

                    // 4. 清理会话资源
                    session?.cleanup()
                    session = null
                }
            } ?: run {
                // 超时强制清理
                XLog.w(TAG, "Release timeout, force cleanup")
                // The forced path repeats the teardown but uploads nothing and does not complete
                // the multipart upload.
                if (isRegistered) {
                    coordinator.unregisterConsumer(this@VideoRecordingManager)
                    isRegistered = false
                }
                muxer?.stop()
                muxer = null
                session?.cleanup()
                session = null
            }

            // 5. 释放上传管理器（不在 sessionMutex 内）
            uploadManager?.release()
            uploadManager = null

            // 6. 清除回调引用
            reportCallback = null

            // 7. 取消 manager 协程
            managerScope.cancel()
        }
    }

    /**
     * 设置上报回调
     */
    fun setReportCallback(callback: (RecordingReportEvent) -> Unit) {
        this.reportCallback = callback
    }


    /**
     * 启动录制会话（在 managerScope 中异步执行）
     */
    fun startSession(sessionId: Long) {
        // 如果已释放，不启动新会话
        if (isReleased) {
            // The flag is checked here and again inside the lock, because release may begin
            // between launch and the lock being taken.
            XLog.w(TAG, "Manager already released, skip startSession")
            return
        }
        managerScope.launch {
            sessionMutex.withLock {
                // 如果已释放，不启动新会话
                if (isReleased) {
                    XLog.w(TAG, "Manager already released, skip startSession")
                    return@launch
                }
                // 检查是否已有活跃会话
                if (session?.state == SessionState.UPLOADING) {
                    XLog.w(TAG, "Session already active")
                    return@launch
                }

                try {
                    // 1. 生成对象键
                    val objectKey = "$OBJECT_KEY_PREFIX/$uid/$courseId/$sessionId.mp4"
                    XLog.d(TAG, "Starting session: sessionId=$sessionId, objectKey=$objectKey")

                    // 2. 创建会话
                    val newSession = RecordingSession(objectKey).apply {
                        // reportCallback is looked up on every event, so a callback set later, or
                        // cleared by release, takes effect.
                        onReportNeeded = { event ->
                            reportCallback?.invoke(event)
                        }
                    }
                    // The session is published before the uploadId exists, so the catch below can
                    // mark it failed.
                    session = newSession

                    // 3. 初始化分片上传
                    val uploadId = uploadManager?.initMultipartUpload(objectKey)
                        ?: throw Exception("Failed to init multipart upload")
                    newSession.setUploadId(uploadId)
                    newSession.reportInit()

                    // 4. 创建 Muxer 并设置回调（原始 ByteArray 透传）
                    muxer = FragmentedMp4Muxer(
                        MuxerConfig(
                            width = encoderConfig.width,
                            height = encoderConfig.height,
                            frameRate = encoderConfig.frameRate
                        )
                    ).apply {
                        // Every fragment goes through onFragmentData into the session buffer and
                        // on to part uploads.
                        onFragmentReady = { fragmentData ->
                            onFragmentData(fragmentData)
                        }
                        start()
                    }

                    // 5. 注册到协调器（由协调器统一管理编码循环）
                    coordinator.registerConsumer(this@VideoRecordingManager)
                    isRegistered = true

                    XLog.d(TAG, "Session started: uploadId=$uploadId")
                } catch (e: Exception) {
                    XLog.e(TAG, "Failed to start session: ${e.message}")
                    session?.markFailed(e.message ?: "Unknown error")
                    // Clearing the session makes isRecording false and lets a later startSession
                    // try again.
                    session = null
                }
            }
        }
    }
}
