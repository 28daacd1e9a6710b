/*
 * Preloads the clips a live-course question needs through the player library's shared MediaLoader,
 * one clip at a time. realLoadQuestionVideo passes the question's nine clip URLs to
 * loadVideoToPrepared and waits for each one before starting the next. loadVideoToPrepared turns
 * the loader's listener callbacks into a suspend call. It starts loading on an IO coroutine and
 * resumes with true on completion, or false on error, cancellation or a 3-second timeout; an
 * atomic flag lets only the first of these outcomes resume.
 */
package com.ixtavan.syrabex.course.manager

import com.aliyun.loader.MediaLoader
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseQuestionDto
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LivePlayerMediaPreLoader {

    /**
     * Because the calls run in sequence and each can wait up to the 3-second timeout, preloading
     * all nine clips can take roughly 27 seconds before this returns.
     */
    suspend fun realLoadQuestionVideo(question: LiveCourseQuestionDto) {
        loadVideoToPrepared(question.callRollInfo.vodId, question.callRollInfo.videoUrl)
        loadVideoToPrepared(question.encourageInfo.vodId, question.encourageInfo.videoUrl)
        loadVideoToPrepared(question.guideInfo.vodId, question.guideInfo.videoUrl)
        loadVideoToPrepared(question.finishInfo.vodId, question.finishInfo.videoUrl)
        loadVideoToPrepared(question.praiseInfo.vodId, question.praiseInfo.videoUrl)
        loadVideoToPrepared(question.nameAskInfo.vodId, question.nameAskInfo.videoUrl)
        loadVideoToPrepared(question.nameEncourageInfo.vodId, question.nameEncourageInfo.videoUrl)
        loadVideoToPrepared(question.ageAskInfo.vodId, question.ageAskInfo.videoUrl)
        loadVideoToPrepared(question.ageEncourageInfo.vodId, question.ageEncourageInfo.videoUrl)
    }

    /**
     * 开始预加载视频
     */
    suspend fun loadVideoToPrepared(vid: String, url: String): Boolean {
        // The caller stays suspended until one of the paths below calls continuation.resume. A
        // fresh scope is built on each call, so the loading work is not a child of the caller's
        // scope.
        return suspendCoroutine { continuation ->
            CoroutineScope(
                Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                    CoroutineExceptionHandler {
                    // Any exception thrown in the launched block ends up here and is reported as
                    // true, the same as an empty URL, so a failure does not hold up the caller.
                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                        XLog.d("loadVideoToPrepared", "loadVideoToPrepared error")
                        continuation.resume(true)
                    }
                }).launch {
                XLog.d("loadVideoToPrepared", "loadVideoToPrepared ${url}")
                // An empty URL means there is nothing to preload, so it counts as success without
                // touching the loader.
                if (url.isEmpty()) {
                    continuation.resume(true)
                    return@launch
                }
                // The timeout and the three listener callbacks share this flag. compareAndSet lets
                // only the first of them resume, because resuming a continuation twice throws.
                val resumeMarked = AtomicBoolean(false)

                // The loader is one shared instance, so the listener set below replaces any
                // listener that an earlier call installed.
                val loader = MediaLoader.getInstance()

                // Timeout: report failure if loading hasn't finished within 3 seconds
                val task = async {
                    delay(3000)
                    if (resumeMarked.compareAndSet(false, true)) {
                        continuation.resume(false)
                    }
                }

                // The URL is kept under a separate name because the callback parameters shadow
                // url. Each callback compares against it and ignores events for other URLs.
                val targetUrl = url
                loader.setOnLoadStatusListener(object : MediaLoader.OnLoadStatusListener {
                    override fun onError(url: String, code: Int, msg: String) {
                        XLog.d(
                            "loadVideoToPrepared",
                            "loadVideoToPrepared onError ${url} : ${msg} ${code}"
                        )
                        if (url != targetUrl) return
                        if (resumeMarked.compareAndSet(false, true)) {
                            // Cancelling the timeout stops its delay, so it does not linger for
                            // the rest of the 3 seconds.
                            task.cancel()
                            continuation.resume(false)
                        }
                    }

                    override fun onCompleted(s: String) {
                        XLog.d("loadVideoToPrepared", "loadVideoToPrepared onCompleted ${s}")
                        if (s != targetUrl) return
                        if (resumeMarked.compareAndSet(false, true)) {
                            task.cancel()
                            continuation.resume(true)
                        }
                    }

                    override fun onCanceled(s: String) {
                        XLog.d("loadVideoToPrepared", "loadVideoToPrepared onCanceled ${s} ")

                        if (s != targetUrl) return
                        if (resumeMarked.compareAndSet(false, true)) {
                            task.cancel()
                            continuation.resume(false)
                        }
                    }

                })
                // Loading starts only after the listener is in place, so no early callback for
                // this URL is missed.
                loader.load(url, 5 * 1000)

            }
        }

    }

}
