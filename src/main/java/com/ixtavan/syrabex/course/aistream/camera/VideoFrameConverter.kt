/*
 * Converts YUV_420_888 camera images into NV21 bytes and wraps them in an Agora VideoFrame.
 * convertImage calls imageToNV21, which fills one byte array kept across calls, then builds an
 * NV21Buffer and a VideoFrame over that same array. Any exception is logged and turns into a null
 * result. Because the array is reused, a result's nv21Data is overwritten by the next conversion
 * of the same size, and release drops the array so the next call allocates a new one.
 */
package com.ixtavan.syrabex.course.aistream.camera

import android.media.Image
import com.ixtavan.common_library.utils.XLog
import io.agora.base.NV21Buffer
import io.agora.base.VideoFrame

/**
 * 视频帧转换器
 * 将 Image 转换为 Agora VideoFrame，以及 NV21 byte[]
 *
 * 核心优化：
 * 1. 复用 NV21 缓冲区，避免频繁 GC
 * 2. 直接操作 Image 的 Plane 数据
 */
internal class VideoFrameConverter {

    companion object {
        private const val TAG = "VideoFrameConverter"
    }

    /** 帧转换结果，包含 VideoFrame 和原始 NV21 数据 */
    data class ConvertResult(
        val videoFrame: VideoFrame,
        val nv21Data: ByteArray,
        val width: Int,
        val height: Int
    )

    /** 复用的 NV21 缓冲区，避免频繁分配 */
    private var nv21Buffer: ByteArray? = null

    /**
     * 将 YUV_420_888 Image 转换为 NV21 格式
     */
    private fun imageToNV21(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        val ySize = width * height
        // NV21 stores full-size luma followed by one V,U byte pair per 2x2 block. Example:
        // 1280x720 gives 921600 + 460800 = 1382400 bytes.
        val uvSize = width * height / 2
        val totalSize = ySize + uvSize

        val buffer = nv21Buffer
        // The array is reallocated only when the frame size changes; otherwise the previous
        // frame's bytes are overwritten in place.
        if (buffer == null || buffer.size != totalSize) {
            nv21Buffer = ByteArray(totalSize)
        }
        val finalBuffer = nv21Buffer!!

        // ========== 1. 拷贝 Y 平面 ==========
        val yPlane = image.planes[0]
        val yBuffer = yPlane.buffer
        val yRowStride = yPlane.rowStride
        val yPixelStride = yPlane.pixelStride

        if (yRowStride == width && yPixelStride == 1) {
            yBuffer.rewind()
            yBuffer.get(finalBuffer, 0, ySize)
        } else {
            // Rows padded past the width (for example rowStride 1536 at width 1280) are copied one
            // at a time from row * rowStride, which drops the padding.
            var dstPos = 0
            for (row in 0 until height) {
                yBuffer.position(row * yRowStride)
                yBuffer.get(finalBuffer, dstPos, width)
                dstPos += width
            }
        }

        // ========== 2. 拷贝 UV 平面 ==========
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer
        val uvRowStride = uPlane.rowStride
        val uvPixelStride = uPlane.pixelStride

        val uvHeight = height / 2
        val uvWidth = width / 2

        if (uvPixelStride == 2 && uvRowStride == width) {
            // 优化路径：NV21 模式 (V U交错排列)
            vBuffer.rewind()
            // With pixel stride 2, the V buffer is read as V,U pairs already in NV21 order, so
            // uvSize - 1 bytes come from it in one copy. The final byte is taken from the end of
            // the U buffer.
            vBuffer.get(finalBuffer, ySize, uvSize - 1)

            uBuffer.rewind()
            uBuffer.position(uBuffer.limit() - 1)
            finalBuffer[ySize + uvSize - 1] = uBuffer.get()
        } else {
            // 兼容路径：逐像素复制
            for (row in 0 until uvHeight) {
                for (col in 0 until uvWidth) {
                    // Each chroma sample becomes a V,U pair; for example, row 1, col 3 at width
                    // 1280 lands at ySize + 1286. The U plane's strides are used for both planes,
                    // and an odd width or height drops the last chroma column or row.
                    val nv21Index = ySize + row * width + col * 2
                    val yuvPos = row * uvRowStride + col * uvPixelStride

                    vBuffer.position(yuvPos)
                    finalBuffer[nv21Index] = vBuffer.get()

                    uBuffer.position(yuvPos)
                    finalBuffer[nv21Index + 1] = uBuffer.get()
                }
            }
        }

        return finalBuffer
    }

    /**
     * 将 Image 转换为 VideoFrame 和 NV21 数据
     *
     * @param image Camera2 API 输出的 YUV_420_888 Image
     * @param rotation 旋转角度 (0, 90, 180, 270)
     * @param timestampNs 时间戳（纳秒）
     * @return 转换结果（包含 VideoFrame 和原始 NV21 数据），转换失败返回 null
     */
    fun convertImage(image: Image, rotation: Int, timestampNs: Long): ConvertResult? {
        return try {
            val nv21Data = imageToNV21(image)

            val nv21Buffer = NV21Buffer(
                nv21Data,
                image.width,
                image.height,
                null
            )

            val videoFrame = VideoFrame(
                nv21Buffer,
                rotation,
                timestampNs
            )

            ConvertResult(
                videoFrame = videoFrame,
                nv21Data = nv21Data,
                width = image.width,
                height = image.height
            )
        } catch (e: Exception) {
            XLog.e(TAG, "convertImage error: ${e.message}")
            null
        }
    }

    /**
     * 将 Image 转换为 VideoFrame
     */
    fun convertImageToVideoFrame(image: Image, rotation: Int, timestampNs: Long): VideoFrame? {
        // The NV21 bytes and size are discarded and only the frame is returned, or null when
        // conversion fails.
        return convertImage(image, rotation, timestampNs)?.videoFrame
    }

    /**
     * 释放资源
     */
    fun release() {
        nv21Buffer = null
    }
}
