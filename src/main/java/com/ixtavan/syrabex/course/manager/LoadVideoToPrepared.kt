/*
 * Starts preloading a url through the shared MediaLoader and reports the result through cont. An
 * empty url resumes cont with true at once. Otherwise a timeout coroutine and a
 * LoadVideoStatusListener share one AtomicBoolean and cont, and the listener also holds the
 * timeout's Deferred.
 */
package com.ixtavan.syrabex.course.manager

import com.aliyun.loader.MediaLoader
import com.ixtavan.common_library.utils.XLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.loadVideoToPrepared(url: String, cont: Continuation<Boolean>) {
    XLog.d("loadVideoToPrepared", "loadVideoToPrepared $url")
    if (url.isEmpty()) {//如果没有视频源的地址，直接视为准备完成
        cont.resumeWith(Result.success(true))
        return
    }
    val atomicBoolean = AtomicBoolean(false)
    val mediaLoader = MediaLoader.getInstance()
    // The timeout coroutine is started before the listener is set, so that its Deferred can be
    // passed to the listener.
    val deferred = async { resumeLoadAfterTimeout(atomicBoolean, cont) }
    mediaLoader.setOnLoadStatusListener(LoadVideoStatusListener(atomicBoolean, deferred, cont))
    mediaLoader.load(url, 5 * 1000)
}
