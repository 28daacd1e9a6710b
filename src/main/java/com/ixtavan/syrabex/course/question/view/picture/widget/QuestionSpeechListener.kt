/*
 * Receives speech-evaluation callbacks for one question and acts only on the final response for
 * the question still shown. On that response it records success on the view, then launches on the
 * view's lifecycle scope on Main. A failed evaluation deletes the recording on IO. A scored result
 * is stored by question id and shown as text, and the recording path and score are saved as the
 * user audio before moving on. Otherwise the bar returns to state 0.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.speech.SpeechConstants
import com.ixtavan.speech.SpeechManager
import com.ixtavan.speech.bean.VoiceBackResultBean

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionSpeechListener(
    private val questionId: Int,
    private val view: QPictureBaseBottomStateBarView
) : SpeechManager.SpeechListener {
    override fun onSpeechCallback(backResult: VoiceBackResultBean) {
        XLog.d("QPictureReadBottomStateBarView", "onSpeechCallback $backResult")
        // questionId is fixed at construction, so late callbacks for an earlier question are
        // dropped here.
        if (questionId != view.question.questionId) {
            XLog.d("QPictureReadBottomStateBarView", "题目已经切换，不进行任何处理")
            return
        }
        if (backResult.isLastResponse) {
            view.isSpeechSucceed = backResult.isResulted
            // If lifeScope is null nothing is launched and the result is lost; errors inside are
            // only logged.
            view.lifeScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("QPictureReadBottomStateBarView", "destroyUserAudio error : ${throwable.stackTraceToString()}")
            }) {
                if (!view.isSpeechSucceed) {
                    XLog.d("QPictureReadBottomStateBarView", "评测异常，删除录音文件")
                    withContext(Dispatchers.IO) {
                        //如果评测没有成功将了删除录音文件
                        view.destroyUserAudio(view.question)
                    }
                }
                if (backResult.isResulted) {
                    // 保存当前评测的结果
                    view.voiceResultList[questionId] = backResult
                    // 获取答题成绩
                    view.currentScore = backResult.overall
                    // 显示评测结果
                    view.binding.pictureBottomTextView.text = view.handleResult(backResult)
                    // For course 12 and question 7 the file is 12_7.wav, and the stored value
                    // becomes its absolute path followed by "*85" for a score of 85.
                    val recordFile =
                        File(SpeechConstants.getRecordFilePath(), view.courseId.toString() + "_" + view.question.questionId + ".wav")
                    //设置本题的录音结果
                    view.setUserAudio(recordFile.absolutePath + "*" + view.currentScore)
                    //自动进入下一题
                    view.autoNext()
                } else {
                    view.changeState(0)
                }
            }
        }
    }

}
