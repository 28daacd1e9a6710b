/*
 * Receives speech evaluation callbacks for one question and passes only the final response to
 * OnSpeechCallbackResult on the main thread.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.speech.SpeechManager
import com.ixtavan.speech.bean.VoiceBackResultBean

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ClickRecordViewSpeechListener constructor(private val questionId: Int, private val view:QPictureBaseBottomStateBarView): SpeechManager.SpeechListener {
    override fun onSpeechCallback(backResult: VoiceBackResultBean) {
        XLog.d("QPictureReadBottomStateBarView", "onSpeechCallback $backResult");
        // Callbacks arriving after the view moved to another question are dropped.
        if (questionId != view.question.questionId) {
            XLog.d("QPictureReadBottomStateBarView", "题目已经切换，不进行任何处理");
            return;
        }
        // Intermediate responses are ignored; isSpeechSucceed is set before the coroutine reads
        // it.
        if (backResult.isLastResponse) {
            view.isSpeechSucceed = backResult.isResulted
            // If lifeScope is null, nothing launches and the result goes unprocessed.
            view.lifeScope?.launch(Dispatchers.Main + OnSpeechCallbackExceptionHandler(CoroutineExceptionHandler)) {
                OnSpeechCallbackResult(view, backResult, questionId).execute()
            }
        }
    }
}
