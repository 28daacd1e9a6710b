/*
 * Turns media loader callbacks into a Boolean result for a suspended caller: completion resumes
 * with true, and cancel or error resume with false. A shared flag lets only the first outcome
 * resume, and the passed task is cancelled when a callback wins.
 */
package com.ixtavan.syrabex.course.manager

import com.aliyun.loader.MediaLoader
import com.ixtavan.common_library.utils.XLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive

class LoadVideoStatusListener(
    private val resumeMarked: AtomicBoolean,
    private val task: Deferred<Unit>,
    private val cont: Continuation<Boolean>
) : MediaLoader.OnLoadStatusListener {
    override fun onCanceled(s: String) {
        XLog.d("loadVideoToPrepared", "loadVideoToPrepared onCanceled $s ")
        // The compare-and-set claims the shared flag, so a repeated callback or any other holder
        // of the same flag cannot resume the continuation a second time.
        if (resumeMarked.compareAndSet(false, true)) {
            task.cancel()
            // Skips resuming when the caller's coroutine is no longer active.
            if (cont.context.isActive) {
                cont.resume(false)
            }
        }
    }

    override fun onCompleted(s: String) {
        XLog.d("loadVideoToPrepared", "loadVideoToPrepared onCompleted $s")
        if (resumeMarked.compareAndSet(false, true)) {

            task.cancel()
            if (cont.context.isActive) {
                cont.resume(true)
            }
        }
    }

    override fun onError(url: String, code: Int, msg: String) {
        XLog.d("loadVideoToPrepared", "loadVideoToPrepared onError $url : $msg $code")
        if (resumeMarked.compareAndSet(false, true)) {
            task.cancel()
            if (cont.context.isActive) {
                cont.resume(false)
            }
        }

    }

}
