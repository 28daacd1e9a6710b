/*
 * Applies a speech-evaluation result for one question. A failed evaluation first deletes the
 * recording on the IO dispatcher. A result is then stored, scored, shown and linked to its audio,
 * and the view moves on; without one, a retry toast is shown and the state is reset.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.speech.SpeechConstants
import com.ixtavan.speech.bean.VoiceBackResultBean
import com.blankj.utilcode.util.ToastUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun QPictureBaseBottomStateBarView.handleSpeechCallbackResult(backResult: VoiceBackResultBean,
                                                                               questionId: Int) {
    //如果评测异常删除录音文件
    if (!isSpeechSucceed) {
        XLog.d("QPictureReadBottomStateBarView", "评测异常，删除录音文件")
        withContext(Dispatchers.IO) {
            destroyUserAudioOnFailure()
        }
    }
    // This check is separate from the one above, so a failed evaluation that still has a result
    // also reaches this branch.
    if (backResult.isResulted) {
        XLog.d("QPictureReadBottomStateBarView", "backResult $backResult")
        voiceResultList[questionId] = backResult
        currentScore = backResult.overall
        binding.pictureBottomTextView.text = handleResult(backResult)
        // Course 7 and question 12 give `7_12.wav`. A score of 85 is appended after `*`, giving
        // `…/7_12.wav*85`.
        val wavName = "${courseId}_${question.questionId}.wav"
        val wavFile = File(SpeechConstants.getRecordFilePath(), wavName)
        setUserAudio("${wavFile.absolutePath}*$currentScore")
        autoNext()
    } else {
        ToastUtils.showLong("语音评测异常，重试一下吧~")
        changeState(0)
    }
}
