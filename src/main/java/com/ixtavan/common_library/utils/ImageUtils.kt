/*
 * Saves images to the device photo album. saveImgToLocal has Glide download a URL to a cached file
 * and then passes that file's path to saveToAlbum. saveToAlbum either copies the file unchanged
 * or, when a flip is requested, decodes it, transforms it and saves the result as a PNG.
 * flipBitmap supplies the mirrored bitmap for the second path.
 */
package com.ixtavan.common_library.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.io.File

object ImageUtils {
    private const val TAG = "ImageUtils"
    private const val PERMISSION_INTENT_REQ_CODE = 5282

    /**
     * Only starts the download and returns at once. The listener runs later, and both callbacks
     * return false so Glide carries on with its own handling. A failure is only logged and is
     * never reported to the caller.
     */
    fun saveImgToLocal(context: Context, url: String) {
        Glide.with(context).downloadOnly()
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    XLog.d(TAG, "下载失败")
                    return false
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    XLog.d(TAG, "下载成功")
                    // The downloaded cache file is passed with needFlip false, so it is copied
                    // as-is rather than re-encoded.
                    saveToAlbum(context, resource?.absolutePath, false)
                    return false
                }
            })
            .preload()
    }

    fun saveToAlbum(context: Context, srcPath: String?, needFlip: Boolean) {
        XLog.d(TAG, "srcPath:${srcPath}")
        // A null path does nothing at all.
        if (srcPath != null) {
            if (needFlip) {
                // If the file cannot be decoded as an image, the method returns without saving
                // anything.
                val bitmap = BitmapFactory.decodeFile(srcPath) ?: return
                // The bitmap is mirrored left to right and then rotated 180 degrees, which
                // together turn it upside down. The result is written as a PNG.
                com.blankj.utilcode.util.ImageUtils.save2Album(
                    com.blankj.utilcode.util.ImageUtils.rotate(
                        flipBitmap(bitmap),
                        180,
                        0f,
                        0f
                    ), Bitmap.CompressFormat.PNG
                )
            } else {
                // Copies the original bytes under a fixed file name and folder. Success is only
                // logged when the result is non-null.
                val copySucess = File(srcPath).copyToAlbum(context, "syrabex_avatar.png", "syrabex")
                if (copySucess != null) {
                    XLog.d(TAG, "保存成功")
                }
            }
        }
    }

    /**
     * Scaling x by -1 mirrors the image left to right. createBitmap applies that matrix and
     * returns a new bitmap with the same width and height.
     */
    fun flipBitmap(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postScale(-1f, 1f)   //镜像水平翻转
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    private fun getSystemImagePath(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .absolutePath + "/Syrabex/"
    }

}
