/*
 * Renders a View into an ARGB_8888 bitmap, either at its measured size or scaled to a target size.
 * Each capture also writes a JPEG copy into the external cache directory. A bitmap can be handed
 * to the album saver with success and failure callbacks.
 */
@file:JvmName("ShareUtilsKt")

package com.callaria.superclass.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.valdenix.ui.extension.ImageOption
import com.valdenix.ui.extension.saveToAlbum
import com.valdenix.ui.util.listener.ImageOperateCallback
import com.callaria.superclass.base.storage.FilePathManager
import com.callaria.superclass.ui.toast.ToastManager
import java.io.File
import java.io.FileOutputStream

fun View.loadBitmapFromView(): Bitmap? {
    // Only a measured view can be captured. Before measurement both sizes are 0, and null is
    // returned.
    if (measuredWidth > 0 && measuredHeight > 0) {
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)

        try {
            // The name is the current millis, so two captures in the same millisecond write to the
            // same file.
            val name = "${System.currentTimeMillis()}.jpg"
            val saveFile = File(FilePathManager.getExternalCacheDir(), name)

            // The image is written as JPEG at quality 80. A write failure is only printed, and the
            // bitmap is still returned.
            FileOutputStream(saveFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)

                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }
    return null
}

fun View.loadBitmapFromViewWithCustomSize(targetW: Int, targetY: Int): Bitmap? {
    if (targetW > 0 && targetY > 0) {
        val bitmap = Bitmap.createBitmap(targetW, targetY, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Maps the measured size onto the target. For example, a 200x100 view drawn into 400x300
        // gives scaleX 2.0 and scaleY 3.0, so the aspect ratio is not kept.
        val scaleX = targetW.toFloat() / measuredWidth
        val scaleY = targetY.toFloat() / measuredHeight
        // save and restore wrap the scale so the canvas matrix is back to identity after drawing.
        canvas.save()
        canvas.scale(scaleX, scaleY)
        draw(canvas)
        canvas.restore()

        try {
            val name = "${System.currentTimeMillis()}.jpg"
            val saveFile = File(FilePathManager.getExternalCacheDir(), name)

            FileOutputStream(saveFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)

                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }
    return null
}

fun Bitmap.saveToLocal(context: Context?, successCallback: (() -> Unit)? = null, failureCallback: (() -> Unit)? = null) {
    val option = ImageOption().also {
        it.useCustomToast = true
        // The saved file path is ignored. Success only triggers successCallback.
        it.operateCallback = object : ImageOperateCallback {
            override fun operateSuccess(filePath: String?) {
                successCallback?.invoke()
            }
        }
    }
    // With a null context, the album save is skipped, failureCallback runs and an error toast is
    // shown centered. Here failureCallback fires only in that case.
    context?.let { this.saveToAlbum(it, option) } ?: let {
        failureCallback?.invoke()
        ToastManager.getInstance().showToastCenter(null, "保存图片失败", ToastManager.TOAST_TYPE.ERROR)
    }
}
