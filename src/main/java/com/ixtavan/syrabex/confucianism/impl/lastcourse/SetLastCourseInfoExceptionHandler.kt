/*
 * Logs uncaught failures of the coroutine launched by setLastCourseInfo, such as a failing upload,
 * at debug level under the manager's TAG. A record already written locally is not rolled back.
 */
package com.ixtavan.syrabex.confucianism.impl.lastcourse

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SetLastCourseInfoExceptionHandler(private val manager: LastCourseRecordManager) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "setLastCourseInfo -> error.message = ${exception.message}")
    }
}
