/*
 * Applies a final speech evaluation to the bar view. A failed one deletes the recording off the
 * main thread, and a scored one is cached and, for the shown question, displayed and saved.
 * Without a result, the state resets to 0.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.speech.SpeechConstants
import com.ixtavan.speech.bean.VoiceBackResultBean

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * onSpeechCallback 获得结果
 * @param view QPictureBaseBottomStateBarView
 * @param backResult VoiceBackResultBean
 * @param questionId Int
 */
internal class OnSpeechCallbackResult constructor(private val view: QPictureBaseBottomStateBarView, private val backResult: VoiceBackResultBean, private val questionId: Int) {
    suspend fun execute() {
        if (!view.isSpeechSucceed) {
            XLog.d("QPictureReadBottomStateBarView", "评测异常，删除录音文件");
            withContext(Dispatchers.IO) {
                OnSpeechCallbackDestroyAudio(view).execute()
            }
        }
        if (backResult.isResulted) {
            view.voiceResultList.put(questionId, backResult)
            // The result is cached even if the question has changed, but only the current
            // question's UI is updated.
            if (view.question.questionId != questionId) return
            view.currentScore = backResult.overall
            view.binding.pictureBottomTextView.text = view.handleResult(backResult)
            val audioPath = view.courseId.toString() + "_" + view.question.questionId + ".wav"
            val file = File(SpeechConstants.getRecordFilePath(), audioPath)
            // With courseId 12 and questionId 5, the file is 12_5.wav in the record folder. It is
            // stored as its absolute path, then "*", then the score.
            view.setUserAudio(file.absolutePath + "*" + view.currentScore)
            view.autoNext()
        } else view.changeState(0)
    }
}
