/*
 * Saves images into the device's shared picture collection and reports the outcome through toasts
 * and `option.operateCallback`. The three `liveSaveToAlbum` overloads accept a `Drawable`, a
 * `Bitmap` or encoded bytes, and each turns its input into a writer lambda that fills an
 * `OutputStream`. The API level then picks the route. Q and later insert a pending MediaStore row
 * under Pictures/valdenix. Older versions request write-external-storage and write a file under
 * DCIM. On success or failure, both routes write on an IO coroutine and then report on the main
 * thread, calling `operateEnd` last.
 */
package com.valravia.android.zenberix.common.discuss.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used only by the Q-and-later route, as the folder under Pictures.
 */
const val BASE_DIR = "valdenix"

/**
 * Renders the drawable at its intrinsic size into a new bitmap. Non-opaque drawables get ARGB_8888
 * so alpha survives, while opaque ones use RGB_565 at half the memory per pixel.
 */
private fun drawableToBitmap(drawable: Drawable): Bitmap {
    val w = drawable.intrinsicWidth
    val h = drawable.intrinsicHeight
    val config =
        if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
    val bitmap = Bitmap.createBitmap(w, h, config)
    val canvas = Canvas(bitmap)
    // Setting the bounds is needed because `draw` paints into the drawable's current bounds, not
    // the canvas size.
    drawable.setBounds(0, 0, w, h)
    drawable.draw(canvas)
    return bitmap
}

/**
 * 保存资源文件到相册, 直播已有资源时使用
 */
fun liveSaveToAlbum(
    context: Context,
    drawable: Drawable,
    option: LiveImageOption
) {
    // A GIF's encoded bytes are copied unchanged so the animation is kept, and the file name's
    // extension plays no part. Any other drawable is rasterized and compressed at quality 100 in
    // the format `tellBitmapFormat` picks.
    val handleImageAction = { out: OutputStream ->
        if (drawable is GifDrawable) {
            val buffer = drawable.buffer
            val bytes = ByteArray(buffer.capacity())
            (buffer.duplicate().clear() as ByteBuffer).get(bytes)
            out.write(bytes,0,bytes.size)
            // The GIF branch reports success once `write` returns; an exception thrown by `write`
            // is caught by whichever save routine calls the lambda.
            true
        }else {
            drawableToBitmap(drawable).compress(tellBitmapFormat(option.fileName), 100, out)
        }
    }
    // Q and later need no storage permission for MediaStore inserts, while older versions must
    // request write permission first.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        saveToAlbumAfterQ(
            context = context,
            option = option,
            function = handleImageAction
        )
    } else {
        saveToAlbumBeforeQ(
            context = context,
            option = option,
            function = handleImageAction
        )
    }
}

/**
 * 保存Bitmap到相册, 直播已有资源使用
 */
fun liveSaveToAlbum(
    context: Context,
    bitmap: Bitmap,
    option: LiveImageOption
) {
    // `compress` returns false when encoding fails, and that false becomes the save's failure
    // result.
    val handleImageAction = { out: OutputStream ->
        bitmap.compress(tellBitmapFormat(option.fileName), 100, out)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        saveToAlbumAfterQ(
            context = context,
            option = option,
            function = handleImageAction
        )
    } else {
        saveToAlbumBeforeQ(
            context = context,
            option = option,
            function = handleImageAction
        )
    }
}

fun liveSaveToAlbum(
    context: Context,
    bmpArray: ByteArray,
    option: LiveImageOption
) {
    // `decodeByteArray` returns null for bytes it cannot decode. The save then fails at once on
    // the caller's thread, with the same fail-then-end callback order as the other routes.
    val bitmap = BitmapFactory.decodeByteArray(bmpArray, 0, bmpArray.size)
    if (bitmap == null) {
        toastCenter(context, option.failToastMsg)
        option.operateCallback?.operateFail()
        option.operateCallback?.operateEnd()
        return
    }
    liveSaveToAlbum(
        context,
        bitmap,
        option
    )
}

/**
 * Writes the image to DCIM/<subDir>/<name> and returns the file's absolute path, or "" on any
 * failure. The pre-Q route treats a blank result as failure.
 */
internal fun saveImageInExternal(
    context: Context,
    option: LiveImageOption,
    function: (OutputStream) -> Boolean
): String {
    return try {
        // Before Q, files go to DCIM/<subDir> with no BASE_DIR level, unlike the Q+ path under
        // Pictures/valdenix.
        val path = Environment.getExternalStorageDirectory().toString() +
                File.separator + Environment.DIRECTORY_DCIM + File.separator
        val dir = File(path, option.subDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // A blank name becomes the current millis plus ".jpg", for example 1700000000000.jpg;
        // `tellBitmapFormat` also picks JPEG for a blank name, so the extension matches the bytes.
        val fileName = option.fileName.run {
            if (isBlank()) {
                (System.currentTimeMillis().toString() + ".jpg")
            } else {
                this
            }
        }
        val file = File(dir, fileName)
        var fos: FileOutputStream? = null
        // The stream is closed both here and in `finally`; the second `close` on an already closed
        // `FileOutputStream` has no effect.
        val sucess = try {
            fos = FileOutputStream(file)
            val success = function(fos)
            fos.flush()
            fos.close()
            success
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Asks the media scanner to index the file so it appears in gallery apps.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        if (sucess) {
            file.absolutePath
        } else {
            // A failed write removes the partial file so no broken image is left in DCIM.
            if (file.exists()) {
                file.delete()
            }
            Tracker.w("write fail").trackToBizTable()
            ""
        }
    } catch (e: Exception) {
        // Failures outside the write itself, such as resolving the directory, also yield "".
        Tracker.e(e).trackToBizTable()
        ""
    }
}

/**
 * Inserts a pending media row, writes to it on an IO coroutine, then either publishes the row or
 * deletes it, and reports on the main thread.
 */
@RequiresApi(Build.VERSION_CODES.Q)
private fun saveToAlbumAfterQ(
    context: Context,
    option: LiveImageOption,
    function: (OutputStream) -> Boolean
) {
    // Null when the extension is not recognized, for example "a.bmp".
    val mimeType: String?
    val fileFullName = if (option.fileName.isBlank()) {
        mimeType = "image/jpeg"
        (System.currentTimeMillis().toString() + ".jpg")
    } else {
        mimeType = tellMimeType(option.fileName)
        option.fileName
    }

    // For example, a blank subDir gives "/valdenix" and "live" gives "/valdenix/live", so the relative
    // path becomes "Pictures/valdenix/live".
    val subDir = if (option.subDir.isBlank()) {
        File.separator + BASE_DIR
    } else {
        File.separator + BASE_DIR + File.separator + option.subDir
    }

    // 使用MediaStore保存
    val values = ContentValues()
    // 设置Mime
    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
    // 设置文件加入日期
    val dataAndTime = System.currentTimeMillis() / 1000
    // MediaStore date columns are in seconds, hence the division by 1000 above.
    values.put(MediaStore.Images.Media.DATE_ADDED, dataAndTime)
    values.put(MediaStore.Images.Media.DATE_MODIFIED, dataAndTime)
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileFullName)

    // 1. 指定文件要保存的路径
    val relativePath = Environment.DIRECTORY_PICTURES + subDir
    values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)

    // 2. 设置flag为预备存储，尽量减少图片被其他进程获取的机会
    values.put(MediaStore.Images.Media.IS_PENDING, 1)

    var contentResolver = context.contentResolver
    var insertUri: Uri? = null
    try {
        // A null insert is handled like an I/O failure by the catch below.
        insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("insert returned null")

        // The scope is not tied to any lifecycle, so the write and callbacks run to the end even
        // after the caller is gone, and `context` is held until then.
        CoroutineScope(Dispatchers.IO).launch {
            var isSuccess = false
            try {
                insertUri.let {
                    // If `openOutputStream` returns null, the block is skipped, `isSuccess` stays
                    // false and the pending row is deleted.
                    contentResolver.openOutputStream(it)?.use { outputStream ->
                        isSuccess = function(outputStream)
                    }
                }
            } catch (e: Exception) {
                Tracker.e(e).trackToBizTable()
            }
            var savedName = fileFullName
            if (isSuccess) {
                // 修改状态位
                values.clear()
                // Clearing IS_PENDING makes the item visible to other apps, and clearing DATE_EXPIRES
                // keeps the system from removing it as an expired pending item. A failed write
                // deletes the pending item instead.
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                values.putNull(MediaStore.Images.Media.DATE_EXPIRES)
                contentResolver.update(insertUri, values, null, null)
                // The stored display name can differ from the requested one, so it is read back;
                // if the query returns nothing, the requested name is used.
                savedName = contentResolver.query(
                    insertUri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null
                )?.use { c -> if (c.moveToFirst()) c.getString(0) else null } ?: fileFullName
            } else {
                contentResolver.delete(insertUri, null, null)
            }

            // Toasts and callbacks are delivered on the main thread.
            withContext(Dispatchers.Main) {
                if (isSuccess) {
                    toastCenter(context, option.successToastMsg)
                    // The reported path is rebuilt from the name the media store kept, for example
                    // Pictures/valdenix/live/a.png.
                    val file = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ).absolutePath + subDir + File.separator + savedName
                    option.operateCallback?.operateSuccess(file)
                    option.operateCallback?.operateEnd()
                } else {
                    toastCenter(context, option.failToastMsg)
                    option.operateCallback?.operateFail()
                    option.operateCallback?.operateEnd()
                }
            }
        }
    } catch (e: IOException) {
        // 插入失败删除数据库已插入的数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Reached when `insert` throws `IOException` or returns null; in the null case
            // `insertUri` is still null and nothing is deleted. The two-argument `delete` overload
            // exists only from R, hence the guard.
            insertUri?.let { contentResolver.delete(it, null) }
        }
        toastCenter(context, option.failToastMsg)
        option.operateCallback?.operateFail()
        option.operateCallback?.operateEnd()
        Tracker.e(e).trackToBizTable()
    }

}

/**
 * `permissionTarget` defaults to `context`. The manager is stored on `option` so either callback
 * can recycle it once the request is settled.
 */
private fun saveToAlbumBeforeQ(
    context: Context,
    option: LiveImageOption,
    function: (OutputStream) -> Boolean
) {
    val permissionTarget = option.permissionTarget ?: context

    option.permissionManager = RuntimePermissionManager.requestPermission(
        PermissionsEntity.PermissionBuild(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                option.requestPermissionCodeBefore
            )
            .necessary(true)
            .title("存储权限")
            .addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedSuccess(requestCode: Int) {
                    // On grant, the file is written on IO and the result is reported on main in
                    // this order: success or fail, then `operateEnd`, the toast, and finally
                    // recycling the permission manager.
                    CoroutineScope(Dispatchers.IO).launch {
                        val path = saveImageInExternal(context, option, function)
                        withContext(Dispatchers.Main) {
                            var opt = ""
                            if (path.isNotBlank()) {
                                option.operateCallback?.operateSuccess(path)
                                opt = option.successToastMsg
                            } else {
                                option.operateCallback?.operateFail()
                                opt = option.failToastMsg
                            }
                            option.operateCallback?.operateEnd()
                            toastCenter(context, opt)
                            option.permissionManager?.recycle(permissionTarget)
                        }
                    }
                }

                // On denial nothing is written; `operateFailNoPermission` is called instead of
                // `operateFail`, still followed by `operateEnd`.
                override fun onPermissionGainedFailed(requestCode: Int) {
                    toastCenter(context, option.requestPermissionFailedToastMsg)
                    option.permissionManager?.recycle(permissionTarget)
                    option.operateCallback?.operateFailNoPermission()
                    option.operateCallback?.operateEnd()
                }
            }).build(), permissionTarget
    )
}

/**
 * Matching is case-sensitive, so "a.JPG" and "A.PNG" both fall to the final branch and are encoded
 * as PNG. For .webp, R and later get the explicit lossless format.
 */
private fun tellBitmapFormat(fileName: String): Bitmap.CompressFormat {
    return when {
        fileName.isBlank() -> Bitmap.CompressFormat.JPEG

        fileName.endsWith(".png") -> {
            Bitmap.CompressFormat.PNG
        }

        fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") -> {
            Bitmap.CompressFormat.JPEG
        }

        fileName.endsWith(".webp") -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bitmap.CompressFormat.WEBP_LOSSLESS
            } else {
                Bitmap.CompressFormat.WEBP
            }
        }

        else -> Bitmap.CompressFormat.PNG
    }
}

/**
 * Unlike `tellBitmapFormat`, this recognizes .gif, and blank names are handled by the caller.
 * Unknown or upper-case extensions give null, for example "a.JPG".
 */
private fun tellMimeType(fileName: String): String? {
    return when {
        fileName.endsWith(".png") -> {
            "image/png"
        }

        fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") -> {
            "image/jpeg"
        }

        fileName.endsWith(".webp") -> {
            "image/webp"
        }

        fileName.endsWith(".gif") -> {
            "image/gif"
        }

        else -> null
    }
}

internal fun toastCenter(context: Context, content: String) {
    // Blank messages are skipped, so an option can leave a toast text empty to suppress that
    // toast.
    if (content.isNotBlank()) {
        context.toastCenter(content)
    }
}
