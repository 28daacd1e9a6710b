/*
 * Resumes the continuation with false after 3000 ms, unless another holder of the shared flag has
 * already claimed it.
 */
package com.ixtavan.syrabex.course.manager

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun resumeLoadAfterTimeout(
    resumeMarked: AtomicBoolean,
    cont: Continuation<Boolean>
) {
    delay(3000)
    if (resumeMarked.compareAndSet(false, true)) {
        if (cont.context.isActive) {
            cont.resume(false)
        }
    }
}
