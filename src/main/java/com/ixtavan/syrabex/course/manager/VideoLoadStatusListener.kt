/*
 * Turns MediaLoader load callbacks into a single Boolean result for a suspended caller: completion
 * gives true, and error or cancellation gives false. Each callback first tries to claim the shared
 * flag, then cancels the companion Deferred, then resumes the continuation if its context is still
 * active.
 */
package com.ixtavan.syrabex.course.manager

import com.aliyun.loader.MediaLoader
import com.ixtavan.common_library.utils.XLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive

private class VideoLoadStatusListener(
    private val resumeMarked: AtomicBoolean,
    private val task: Deferred<Unit>,
    private val cont: Continuation<Boolean>
) :
    MediaLoader.OnLoadStatusListener {
    override fun onError(url: String, code: Int, msg: String) {
        XLog.d("loadVideoToPrepared", "loadVideoToPrepared onError $url : $msg $code")
        // Only the first claimant flips the flag, so later callbacks or other holders of the flag
        // never resume the continuation a second time.
        if (resumeMarked.compareAndSet(false, true)) {
            task.cancel()
            if (cont.context.isActive)
                cont.resume(false)
        }
    }

    override fun onCompleted(s: String) {
        XLog.d("loadVideoToPrepared", "loadVideoToPrepared onCompleted $s")
        if (resumeMarked.compareAndSet(false, true)) {
            task.cancel()
            if (cont.context.isActive)
                cont.resume(true)
        }
    }

    override fun onCanceled(s: String) {
        XLog.d("loadVideoToPrepared", "loadVideoToPrepared onCanceled $s ")
        if (resumeMarked.compareAndSet(false, true)) {
            task.cancel()
            if (cont.context.isActive)
                cont.resume(false)
        }
    }
}
