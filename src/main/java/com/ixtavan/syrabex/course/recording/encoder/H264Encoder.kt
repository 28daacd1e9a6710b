/*
 * Turns a stream of NV21 camera frames into H.264 output using a MediaCodec encoder that two
 * background threads drive. encodeFrame copies each frame into a bounded queue. The input thread
 * drains that queue, swaps the chroma bytes into NV12 order and queues the frame into the codec.
 * The output thread dequeues encoded buffers, copies them out and passes each one, with its
 * timestamp and FrameType, to onDataCallback. All three sides share the isRunning flag, which
 * start() sets only after the codec is started and stop() clears before joining the threads and
 * releasing the codec.
 */
package com.ixtavan.syrabex.course.recording.encoder

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Bundle
import android.os.Process
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.EncoderConfig
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * H.264 硬件编码器
 * 使用 Android MediaCodec AVC 编码
 *
 * 线程模型（独立异步）：
 *   1. 调用方：encodeFrame() 将帧复制后放入 frameQueue
 *   2. 输入线程：从 frameQueue 取帧，NV21→NV12 转换，送入 MediaCodec
 *   3. 输出线程：从 MediaCodec 取编码帧，通过 callback 回传
 */
class H264Encoder(private val config: EncoderConfig) {

    companion object {
        private const val TAG = "H264Encoder"
        /**
         * Timeout in microseconds (10 ms) for both dequeueInputBuffer and dequeueOutputBuffer, so
         * each thread loop rechecks isRunning at least this often when the codec has nothing
         * ready.
         */
        private const val TIMEOUT_US = 10000L
    }

    // 控制内部线程生命周期
    private val isRunning = AtomicBoolean(false)

    /**
     * Created in start() and nulled in release(). The threads receive the codec as a parameter and
     * never read this field.
     */
    private var mediaCodec: MediaCodec? = null

    // 独立输入线程和输出线程
    private var inputThread: Thread? = null
    private var outputThread: Thread? = null

    // 独立输入队列
    private data class FrameInfo(
        val data: ByteArray,
        val width: Int,
        val height: Int,
        val timestampNs: Long
    )
    /**
     * A capacity of 5 bounds memory and latency. When the input thread falls behind, new frames
     * are dropped instead of blocking the caller.
     */
    private val frameQueue = ArrayBlockingQueue<FrameInfo>(5)

    // SPS/PPS 配置数据
    @Volatile
    private var configData: ByteArray? = null

    // 数据回调：(数据, PTS微秒, 帧类型)
    internal var onDataCallback: ((ByteArray, Long, FrameType) -> Unit)? = null

    /**
     * 将 NV21 帧送入编码器
     * @param nv21Data NV21 格式数据 (Y + VU交错)
     * @param width 帧宽度
     * @param height 帧高度
     * @param timestampNs 时间戳（纳秒）
     */
    fun encodeFrame(nv21Data: ByteArray, width: Int, height: Int, timestampNs: Long) {
        // Frames that arrive before start() or after stop() are discarded without a log.
        if (!isRunning.get()) return

        // 复制数据（调用者可能复用 buffer）
        val dataCopy = nv21Data.copyOf()
        // offer returns false rather than blocking when 5 frames are pending, so the frame is lost
        // with only a warning.
        if (!frameQueue.offer(FrameInfo(dataCopy, width, height, timestampNs))) {
            XLog.w(TAG, "Frame queue full, dropping frame")
        }
    }

    /**
     * 检查编码器是否运行中
     */
    fun isRunning(): Boolean = isRunning.get()

    /**
     * 请求关键帧
     */
    fun requestSyncFrame() {
        try {
            val params = android.os.Bundle()
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0)
            // Asks the codec to make its next output a key frame. Before start or after release
            // mediaCodec is null and the call does nothing.
            mediaCodec?.setParameters(params)
            XLog.d(TAG, "Requested sync frame")
        } catch (e: Exception) {
            XLog.e(TAG, "Failed to request sync frame: ${e.message}")
        }
    }

    /**
     * 设置数据回调
     */
    fun setOnDataCallback(callback: (ByteArray, Long, FrameType) -> Unit) {
        this.onDataCallback = callback
    }

    /**
     * 启动编码器
     */
    fun start() {
        // A second start() while running returns early, so the codec and threads are never created
        // twice.
        if (isRunning.get()) {
            XLog.w(TAG, "Encoder already running")
            return
        }

        try {
            // 配置 MediaFormat
            val format = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC,
                config.width,
                config.height
            ).apply {
                // config.bitRate is in kbps; for example, 2000 becomes 2,000,000 bps.
                setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate * 1000)  // kbps -> bps
                setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate)
                // This is the NV12 layout (Y plane, then interleaved UV), which is why the input
                // thread converts NV21 before queueing.
                setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval)
            }

            // 创建编码器
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
            mediaCodec?.apply {
                configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                start()
            }

            // Must be set before the threads start, because both loops exit as soon as they see
            // the flag false.
            isRunning.set(true)

            // 启动输入线程（塞帧）
            startInputThread(mediaCodec!!)

            // 启动输出线程（取帧）
            startOutputThread(mediaCodec!!)

            XLog.d(
                TAG,
                "Encoder started: ${config.width}x${config.height}, bitRate=${config.bitRate}Kbps"
            )

        } catch (e: Exception) {
            XLog.e(TAG, "Failed to start encoder: ${e.message}")
            // On any failure the codec, if one was created, is stopped and released.
            release()
        }
    }

    /**
     * 停止编码器
     */
    fun stop() {
        XLog.d(TAG, "Stopping encoder")
        // Cleared first so that encodeFrame and both thread loops stop taking new work before the
        // queue is emptied.
        isRunning.set(false)

        // 停止线程
        try {
            // Pending frames are dropped rather than encoded. The stored SPS/PPS and the callback
            // are cleared so a later start() begins without them.
            frameQueue.clear()
            configData = null
            onDataCallback = null
            // The interrupt wakes the input thread from its 100 ms poll, and the resulting
            // InterruptedException ends its loop. The output thread is only joined; it leaves
            // after its next dequeue timeout.
            inputThread?.interrupt()
            inputThread?.join(500)
            inputThread = null
            outputThread?.join(1000)
            outputThread = null
        } catch (e: Exception) {
            XLog.e(TAG, "Error stopping encoder: ${e.message}")
        }

        // Runs after the bounded joins, so in the usual case neither thread is still calling the
        // codec when it is stopped.
        release()
    }

    /**
     * 启动输入线程：从 frameQueue 取帧，NV21→NV12，送入 MediaCodec
     */
    private fun startInputThread(codec: MediaCodec) {
        inputThread = Thread({
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST)
            while (isRunning.get()) {
                try {
                    // The 100 ms timeout lets the loop recheck isRunning. A null result (empty
                    // queue) just loops again.
                    val frame = frameQueue.poll(100, TimeUnit.MILLISECONDS) ?: continue
                    // NV21 → NV12 原地转换
                    convertNV21toNV12InPlace(frame.data, frame.width, frame.height)
                    // If no input buffer frees up within 10 ms the index is negative, and this
                    // already-converted frame is dropped.
                    val inputBufferIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (inputBufferIndex >= 0) {
                        val inputBuffer = codec.getInputBuffer(inputBufferIndex)
                        inputBuffer?.clear()
                        inputBuffer?.put(frame.data)
                        // The presentation time goes from nanoseconds to microseconds; for
                        // example, 33,366,000 ns becomes 33,366 µs. Flags 0 marks an ordinary
                        // frame.
                        codec.queueInputBuffer(
                            inputBufferIndex,
                            0,
                            frame.data.size,
                            frame.timestampNs / 1000,
                            0
                        )
                    }
                } catch (e: InterruptedException) {
                    break
                } catch (e: Exception) {
                    // Errors raised after stop() are expected while the codec is torn down, so
                    // they are not logged.
                    if (isRunning.get()) {
                        XLog.e(TAG, "Input thread error: ${e.message}")
                    }
                }
            }
            XLog.d(TAG, "Input thread stopped")
        }, "H264Encoder-Input").apply { start() }
    }

    /**
     * 启动输出线程：从 MediaCodec 取编码帧，通过 callback 回传
     */
    private fun startOutputThread(codec: MediaCodec) {
        outputThread = Thread({
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST)
            val bufferInfo = MediaCodec.BufferInfo()
            while (isRunning.get()) {
                try {
                    // Negative results other than a format change, such as the try-again timeout,
                    // match no branch, and the loop polls again.
                    val outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US)
                    when {
                        outputBufferIndex >= 0 -> {
                            val outputBuffer = codec.getOutputBuffer(outputBufferIndex)
                            // Empty buffers are skipped for the callback but still released below.
                            if (outputBuffer != null && bufferInfo.size > 0) {
                                // 复用 ByteBuffer，直接设置 position/limit 读取
                                outputBuffer.position(bufferInfo.offset)
                                // Position and limit restrict reading to the valid region, so
                                // get(data) copies exactly bufferInfo.size bytes.
                                outputBuffer.limit(bufferInfo.offset + bufferInfo.size)

                                val pts = bufferInfo.presentationTimeUs
                                val flags = bufferInfo.flags

                                // The config flag is tested first, so a buffer that carries both
                                // flags is reported as CONFIG.
                                when {
                                    (flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 -> {
                                        // SPS/PPS 配置帧
                                        val data = ByteArray(bufferInfo.size)
                                        outputBuffer.get(data)
                                        // Keeps the most recent SPS/PPS bytes.
                                        configData = data
                                        onDataCallback?.invoke(data, pts, FrameType.CONFIG)
                                        XLog.d(TAG, "Sent CONFIG (SPS/PPS), size=${data.size}")
                                    }
                                    (flags and MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 -> {
                                        // I 帧
                                        val data = ByteArray(bufferInfo.size)
                                        outputBuffer.get(data)
                                        onDataCallback?.invoke(data, pts, FrameType.KEY_FRAME)
                                        XLog.d(TAG, "Sent KEY_FRAME, size=${data.size}, pts=$pts")
                                    }
                                    else -> {
                                        // P 帧
                                        val data = ByteArray(bufferInfo.size)
                                        outputBuffer.get(data)
                                        onDataCallback?.invoke(data, pts, FrameType.P_FRAME)
                                    }
                                }
                            }
                            // Every dequeued index must be returned; otherwise the codec runs out
                            // of output buffers and stalls.
                            codec.releaseOutputBuffer(outputBufferIndex, false)
                        }

                        outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            // The new format is only logged and nothing else is done with it.
                            val newFormat = codec.outputFormat
                            XLog.d(TAG, "Output format changed: $newFormat")
                        }
                    }
                } catch (e: Exception) {
                    if (isRunning.get()) {
                        XLog.e(TAG, "Output thread error: ${e.message}")
                    }
                }
            }
            XLog.d(TAG, "Output thread stopped")
        }, "H264Encoder-Output").apply { start() }
    }

    /**
     * 将 NV21 数据原地转换为 NV12
     * NV21：Y 平面 + VU 交错（V在前，U在后）
     * MediaCodec 需要 NV12：Y 平面 + UV 交错（U在前，V在后）
     * 通过 in-place swap 避免每帧分配
     */
    private fun convertNV21toNV12InPlace(data: ByteArray, width: Int, height: Int) {
        // Worked example: a 640x480 frame has 307,200 luma bytes. A full NV21 buffer of 460,800
        // bytes then leaves 153,600 chroma bytes, which is 76,800 VU pairs, each swapped to UV.
        val ySize = width * height
        // The chroma length comes from the array size, not from width and height. An odd remainder
        // leaves its last byte unswapped.
        val uvSize = data.size - ySize

        // 交换每对 V,U -> U,V
        val uvPairs = uvSize / 2
        for (i in 0 until uvPairs) {
            val idx = ySize + i * 2
            val temp = data[idx]
            data[idx] = data[idx + 1]
            data[idx + 1] = temp
        }
    }

    /**
     * 释放MediaCodec资源
     */
    private fun release() {
        try {
            try {
                // stop() can throw IllegalStateException if the codec never reached the running
                // state. It is caught on its own so that release() still runs.
                mediaCodec?.stop()
            } catch (e: IllegalStateException) {
                XLog.e(TAG, "Error stopping codec: ${e.message}")
            }
            mediaCodec?.release()
            mediaCodec = null
        } catch (e: Exception) {
            XLog.e(TAG, "Error releasing encoder: ${e.message}")
        }
    }
}
