/*
 * Applies a speech-evaluation result to the bottom bar. A failed evaluation first deletes the
 * recorded audio. A finished result is then stored, scored, shown and saved before moving on; an
 * unfinished one shows a retry toast and switches to state 0.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.speech.SpeechConstants
import com.ixtavan.speech.bean.VoiceBackResultBean
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun QPictureBaseBottomStateBarView.handleSpeechResult(backResult: VoiceBackResultBean,questionId: Int) {
    if (!isSpeechSucceed) {
        XLog.d("QPictureReadBottomStateBarView", "评测异常，删除录音文件")
        // Deletion runs on the IO dispatcher and completes before the result is checked.
        withContext(Dispatchers.IO) {
            destroyUserAudio(question)
        }
    }
    if (backResult.isResulted) {
        XLog.d("QPictureReadBottomStateBarView", "backResult ${backResult}")
        voiceResultList.put(questionId, backResult)
        currentScore=backResult.overall
        binding.pictureBottomTextView.setText(handleResult(backResult))
        //保存录音路径及评分
        val audioName = "${courseId}_${question.questionId}"
        val audioFileName = "${audioName}.wav"
        val audioFile: File = File(SpeechConstants.getRecordFilePath(), audioFileName)
        // Path and score are joined by '*': course 12, question 5 and score 87 give
        // '<dir>/12_5.wav*87'.
        setUserAudio(audioFile.absolutePath + "*" + currentScore)
        autoNext()
    } else {
        ToastUtils.showLong("语音评测异常，重试一下吧~")
        changeState(0)
    }
}
