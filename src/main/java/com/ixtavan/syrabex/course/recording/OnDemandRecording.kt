package com.ixtavan.syrabex.course.recording

import android.content.Context
import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.oss.OssConfig
import com.ixtavan.syrabex.course.recording.encoder.FrameType
import com.ixtavan.syrabex.course.recording.muxer.FragmentedMp4Muxer
import com.ixtavan.syrabex.course.recording.muxer.MuxerConfig
import com.ixtavan.syrabex.course.recording.session.RecordingSession
import com.ixtavan.syrabex.course.recording.session.SessionState
import com.ixtavan.syrabex.course.recording.upload.MultipartUploadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 按需录制：把协调器分发的编码帧封装成 fMP4，分片上传到 objectKey，
 * durationSeconds 秒后（或 stop() 时）完成上传，并以 onComplete 回报结果（只回报一次）。
 */
internal class OnDemandRecording(
    private val coordinator: RecordingCoordinator,
    context: Context,
    val objectKey: String,
    val durationSeconds: Int,
    private val onComplete: (OnDemandRecordingResult) -> Unit
) : EncodedFrameConsumer {

    companion object {
        private const val TAG = "OnDemandRecording"
    }

    private val appContext = context.applicationContext
    private val minPartSize =
        (ConfigConstants.configData.clientRecordingConfig.minimalUploadSize.coerceAtLeast(100)) * 1024
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + OnDemandRecordingExceptionHandler())
    private val mutex = Mutex()
    private val started = AtomicBoolean(false)
    private val finished = AtomicBoolean(false)
    private var uploadManager: MultipartUploadManager? = null
    private var session: RecordingSession? = null
    private var muxer: FragmentedMp4Muxer? = null
    private var timerJob: Job? = null
    private val partJobs = ConcurrentLinkedQueue<Job>()

    fun start() {
        if (!started.compareAndSet(false, true)) return
        scope.launch {
            mutex.withLock {
                try {
                    val manager = MultipartUploadManager(appContext)
                    uploadManager = manager
                    val newSession = RecordingSession(objectKey)
                    session = newSession
                    newSession.setUploadId(manager.initMultipartUpload(objectKey))
                    val config = ConfigConstants.configData.clientRecordingConfig
                    muxer = FragmentedMp4Muxer(MuxerConfig(width = config.width, height = config.height, frameRate = config.frameRate)).apply {
                        onFragmentReady = FragmentDataHandler(this@OnDemandRecording)
                        start()
                    }
                    coordinator.registerConsumer(this@OnDemandRecording)
                    // 关键帧起录
                    coordinator.requestSyncFrame()
                } catch (e: Exception) {
                    XLog.e(TAG, "start failed: ${e.message}")
                    finish(OnDemandRecordingResult.Error(e.message ?: "Unknown error"))
                    return@launch
                }
            }
            timerJob = scope.launch { stopAfterDuration() }
        }
    }

    override fun onEncodedFrame(h264Data: ByteArray, pts: Long, frameType: FrameType) {
        if (finished.get()) return
        muxer?.writeFrame(h264Data, pts, frameType)
    }

    /** 分片数据：累积到阈值后上传一个分片 */
    fun onFragmentData(fragmentData: ByteArray) {
        val currentSession = session ?: return
        currentSession.appendData(fragmentData)
        val data = currentSession.getDataIfReady(minPartSize) ?: return
        val partNumber = currentSession.getNextPartNumber()
        partJobs += scope.launch {
            val tag = uploadManager?.uploadPartSuspend(currentSession.objectKey, currentSession.uploadId, partNumber, data)
            if (tag != null) currentSession.addCompletedPart(tag.partNumber, tag.eTag)
        }
    }

    /** 停止录制：上传剩余数据并完成分片上传 */
    fun stop() {
        if (finished.get()) return
        timerJob?.cancel()
        scope.launch {
            mutex.withLock {
                if (finished.get()) return@launch
                coordinator.unregisterConsumer(this@OnDemandRecording)
                muxer?.stop()
                muxer = null
                val currentSession = session
                if (currentSession == null || currentSession.state != SessionState.UPLOADING) {
                    finish(OnDemandRecordingResult.Error("Recording not started"))
                    return@launch
                }
                try {
                    partJobs.forEach { it.join() }
                    val remaining = currentSession.getRemainingData()
                    if (remaining != null && remaining.isNotEmpty()) {
                        val tag = uploadManager?.uploadPartSuspend(
                            currentSession.objectKey, currentSession.uploadId, currentSession.getNextPartNumber(), remaining
                        )
                        if (tag != null) currentSession.addCompletedPart(tag.partNumber, tag.eTag)
                    }
                    if (currentSession.getCompletedParts().isEmpty()) {
                        currentSession.markFailed("No parts uploaded")
                        finish(OnDemandRecordingResult.Error("No parts uploaded"))
                    } else {
                        uploadManager?.completeUpload(currentSession.objectKey, currentSession.uploadId, currentSession.getCompletedParts())
                        currentSession.markCompleted()
                        finish(OnDemandRecordingResult.Success("${OssConfig.HOST}${currentSession.objectKey}"))
                    }
                } catch (e: Exception) {
                    XLog.e(TAG, "complete failed: ${e.message}")
                    currentSession.markFailed(e.message ?: "Unknown error")
                    finish(OnDemandRecordingResult.Error(e.message ?: "Unknown error"))
                }
            }
        }
    }

    private fun finish(result: OnDemandRecordingResult) {
        if (!finished.compareAndSet(false, true)) return
        coordinator.unregisterConsumer(this)
        muxer?.stop()
        muxer = null
        session?.cleanup()
        session = null
        uploadManager?.release()
        uploadManager = null
        onComplete(result)
        scope.cancel()
    }
}
