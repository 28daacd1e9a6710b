/*
 * Warms the image cache before display through two paths. preLoad hands the URL to ImageLoader
 * with a listener that reports timing. preLoadWithDownloadOnly posts to the IO thread and blocks
 * on a Glide download future, so it can also report file size. Both share one locked set of
 * low-priority options, and both skip blank URLs and devices judged low-end when the object was
 * first initialized. The optional callback fires only on success.
 */
package com.valdenix.course.logic

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.base.utils.LowEndDeviceDetector
import com.callaria.superclass.ui.render.ImageLoader
import android.graphics.drawable.Drawable
import java.io.File
import java.util.concurrent.ExecutionException

object ImagePreLoadManger {
    /**
     * 图片预加载
     * - 只缓存Resource
     * - 使用低优先级
     * - 低端设备不预加载
     * */

    private val lowEndDevice = LowEndDeviceDetector.isLowEndDevice(IAppContext.application)
    /**
     * Decoded resources are cached on disk, the memory cache stays on, and requests run at LOW
     * priority. lock() freezes these shared options so later apply calls cannot alter them.
     */
    private val preloadOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .skipMemoryCache(false)
        .priority(Priority.LOW) // 预加载使用低优先级
        .lock()

    fun preLoad(
        imageUrl: String,
        resourceReadyCallback: ((startTime: Long, endTime: Long, fileSize: Int)->Unit)? = null
    ) {
        // Blank URLs and low-end devices return at once, and the callback is never invoked.
        if (imageUrl.isNotBlank() && !lowEndDevice) {
            val startTime = System.currentTimeMillis()
            ImageLoader.getInstance().preload(IAppContext.application, imageUrl, preloadOptions,  object :RequestListener<Drawable>{
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    MyLogger.d(logTag, "preLoad onFailure: url = $imageUrl")
                    // Returning false leaves Glide's normal failure handling in place; the failure
                    // is only logged and the callback is not called.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val endTime = System.currentTimeMillis()
                    MyLogger.d(logTag, "preLoad onBitmapGet url = $imageUrl duration: ${endTime - startTime}")
                    // A Drawable carries no byte count, so this path always reports a file size of
                    // 0.
                    resourceReadyCallback?.invoke(startTime, endTime, 0)
                    return false
                }
            })
        }
    }

    /**
     * 使用downloadOnly预加载图片，在IO线程中执行
     * */
    fun preLoadWithDownloadOnly(
        imageUrl: String,
        resourceReadyCallback: ((startTime: Long, endTime: Long, fileSize: Int) -> Unit)? = null
    ) {
        if (imageUrl.isNotBlank() && !lowEndDevice) {
            // downloadOnly2 blocks until the download ends, so it must run off the main thread.
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO) {
                downloadOnly2(imageUrl, resourceReadyCallback)
            }
        }
    }

    /**
     * 通过 FutureTarget 阻塞等待下载完成，因此必须在子线程中调用
     * */
    private fun downloadOnly2(
        imageUrl: String,
        resourceReadyCallback: ((startTime: Long, endTime: Long, fileSize: Int) -> Unit)?
    ) {
        val startTime = System.currentTimeMillis()
        // Requesting SIZE_ORIGINAL with downloadOnly yields a future for the cached source file
        // rather than a decoded image.
        val futureTarget: FutureTarget<File> = Glide.with(IAppContext.application)
            .load(imageUrl)
            .apply(preloadOptions)
            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

        try {
            val file = futureTarget.get() // 阻塞等待下载完成
            val endTime = System.currentTimeMillis()
            // The size is reported in whole KB through integer division: 1,500 bytes gives 1, and
            // anything under 1,024 bytes gives 0.
            val fileSize = if (file.exists()) file.length().toInt() / 1024 else 0
            MyLogger.d(
                logTag,
                "preLoadWithDownloadOnly: url = $imageUrl, duration = ${endTime - startTime}, " +
                        "fileSize = ${fileSize} KB"
            )
            // The callback runs on the IO thread, not the main thread.
            resourceReadyCallback?.invoke(startTime, endTime, fileSize)
        } catch (e: InterruptedException) {
            MyLogger.d(logTag, "preLoadWithDownloadOnly interrupted: url = $imageUrl")
        } catch (e: ExecutionException) {
            MyLogger.d(logTag, "preLoadWithDownloadOnly failed: url = $imageUrl, error = ${e.message}")
        } catch (e: Exception) {
            MyLogger.d(logTag, "preLoadWithDownloadOnly error: url = $imageUrl, error = ${e.message}")
        } finally {
            // The future target is cleared on every outcome, success or failure, to release its
            // request.
            Glide.with(IAppContext.application).clear(futureTarget)
        }
    }

    private const val logTag: String = "ImagePreLoadManger"
}
