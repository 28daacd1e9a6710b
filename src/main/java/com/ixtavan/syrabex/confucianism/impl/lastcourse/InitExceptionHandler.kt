/*
 * Logs uncaught failures of the server fetch launched in LastCourseRecordManager's init at debug
 * level under the manager's TAG. Nothing else happens, so the stored record stays unchanged.
 */
package com.ixtavan.syrabex.confucianism.impl.lastcourse

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class InitExceptionHandler(private val manager: LastCourseRecordManager) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(manager.TAG, "init -> error.message = ${exception.message}")
    }
}
