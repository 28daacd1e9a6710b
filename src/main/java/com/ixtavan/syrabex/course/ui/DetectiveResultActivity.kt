package com.ixtavan.syrabex.course.ui

import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.vo.DetectiveResultResponse
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListenerAdapter
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.interfaces.QuestionVideoActionAdapter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetectiveResultActivity{
    inner class DetectiveWebviewJs {
        @JavascriptInterface
        fun loadFinish() {
            // JavascriptInterface methods run on a WebView background thread, so the script call
            // is moved to Main. Failures are only logged, so a broken bridge call cannot crash the
            // screen.
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                XLog.d("BaseJsBridge", "error -> message = ${e.message}")
            }) {
                // Runs once the page reports it has loaded, so the first picture data reaches a
                // page that can receive it.
                detectiveWebView.evaluateJavascript(
                    "javascript:window.callbackMap.setPicbookData(JSON.stringify(${viewModel.createWebPictureParams()}))",
                    null
                )
                viewModel.playState.postValue(2)
            }
        }

    }

    private suspend fun updateDetectiveView(info: DetectiveResultResponse) {
        // Replaces the whole list and redraws every row, so the previous result's questions never
        // linger.
        adapter.detectiveVoiceList.clear()
        adapter.detectiveVoiceList.addAll(info.opusQuestions)
        adapter.notifyDataSetChanged()

        // Only the first result loads the page; its data is pushed from loadFinish. Later results
        // go straight into the already loaded page.
        if (!isLoadWebView) {
            isLoadWebView = true
            val url: String = webViewInitManager.checkUrl(info.opusPicbookUrl)
            XLog.d(TAG, "url $url")
            detectiveWebView.loadUrl(url)
        } else {
            detectiveWebView.evaluateJavascript(
                "javascript:window.callbackMap.setPicbookData(JSON.stringify(${viewModel.createWebPictureParams()}))",
                null
            )
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so it replaces any handler already in
     * the context.
     */
    inner class GetOpusPageInfoExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            XLog.d(TAG, "getOpusPageInfo error : ${exception.stackTraceToString()}")
        }
    }

    inner class ObserverExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            XLog.d(TAG, "error -> message = ${exception.message}")
        }
    }

    private inner class QuestionListener(private var questionId: Int, private var question: Question): QuestionListenerAdapter() {
        override fun getCourseInfoDto(): CourseInfoDto {
            return mCourseInfoDto
        }
        override fun showMagicStoneLottie(
            selectErrorNumber: Int,
            voiceResult: String,
            voiceUrl: String,
            requestId: String,
            score: Int,
            learnDuration: Long,
            needChangeMagicStoneLottie: Boolean,
            withBackground: Boolean,
            voiceInfo: List<VoiceInfoForReport>,
            statModel: QuestionStatModel?,

            ) {
            // The report runs on IO; if it throws, the handler logs it and removeQuestion is
            // skipped.
            lifecycleScope.launch((Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                XLog.d(TAG, "reportQuestion error ${e.stackTraceToString()}")
            })
            ) {
                viewModel.reportQuestion(
                    questionId,
                    question.qTypeId,
                    3 - selectErrorNumber,
                    voiceResult,
                    voiceUrl,
                    requestId,
                    score,
                    learnDuration,
                    "80",
                    mCourseInfoDto.courseTableId,
                    arrayListOf()
                )
                // removeQuestion runs on Main, after the report has returned.
                withContext(Dispatchers.Main) {
                    removeQuestion()
                }

            }
        }

        override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
        }
    }
    private class PermissionAction : IPermissionAction {
        override fun requestPermissionForQuestion(
            qType: Int,
            questionId: Int,
            permission: String
        ): Boolean {
            // Returns true for every question type and permission without prompting.
            return true
        }
    }
    private class VideoAction : QuestionVideoActionAdapter()

}
