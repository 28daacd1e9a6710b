/*
 * After a three-second delay, resumes the continuation with false, but only if it claims the
 * shared flag first and the continuation's context is still active.
 */
package com.ixtavan.syrabex.course.manager

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun autoResumeAfterTimeout(resumeMarked: AtomicBoolean, cont: Continuation<Boolean>) {
    delay(3000L)
    if (resumeMarked.compareAndSet(false, true) && cont.context.isActive) {
        cont.resume(false)
    }
}
