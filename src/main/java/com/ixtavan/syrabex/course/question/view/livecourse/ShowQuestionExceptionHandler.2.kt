package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Only logs the showQuestion failure message; unlike the reply handler, nothing is reported or
 * reset.
 */
class ShowQuestionExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveOfflineInteractQuestionView", "showQuestion -> error:${exception.message} ")
    }
}
