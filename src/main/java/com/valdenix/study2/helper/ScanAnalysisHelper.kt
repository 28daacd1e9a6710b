/*
 * Turns camera preview frames into a bitmap sized for the on-screen view and runs barcode scanning
 * on it. Results go out through the two constructor callbacks. analysisData accepts frame data as
 * either an Image or NV21 bytes, and Image data is first packed into NV21 by imageToNv21.
 * yuvToBitmap then makes an RGB_565 bitmap from it, and transform rotates and center-crops that
 * bitmap to the view rect before decodeAsyn scans it. Each scan builds and destroys its own
 * analyzer, so calls share nothing except the callbacks.
 */
package com.valdenix.study2.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.mlsdk.common.MLFrame
import com.otaliastudios.cameraview.frame.Frame
import java.io.ByteArrayOutputStream
import java.io.IOException

class ScanAnalysisHelper(
    private val onSuccessCallback: (List<HmsScan>) -> Unit,
    private val onFailureCallback: (Exception) -> Unit
) {

    /**
     * Returns null when BitmapFactory cannot decode the compressed bytes, and analysisData then
     * skips the frame.
     */
    private fun yuvToBitmap(width: Int, height: Int, data: ByteArray): Bitmap? {
        val image = YuvImage(data, ImageFormat.NV21, width, height, null)
        //这里是将YUV图片当作JPG图片进行解码成Bitmap
        ByteArrayOutputStream().apply {
            image.compressToJpeg(Rect(0, 0, width, height), 100, this)
            return BitmapFactory.decodeByteArray(
                toByteArray(),
                0,
                toByteArray().size,
                BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.RGB_565
                }
            )
        }
    }

    private fun imageToNv21(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        // NV21 is a full Y plane followed by interleaved V/U samples at quarter resolution, so a
        // 640x480 image needs 307200 + 153600 = 460800 bytes.
        val nv21 = ByteArray(width * height * 3 / 2)
        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        val yBuffer = yPlane.buffer
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer
        var pos = 0
        for (row in 0 until height) {
            for (col in 0 until width) {
                // Indexing through rowStride and pixelStride skips row padding and copes with
                // interleaved chroma planes.
                nv21[pos++] = yBuffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                // Each chroma sample covers a 2x2 pixel block, which is why these loops run over
                // half the width and height and write V before U.
                nv21[pos++] = vBuffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                nv21[pos++] = uBuffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        return nv21
    }

    /**
     * Frames whose data class is neither Image nor ByteArray are ignored. The size of viewRect
     * sets the size of the scanned bitmap.
     */
    fun analysisData(frame: Frame, viewRect: Rect) {
        var byteBuffer: ByteArray? = null
        if (frame.dataClass == Image::class.java) {
            frame.getData<Image>().apply {
                byteBuffer = imageToNv21(this)
            }
        } else if (frame.dataClass == ByteArray::class.java) {
            frame.getData<ByteArray>().apply {
                byteBuffer = this
            }
        }
        val data = byteBuffer ?: return
        frame.apply {
            // return@apply leaves only the apply block, so a failed decode starts no scan.
            val bm = yuvToBitmap(size.width, size.height, data) ?: return@apply
            transform(bm, viewRect.width(), viewRect.height(), rotationToUser)?.let {
                decodeAsyn(it)
            }
        }
    }

    /**
     * The listeners run asynchronously after this returns. A null or empty result is reported as a
     * failure, not as an empty success.
     */
    fun decodeAsyn(bitmap: Bitmap) {
        val mlFrame = MLFrame.fromBitmap(bitmap)
        val option =
            HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create()
        val analyzer = HmsScanAnalyzer(option)
        analyzer.analyzInAsyn(mlFrame)
            .addOnSuccessListener {
                // The bitmap is recycled once results arrive, so the caller must not use it after
                // passing it in.
                bitmap.recycle()
                try { analyzer.destroy() } catch (e: IOException) { e.printStackTrace() }
                if (it == null || it.isEmpty()) {
                    onFailureCallback(Exception("unknown exception"))
                } else {
                    onSuccessCallback(it)
                }
            }
            .addOnFailureListener {
                try { analyzer.destroy() } catch (e: IOException) { e.printStackTrace() }
                it?.let {
                    onFailureCallback(it)
                }
            }
    }

    /**
     * The scale makes the rotated bitmap cover the whole output, and the longer side is centered
     * and cropped. For example, a 640x480 source at 90 degrees becomes 480x640. With a 1080x1920
     * output, 480*1920 > 1080*640, so scale = 1920/640 = 3 and dx = (1080 - 1440)/2 = -180,
     * trimming about 180 px from each side.
     */
    fun transform(source: Bitmap, outWidth: Int, outHeight: Int, angle: Int): Bitmap? {
        val matrix = Matrix()
        val bitmapWidth: Int
        val bitmapHeight: Int
        var dx = 0f
        var dy = 0f
        if (angle == 90 || angle == 270) {
            bitmapWidth = source.height
            bitmapHeight = source.width
        } else {
            bitmapWidth = source.width
            bitmapHeight = source.height
        }
        val scale: Float
        if (bitmapWidth * outHeight > outWidth * bitmapHeight) {
            scale = outHeight.toFloat() / bitmapHeight.toFloat()
            dx = (outWidth - scale * bitmapWidth) * 0.5f
        } else {
            scale = outWidth.toFloat() / bitmapWidth.toFloat()
            dy = (outHeight - scale * bitmapHeight) * 0.5f
        }
        // For a 90 or 270 degree turn about the source center, the shift by (h-w)/2 and (w-h)/2
        // moves the rotated image's top-left corner back to the origin before scaling.
        if (angle % 360 != 0) {
            matrix.postRotate(
                angle.toFloat(),
                source.width / 2f,
                source.height / 2f
            )
            matrix.postTranslate(
                (source.height - source.width) / 2f,
                (source.width - source.height) / 2f
            );
        }
        matrix.postScale(scale, scale)
        // The offsets are snapped to whole pixels by adding 0.5 and truncating toward zero.
        matrix.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())
        val cropped = Bitmap.createBitmap(
            outWidth,
            outHeight,
            Bitmap.Config.RGB_565
        )
        Canvas(cropped).drawBitmap(source, matrix, null)
        return cropped
    }
}
