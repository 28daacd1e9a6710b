/*
 * Turns a ScrollView's content into one tall image and posts it as a moment. view2Image draws the
 * first child into a bitmap on the main thread and saves it to a file on IO. uploadImage then
 * sends the file through UploadFileUtils, and its success callback passes the uploaded URL, pixel
 * size and file length to upsertMoment. upsertMoment posts them with the stored contentId and
 * text. Failures along the way are printed or ignored, and nothing is reported back to the caller.
 */
package com.valdenix.course.schoolinspector.inspectoragain.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView
import androidx.lifecycle.LifecycleCoroutineScope
import com.valdenix.course.schoolinspector.inspectoragain.api.ImageInfo
import com.valdenix.course.schoolinspector.inspectoragain.api.InspectorAgainApi
import com.valdenix.course.schoolinspector.inspectoragain.api.MomentUpsertRequestParam
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.bean.UploadAliyunResult
import com.callaria.superclass.bean.UploadFileData
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.utils.UploadCallback
import com.callaria.superclass.utils.UploadFileUtils
import com.callaria.superclass.utils.UploadType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NewsFeedImageGenerator(
    val contentId: String,
    val content: String
) {
    private fun upsertMoment(imageUrl: String, w: Int, h: Int, size: Long) {
        val content = content

        // A blank contentId means no moment is posted, and an h of 0 is rejected next so the ratio
        // below is always finite.
        if (contentId.isBlank()) {
            return
        }

        if (h == 0) {
            return
        }

        // Picks a ratio label from width/height: above 1.167 gives "4:3", 0.875 to 1.167 gives
        // "1:1", and anything narrower gives "3:4". For example, 1080×2400 gives 0.45, so "3:4",
        // and 1200×900 gives 1.33, so "4:3".
        val ratio = w.toFloat() / h
        val rt = if (ratio > 1.167f) {
            "4:3"
        } else if (ratio in 7f / 8f..1.167f) {
            "1:1"
        } else {
            "3:4"
        }
        // This is launched on an unscoped MainScope, so the request is not cancelled with any
        // lifecycle.
        MainScope().launch {
            val param = MomentUpsertRequestParam(
                eduInfoId = contentId,
                content = content.take(1500),
                pictures = listOf(
                    ImageInfo(
                        imageUrl,
                        w.toString(),
                        h.toString(),
                        rt,
                        size = size.toString(),
                        type = ".jpg"
                    )
                )
            )
            apiCall {
                InspectorAgainApi.inspectorAgainService.momentUpsert(param)
            }
        }
    }

    private fun uploadImage(context: Context, imagePath: String, w: Int, h: Int) {
        // The file length is read before the upload and stays 0 if the path is not an existing
        // regular file.
        var length: Long = 0
        val imageFile = imagePath.let { File(it) }
        if (imageFile.exists() && imageFile.isFile) {
            length = imageFile.length()
        }
        val file = UploadFileData().apply {
            filePath = imagePath
            fileType = 1
        }
        UploadFileUtils.getInstance()
            .asyncUploadFile(context, file, object : UploadCallback {
                override fun onSuccess(uploadType: UploadType?, file: UploadFileData?, result: UploadAliyunResult?) {
                    // Only a non-empty uploaded URL triggers the moment post; onFailed and
                    // onProgress do nothing.
                    file ?: return
                    val path = file.uploadedUrl
                    if (!path.isNullOrEmpty()) {
                        MyLogger.d("NewsFeedImageGenerator", path)
                        upsertMoment(path, w, h, length)
                    }
                }

                override fun onFailed(file: UploadFileData?, errorCode: Int) {
                }

                override fun onProgress(currentSize: Long, totalSize: Long) {
                }
            })
    }

    fun view2Image(context: Context, scope: LifecycleCoroutineScope?, view: ScrollView) {
        scope?.launch(Dispatchers.Main) {
            // 取ScrollView的子View作为根布局
            val root = view.getChildAt(0)

            // 绘制图片之前主动测量并布局
            root.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val width = root.measuredWidth
            val height = root.measuredHeight
            root.layout(0, 0, width, height)

            try {
                // 创建Bitmap并绘制View
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                root.draw(canvas)

                // The file write moves to IO. The bitmap is recycled once the save finishes or
                // fails and must not be used afterwards.
                launch(Dispatchers.IO) {
                    val path = try {
                        NewsFeedImageFileCacheUtils.saveBitmapToPrivateStorage(context, bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@launch
                    } finally {
                        bitmap.recycle()
                    }
                    // uploadImage runs on this IO coroutine after the finally block, so the upload
                    // starts only once the bitmap has been recycled.
                    uploadImage(context, path, width, height)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
