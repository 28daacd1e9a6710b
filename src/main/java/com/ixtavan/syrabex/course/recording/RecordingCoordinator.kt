/*
 * Shares one H264Encoder among all registered EncodedFrameConsumers. Incoming NV21 frames go to
 * the encoder, and each encoded frame comes back through onEncodedData, which fans it out to every
 * consumer. The encoder is created when the consumer count reaches one and stopped when it drops
 * to zero. encoderLock guards creation, stopping and sync-frame requests. The latest CONFIG frame
 * is cached and replayed to each newly registered consumer so it can decode from the start. After
 * release, registration and frames are ignored.
 */
package com.ixtavan.syrabex.course.recording

import android.content.Context
import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.EncoderConfig
import com.ixtavan.syrabex.course.recording.encoder.FrameType
import com.ixtavan.syrabex.course.recording.encoder.H264Encoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 编码分发协调器 — 消费者模式核心组件
 *
 * 核心职责：
 * - 持有一个 H264Encoder 实例，所有消费者共享同一份编码输出
 * - 管理消费者注册/注销生命周期，按需启停编码器
 * - 缓存 CONFIG 帧，新消费者注册时回放
 *
 * 使用方式：
 * 1. 调用 registerConsumer() 注册消费者（首个消费者自动启动编码器）
 * 2. 通过 onFrameAvailable() 接收 NV21 帧
 * 3. 编码器分发编码后的 H.264 帧到所有已注册的消费者
 * 4. 调用 unregisterConsumer() 注销消费者（最后一个消费者自动停止编码器）
 */
class RecordingCoordinator(context: Context) {

    private val appContext: Context = context.applicationContext

    /**
     * This is copy-on-write, so dispatch can iterate over a snapshot while consumers register or
     * unregister on other threads.
     */
    private val consumers = CopyOnWriteArrayList<EncodedFrameConsumer>()
    private val encoderLock = Any()
    private var encoder: H264Encoder? = null

    /**
     * 每次读取当前的录制编码配置
     */
    private val encoderConfig: EncoderConfig
        get() = ConfigConstants.configData.clientRecordingConfig

    /**
     * CONFIG 帧缓存，新消费者注册时回放。
     */
    @Volatile
    private var cachedConfigData: ByteArray? = null
    @Volatile
    private var cachedConfigPts: Long = 0L

    @Volatile
    private var isReleased = false

    fun onFrameAvailable(nv21Data: ByteArray, width: Int, height: Int, timestampNs: Long) {
        if (isReleased) return
        // Frames are dropped when there are no consumers, and a null encoder also drops them
        // silently.
        if (consumers.isEmpty()) return
        encoder?.encodeFrame(nv21Data, width, height, timestampNs)
    }

    fun registerConsumer(consumer: EncodedFrameConsumer) {
        if (isReleased) {
            XLog.w(TAG, "Coordinator already released, skip registerConsumer")
            return
        }
        consumers.add(consumer)
        XLog.d(TAG, "Consumer registered, total=${consumers.size}")

        // 新消费者注册时回放 CONFIG 帧
        cachedConfigData?.let { configData ->
            XLog.d(TAG, "Replaying cached CONFIG to new consumer, size=${configData.size}")
            // Replay happens outside encoderLock, and a consumer that throws is logged but stays
            // registered.
            try {
                consumer.onEncodedFrame(configData, cachedConfigPts, FrameType.CONFIG)
            } catch (e: Exception) {
                XLog.e(TAG, "Error replaying CONFIG to consumer: ${e.message}")
            }
        }

        synchronized(encoderLock) {
            // Only the move to one consumer starts the encoder, and startEncoder also returns
            // early if an encoder already exists.
            if (consumers.size == 1) {
                startEncoder()
            }
        }
    }

    fun release() {
        if (isReleased) return
        isReleased = true
        XLog.d(TAG, "Releasing RecordingCoordinator")
        consumers.clear()
        // Only release clears the CONFIG cache. stopEncoder keeps it, so a consumer registered
        // later still gets the last cached CONFIG.
        cachedConfigData = null
        stopEncoder()
    }

    /**
     * 请求编码器立即输出关键帧。
     */
    fun requestSyncFrame() {
        // 加锁后判空，避免 stopEncoder() 之后仍访问编码器
        synchronized(encoderLock) {
            encoder?.requestSyncFrame()
        }
    }

    fun unregisterConsumer(consumer: EncodedFrameConsumer) {
        consumers.remove(consumer)
        XLog.d(TAG, "Consumer unregistered, remaining=${consumers.size}")
        synchronized(encoderLock) {
            if (consumers.isEmpty()) {
                stopEncoder()
            }
        }
    }

    private fun startEncoder() {
        synchronized(encoderLock) {
            if (encoder != null) {
                XLog.w(TAG, "Encoder already running")
                return
            }
            XLog.d(TAG, "Starting encoder")
            // The config is read fresh here, so any change takes effect at the next encoder start.
            val newEncoder = H264Encoder(encoderConfig)
            newEncoder.onDataCallback = { h264Data, pts, frameType ->
                onEncodedData(h264Data, pts, frameType)
            }
            newEncoder.start()
            // The encoder is assigned only after start() returns, so requestSyncFrame and
            // onFrameAvailable see null until then.
            encoder = newEncoder
        }
    }

    private fun stopEncoder() {
        synchronized(encoderLock) {
            XLog.d(TAG, "Stopping encoder")
            encoder?.stop()
            encoder = null
        }
    }

    private fun onEncodedData(h264Data: ByteArray, pts: Long, frameType: FrameType) {
        // 缓存最新的 CONFIG 帧，每次覆盖
        if (frameType == FrameType.CONFIG) {
            // The frame is copied so the cache does not share the array handed to consumers.
            cachedConfigData = h264Data.copyOf()
            cachedConfigPts = pts
        }

        // 分发到所有消费者
        for (consumer in consumers) {
            // Each consumer is isolated, so one that throws does not stop delivery to the rest.
            try {
                consumer.onEncodedFrame(h264Data, pts, frameType)
            } catch (e: Exception) {
                XLog.e(TAG, "Error dispatching to consumer: ${e.message}")
            }
        }
    }

    fun getConsumerCount(): Int = consumers.size

    fun isEncoderRunning(): Boolean = encoder?.isRunning() == true

    companion object {
        private const val TAG = "RecordingCoordinator"
    }
}
