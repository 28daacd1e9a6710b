package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import mdretrofit2.HttpException

/**
 * Runs when the reply coroutine fails: reports the failure, stops the prompt video and moves the
 * question to state 9.
 */
class ReportUserSpeakAndPullExceptionHandler(key: CoroutineExceptionHandler.Key, private val questionView: QLiveOfflineInteractQuestionView) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveOfflineInteractQuestionView", "reportUserSpeakText error ${exception.stackTraceToString()}")
        AppConfig.isDebug()
        // HTTP failures report their status code, e.g. 404 becomes "404"; any other exception
        // reports "W0001".
        questionView.reportStopReply(null, exception.message, (exception as? HttpException)?.code()?.toString() ?:"W0001")
        // A null message is sent as an empty string.
        LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
            LiveCourseActivity.getCourseNameForReport(),
            questionView.questionV3.qname,
            questionView.questionV3.qTypeName,
            questionView.userSpeakCount,
            exception.message ?: ""
        )
        questionView.reportOnceIntrace(false, observeList = questionView.requestId)
        //出现异常，结束播放妙贝
        questionView.liveAction?.stopPromptVideo()
        questionView.changeQuestionState(9)

        LiveCourseReporter.reportInteractingFailed("reply接口异常", questionView.questionV3.qname)
    }
}
