/*
 * Saves images into the shared photo album from a Drawable, a Bitmap or files on disk, and builds
 * the storage and media permission requests around that. Each public entry point turns its source
 * into an (OutputStream) -> Boolean writer, then picks a route by API level. From Q on,
 * saveToAlbumAfterQ inserts a pending MediaStore row under Pictures and fills it on an IO
 * coroutine. Below Q, saveToAlbumBeforeQ first asks for WRITE_EXTERNAL_STORAGE, and then
 * writeImageToDcimFile writes a real file under DCIM. Results come back on the main thread through
 * the ImageOption's operateCallback and showSaveResultToast, and the ImageOption also keeps the
 * permission manager a request returns so the permission callbacks can recycle it.
 */
@file:JvmName("ImageOperateExtKt")

package com.valdenix.ui.extension

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.valdenix.ui.util.listener.ImageOperateCallback
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionCommon
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ui.toast.ToastManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Folder name placed under DCIM below Q and under Pictures from Q on, with the option's subDir
 * nested inside it.
 */
const val BASE_DIR = "valdenix"

/**
 * @param deleteOriginFile 是否删除原文件
 *
 * @return 返回值：是否操作成功
 */
private fun generateImageActionFromPath(
    imagePath: String,
    deleteOriginFile: Boolean = false,
): (OutputStream) -> Boolean {
    // Builds the writer that the save routes call with their own output stream: it copies the file
    // at imagePath into that stream in 1024-byte chunks and returns whether the copy finished. The
    // stream is left open, since writeImageToDcimFile and saveToAlbumAfterQ close it themselves.
    return handleImageAction@{ oStream ->
        var isSuccess = false
        var inputStream: InputStream? = null
        try {
            val file = File(imagePath)
            if (!file.exists()) {
                // A missing source only logs and leaves isSuccess false; deletion below is still
                // tried when requested.
                Tracker.w("file is not exist").trackToBizTable()
            } else {
                inputStream = FileInputStream(imagePath)
                val buffer = ByteArray(1024)
                var n = inputStream.read(buffer)
                while (n != -1) {
                    oStream.write(buffer, 0, n)
                    n = inputStream.read(buffer)
                }
                isSuccess = true
            }
            // Deletion runs after a finished copy or a missing file, but is skipped if reading or
            // writing throws, because the catch jumps past it.
            if (deleteOriginFile) {
                val isDeleted = file.delete()
                Tracker.d("deleteFile = $isDeleted").trackToBizTable()
            }
            return@handleImageAction isSuccess
        } catch (e: Exception) {
            // Errors are swallowed here, so callers see only a false result rather than an
            // exception.
            Tracker.e(e).trackToBizTable()
            isSuccess = false
        } finally {
            // The finally runs on both return paths, so the input stream is closed whether the
            // copy finished or not.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return@handleImageAction isSuccess
    }
}

/**
 * Entry point for callers without their own request function: it builds the request through the
 * overload below and sends it with RuntimePermissionManager. Returns without any callback when
 * external storage is not mounted.
 */
fun checkImagesPermission(
    permissionType: Int = 1,
    permissionManager: RuntimePermissionManager? = null,
    permissionTarget: Any? = null,
    permissionCallback: IPermissionRequestCallBack,
) {
    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
        return
    }

    // A mutable holder is needed because the wrapped callback is created before requestPermission
    // returns the manager that this callback must later recycle.
    val imageOption = ImageOption(
        permissionManager = permissionManager,
        permissionTarget = permissionTarget
    )

    checkImagesPermission(
        permissionType,
        object : IPermissionRequestCallBack {
            override fun onPermissionGainedFailed(requestCode: Int) {
                permissionCallback.onPermissionGainedFailed(requestCode)
                // The caller's callback runs first, then the manager is released for
                // permissionTarget; the success branch keeps the same order.
                imageOption.permissionManager?.recycle(imageOption.permissionTarget)
                Tracker.w("获取相册权限失败").trackToBizTable()
            }

            override fun onPermissionGainedSuccess(requestCode: Int) {
                permissionCallback.onPermissionGainedSuccess(requestCode)
                imageOption.permissionManager?.recycle(imageOption.permissionTarget)
            }
        }, {
            // Replaces any manager passed in with the one this request returns, which is the one
            // the callbacks recycle.
            imageOption.permissionManager =
                RuntimePermissionManager.requestPermission(it, permissionTarget)
        }
    )
}

/**
 * 保存图片到dcim/valdenix/subDir中
 *
 * @return 成功，返回路径；失败，返回空字符串
 */
private fun writeImageToDcimFile(
    context: Context,
    option: ImageOption,
    handleImageAction: (OutputStream) -> Boolean
): String {
    // Starts empty and stays empty on any thrown error, so an empty result is the one failure
    // signal for callers.
    var imageFilePath = ""
    try {
        // Below Q the file goes to a real path: external storage root, then DCIM, then BASE_DIR,
        // then option.subDir, for example <root>/DCIM/valdenix/shots for subDir "shots".
        val dir = (Environment.getExternalStorageDirectory()
            .toString() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + BASE_DIR + File.separator)

        val parent = File(dir, option.subDir)
        // The mkdirs result is not checked; a failure surfaces later when FileOutputStream throws.
        if (!parent.exists()) {
            parent.mkdirs()
        }
        val fileName = option.fileName
        // A blank name falls back to the current millis, raised past any existing file, plus ".jpg".
        val realFileName = if (fileName.isBlank()) {
            var millis = System.currentTimeMillis()
            while (File(parent, "$millis.jpg").exists()) {
                millis++
            }
            "$millis.jpg"
        } else {
            // A given name is used as is, so an existing file with that name is truncated and
            // overwritten.
            fileName
        }
        val imageFile = File(parent, realFileName)
        var fileOutputStream: FileOutputStream? = null
        val isHandleSuccess = try {
            val isCompressSuccess: Boolean
            fileOutputStream = FileOutputStream(imageFile)
            // The writer's own result decides success; an exception from it or from flush lands in
            // the catch and counts as failure.
            isCompressSuccess = handleImageAction(fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            isCompressSuccess
        } catch (e: java.lang.Exception) {
            Tracker.e(e).trackToBizTable()
            false
        } finally {
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The scan request is broadcast whether or not the write succeeded, so it can also name a
        // file that is deleted just below.
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(imageFile)
            )
        )

        // On failure any partial file is removed and the empty string returned.
        imageFilePath = if (isHandleSuccess) {
            imageFile.absolutePath
        } else {
            if (imageFile.exists()) {
                imageFile.delete()
            }
            Tracker.w("write fail").trackToBizTable()
            ""
        }
    } catch (e: Exception) {
        Tracker.e(e).trackToBizTable()
    }
    return imageFilePath
}

/**
 * From Q on no storage permission is asked; the image is written through the MediaStore into
 * Pictures/BASE_DIR[/subDir]. The row is inserted as pending on the calling thread, then filled
 * and finalized on an IO coroutine that is not tied to any lifecycle.
 */
private fun saveToAlbumAfterQ(
    context: Context,
    option: ImageOption,
    handleImageAction: (OutputStream) -> Boolean
) {
    val fileName: String?
    val mimeType: String?
    if (option.fileName.isBlank()) {
        fileName = "${System.currentTimeMillis()}.jpg"
        mimeType = "image/jpeg"
    } else {
        fileName = option.fileName
        mimeType = getMimeType(option.fileName)
    }
    // For subDir "a" this gives "/valdenix/a", so RELATIVE_PATH becomes "Pictures/valdenix/a"; a
    // blank subDir gives "Pictures/valdenix".
    val subDirPath = if (option.subDir.isBlank()) {
        File.separator + BASE_DIR
    } else {
        File.separator + BASE_DIR +
                File.separator + option.subDir
    }
    val values = ContentValues()
    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
    // MediaStore date columns are in seconds, so 12345678 ms is stored as 12345.
    val millis = System.currentTimeMillis() / 1000
    values.put(MediaStore.MediaColumns.DATE_ADDED, millis)
    values.put(MediaStore.MediaColumns.DATE_MODIFIED, millis)
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + subDirPath)
    // IS_PENDING 1 keeps the item hidden from other apps until it is set back to 0 below.
    values.put(MediaStore.MediaColumns.IS_PENDING, 1)
    val resolver = context.contentResolver
    // If the insert yields no Uri the function returns at once: no toast is shown and no callback
    // runs.
    val imageUri = resolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        values
    ) ?: return
    CoroutineScope(Dispatchers.IO).launch {
        try {
            var isHandleSuccess = false
            // use closes the stream before the row is finalized; a null stream leaves
            // isHandleSuccess false, which leads to the row being deleted.
            resolver.openOutputStream(imageUri).use { out ->
                if (out != null) {
                    isHandleSuccess = handleImageAction(out)
                }
            }
            // The same ContentValues is reused, so it is cleared first to send only the two
            // finalizing columns.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)

            if (isHandleSuccess) {
                resolver.update(imageUri, values, null, null)
            } else {
                resolver.delete(imageUri, null, null)
            }

            // On the main thread the toast comes first, then operateSuccess or operateFail, then
            // operateEnd.
            withContext(Dispatchers.Main) {
                if (isHandleSuccess) {
                    showSaveResultToast(
                        context, option.successToastMsg, option.useCustomToast, true
                    )

                    // The reported path is composed from the public Pictures directory plus
                    // subDirPath and the requested fileName, not read back from the resolver.
                    val imageFilePath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ).absolutePath + subDirPath + File.separator + fileName
                    option.operateCallback?.operateSuccess(imageFilePath)
                } else {
                    showSaveResultToast(
                        context, option.failToastMsg, option.useCustomToast, false
                    )
                    option.operateCallback?.operateFail()
                }
                option.operateCallback?.operateEnd()
            }
        } catch (e: Exception) {
            //若失败则删除文件
            resolver.delete(imageUri, null, null)
            // Any exception, including one thrown by the writer, deletes the pending row and
            // reports failure with operateFail, then operateEnd.
            withContext(Dispatchers.Main) {
                showSaveResultToast(context, option.failToastMsg, option.useCustomToast, false)

                option.operateCallback?.operateFail()
                option.operateCallback?.operateEnd()
            }
        }
    }
}

/**
 * Below Q the write needs WRITE_EXTERNAL_STORAGE, so the save only starts once the request
 * succeeds. option.permissionTarget falls back to the context, and the manager the request returns
 * is kept in option so both callbacks can recycle it.
 */
private fun saveToAlbumBeforeQ(
    context: Context,
    option: ImageOption,
    handleImageAction: (OutputStream) -> Boolean
) {
    val permissionTarget: Any = option.permissionTarget ?: context
    option.permissionManager = RuntimePermissionManager.requestPermission(
        PermissionsEntity.PermissionBuild(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            option.requestPermissionCodeBefore
        )
            .necessary(true)
            .title("存储权限")
            .addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedSuccess(requestCode: Int) {
                    // The file write runs off the main thread; its returned path, empty on
                    // failure, decides success back on the main thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        val imageFilePath =
                            writeImageToDcimFile(context, option, handleImageAction)
                        withContext(Dispatchers.Main) {
                            val isSuccess = imageFilePath.isNotBlank()
                            // Here operateSuccess or operateFail fires before the toast, then
                            // operateEnd, and the manager is recycled last.
                            val toastMsg = if (isSuccess) {
                                option.operateCallback?.operateSuccess(imageFilePath)
                                option.successToastMsg
                            } else {
                                option.operateCallback?.operateFail()
                                option.failToastMsg
                            }
                            showSaveResultToast(context, toastMsg, option.useCustomToast, isSuccess)
                            option.operateCallback?.operateEnd()
                            option.permissionManager?.recycle(permissionTarget)
                        }
                    }
                }

                // Denial shows requestPermissionFailedToastMsg, recycles the manager and reports
                // operateFailNoPermission followed by operateEnd; nothing is written.
                override fun onPermissionGainedFailed(requestCode: Int) {
                    showSaveResultToast(
                        context,
                        option.requestPermissionFailedToastMsg,
                        option.useCustomToast,
                        false
                    )
                    option.permissionManager?.recycle(permissionTarget)
                    option.operateCallback?.operateFailNoPermission()
                    option.operateCallback?.operateEnd()
                }
            }).build(),
        permissionTarget
    )
}

/**
 * Chooses the Bitmap encoder from the file name's extension. The match is case-sensitive, so
 * "A.PNG" falls to the PNG default, as does any unlisted extension.
 */
private fun getCompressFormat(fileName: String): Bitmap.CompressFormat {
    return when {
        fileName.endsWith(".png") -> {
            Bitmap.CompressFormat.PNG
        }
        fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") -> {
            Bitmap.CompressFormat.JPEG
        }
        fileName.endsWith(".webp") -> {
            //无压缩
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP
        }
        else -> {
            Bitmap.CompressFormat.PNG
        }
    }
}

/**
 * Maps the same extensions to MIME types for the MediaStore row, plus .gif. Any other ending,
 * upper-case ones included, gives null, and that null is then put into the row's MIME type.
 */
private fun getMimeType(fileName: String): String? {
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
        else -> {
            null
        }
    }
}

/**
 * With useCustomToast, success shows ToastManager's store-picture toast and ignores content, while
 * failure shows content as an error toast. Otherwise content is shown through toastCenter for both
 * outcomes. Blank content shows nothing and is only logged.
 */
internal fun showSaveResultToast(
    context: Context,
    content: String,
    useCustomToast: Boolean = false,
    isSuccess: Boolean = false
) {
    if (useCustomToast) {
        if (isSuccess) {
            ToastManager.getInstance().showToastStorePic(context)
        } else {
            if (content.isNotBlank()) {
                ToastManager.getInstance().showToastCenter(
                    context,
                    content,
                    ToastManager.TOAST_TYPE.ERROR
                )
            } else {
                Tracker.w("toast content is blank").trackToBizTable()
            }
        }
    } else {
        if (content.isNotBlank()) {
            content.toastCenter()
        } else {
            Tracker.w("toast content is blank").trackToBizTable()
        }
    }
}

/**
 * 兼容 GifDrawable 存到本地
 */
fun Drawable.saveToAlbum(context: Context, option: ImageOption) {
    // The writer is chosen per call. A GifDrawable writes the whole content of its buffer, and any
    // other drawable is rendered to a Bitmap and compressed at quality 100 in the format taken
    // from option.fileName.
    val handleImageAction: (OutputStream) -> Boolean = { oStream ->
        when (this@saveToAlbum) {
            is GifDrawable -> {
                val buffer = this@saveToAlbum.buffer
                val bytes = ByteArray(buffer.capacity())
                // duplicate gives an independent position and limit, and clear resets them to 0
                // and capacity. All capacity bytes are therefore read without moving the
                // drawable's own buffer; the cast is needed because clear is declared to return
                // Buffer.
                val buf = buffer.duplicate().clear() as ByteBuffer
                buf.get(bytes)
                oStream.write(bytes, 0, bytes.size)
                // The GIF branch reports success without a check; a write error throws and is
                // handled by the save route's catch.
                true
            }
            else -> {
                drawableToBitmap(this@saveToAlbum)
                    .compress(getCompressFormat(option.fileName), 100, oStream)
            }
        }
    }
    // Q is the level where the MediaStore route with RELATIVE_PATH and IS_PENDING becomes
    // available.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        saveToAlbumAfterQ(context, option, handleImageAction)
    } else {
        saveToAlbumBeforeQ(context, option, handleImageAction)
    }
}


/**
 * Renders the drawable at its intrinsic size onto a new Bitmap. A drawable with no intrinsic size
 * reports -1, which makes createBitmap throw; the save routes catch that and report failure.
 */
private fun drawableToBitmap(drawable: Drawable): Bitmap {
    val width = drawable.intrinsicWidth    // 取 drawable 的宽

    val height = drawable.intrinsicHeight // 取 drawable 的长

    // Any opacity other than OPAQUE, such as TRANSLUCENT or UNKNOWN, needs alpha and gets
    // ARGB_8888; fully opaque content uses RGB_565 at 2 bytes per pixel.
    val config =
        if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565// 取 drawable 的颜色格式

    val bitmap = Bitmap.createBitmap(width, height, config)  // 建立对应 bitmap

    val canvas = Canvas(bitmap)   // 建立对应 bitmap 的画布

    // setBounds changes the drawable in place, so the caller's drawable keeps these bounds
    // afterwards.
    drawable.setBounds(0, 0, width, height)
// 把 drawable 内容画到画布中

    drawable.draw(canvas)

    return bitmap
}

/**
 * @param deleteOriginFile 是否删除原文件
 */
fun saveToAlbumFromImagePath(
    context: Context,
    imagePath: String,
    option: ImageOption,
    deleteOriginFile: Boolean = false
) {
    // A blank path returns without any toast or callback.
    if (imagePath.isBlank()) return
    val handleImageAction =
        generateImageActionFromPath(imagePath, deleteOriginFile)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        saveToAlbumAfterQ(context, option, handleImageAction)
    } else {
        saveToAlbumBeforeQ(context, option, handleImageAction)
    }
}

/**
 * 保存图片list到相册
 *
 * @param deleteOriginFile 是否删除原文件
 */
fun saveToAlbumFromImagePathList(
    context: Context,
    imagePathList: List<String>,
    listOption: ImageOption,
    deleteOriginFile: Boolean = false
) {
    // An empty list reports operateFail right away, without operateEnd.
    if (imagePathList.isEmpty()) {
        Tracker.w("imagePathList is empty").trackToBizTable()
        listOption.operateCallback?.operateFail()
        return
    }

    when {
        // From Q on, each path is saved on its own through saveToAlbumFromImagePath, and a
        // per-item callback folds the results into the shared counters. Those callbacks are
        // invoked on the main thread by saveToAlbumAfterQ, so the counters are only touched there.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            var successCount = 0
            var endCount = 0
            for (filePath in imagePathList) {
                val operateCallback = object : ImageOperateCallback {
                    override fun operateSuccess(filePath: String?) {
                        if (!filePath.isNullOrBlank()) {
                            ++successCount
                        }
                    }

                    // Only the end that brings endCount to the list size reports to listOption.
                    // For 3 paths with 2 successes, 3 != 2 gives operateFail; with all 3
                    // successful it gives operateSuccess with an empty path.
                    override fun operateEnd() {
                        endCount++
                        if (endCount == imagePathList.size) {
                            if (endCount == successCount) {
                                listOption.operateCallback?.operateSuccess("")
                            } else {
                                listOption.operateCallback?.operateFail()
                            }
                        } else {
                            Tracker.w("operate error").trackToBizTable()
                        }
                    }
                }

                // Blank messages mean a failed item shows no toast of its own, and with
                // useCustomToast off a successful item shows none either. Permission fields stay
                // at their defaults because the Q route asks for no permission.
                val option = ImageOption(
                    successToastMsg = "",
                    failToastMsg = "",
                    requestPermissionFailedToastMsg = "",
                    operateCallback = operateCallback
                )
                val imageFile = File(filePath)
                saveToAlbumFromImagePath(
                    context, imageFile.absolutePath,
                    option, deleteOriginFile
                )
            }
        }
        else -> {
            // Below Q a single WRITE_EXTERNAL_STORAGE request covers the whole list, with the same
            // fallback of permissionTarget to context as saveToAlbumBeforeQ.
            val permissionTarget: Any = listOption.permissionTarget ?: context
            listOption.permissionManager = RuntimePermissionManager.requestPermission(
                PermissionsEntity.PermissionBuild(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    listOption.requestPermissionCodeBefore
                )
                    .necessary(true)
                    .title("存储权限")
                    .addRequestCallBack(object : IPermissionRequestCallBack {
                        override fun onPermissionGainedSuccess(requestCode: Int) {
                            // Files are written one after another on one IO coroutine, each
                            // through writeImageToDcimFile with a fresh ImageOption; a non-empty
                            // returned path counts as a success.
                            CoroutineScope(Dispatchers.IO).launch {
                                var successCount = 0
                                for (filePath in imagePathList) {
                                    val imageFilePath = writeImageToDcimFile(
                                        context, ImageOption(
                                            successToastMsg = "",
                                            failToastMsg = "",
                                            requestPermissionFailedToastMsg = ""
                                        ), generateImageActionFromPath(
                                            filePath,
                                            deleteOriginFile
                                        )
                                    )

                                    if (imageFilePath.isNotBlank()) {
                                        ++successCount
                                    }
                                }
                                withContext(Dispatchers.Main) {
                                    // The list succeeds only when every path was written. The
                                    // outcome goes to operateSuccess with an empty path or to
                                    // operateFail, with no toast and no operateEnd, and the
                                    // manager is recycled afterwards.
                                    if (successCount == imagePathList.size) {
                                        listOption.operateCallback?.operateSuccess("")
                                    } else {
                                        listOption.operateCallback?.operateFail()
                                    }
                                    listOption.permissionManager?.recycle(permissionTarget)
                                }
                            }
                        }

                        // Denial shows the list's permission-failed toast, recycles the manager
                        // and reports operateFailNoPermission; no file is written.
                        override fun onPermissionGainedFailed(requestCode: Int) {
                            showSaveResultToast(
                                context,
                                listOption.requestPermissionFailedToastMsg,
                                listOption.useCustomToast,
                                false
                            )
                            listOption.permissionManager?.recycle(permissionTarget)
                            listOption.operateCallback?.operateFailNoPermission()
                        }
                    }).build(),
                permissionTarget
            )
        }
    }
}

/**
 * Builds, but does not itself send, a request entity for the media read permissions
 * PermissionCommon lists for permissionType, then hands it to onRequestPermission. Returns without
 * calling anything when external storage is not mounted.
 */
fun checkImagesPermission(
    permissionType: Int = 1,
    permissionCallback: IPermissionRequestCallBack,
    onRequestPermission: (PermissionsEntity) -> Unit
) {
    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
        return
    }

    val entity = PermissionsEntity.PermissionBuild(
        PermissionCommon.getMediaReadPermissionsList(permissionType),
        10801
    )
        .necessary(true)
        .title("相册权限")
        .addRequestCallBack(permissionCallback)
        .build()

    onRequestPermission.invoke(entity)
}

/**
 * 保存到图库
 */
fun Bitmap.saveToAlbum(context: Context, option: ImageOption) {
    // compress runs on the receiver Bitmap at quality 100, a value the PNG encoder ignores because
    // PNG is lossless.
    val handleImageAction: (OutputStream) -> Boolean = { oStream ->
        compress(getCompressFormat(option.fileName), 100, oStream)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        saveToAlbumAfterQ(context, option, handleImageAction)
    } else {
        saveToAlbumBeforeQ(context, option, handleImageAction)
    }
}
