/*
 * Shows a web question from the spineTopic pages, with a route built from the current question's
 * qTypeId and questionId, and requires microphone permission for speech question types.
 * showQuestion asks qPermissionListener for RECORD_AUDIO before passing control to the base view.
 * When the permission request finishes, requestPermissionFinished calls showQuestion again, so the
 * check runs a second time. releaseQuestion also stops any running speech evaluation.
 */
package com.ixtavan.syrabex.course.question.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.DeviceUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.speech.SpeechManager
import java.io.File

open class QWebH5GameMainQuestionView : BaseWebQuestionView {

    companion object{
        const val TAG = "QWebH5GameMainQuestionView"
        const val SPEECH_MIN = 15001    //语音题最小序号
        const val SPEECH_MAX = 19999   //语音题最大序号
    }

    override val loadBaseUrl: String get() {
        // The URL is rebuilt on each access, so questionV3 must be set first; qTypeId 15001 with
        // questionId 7 gives the fragment #/qType15001?isOnlineParams=1&questionId=7.
        return "file://${ResFilePathConstants.webQuestionRootPath}gx_web_question${File.separator}spineTopic-pages/index.html#/qType${questionV3.qTypeId}?isOnlineParams=1&questionId=${questionV3.questionId}"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun needTips(): Boolean {
        return false
    }

    override fun needServer(): Boolean {
        return true
    }

    override fun getType(): Int {
        return -10000
    }

    override val indexUrl: String get() {
        return ResFilePathConstants.webQuestionRootPath + "gx_web_question" + File.separator + "spineTopic-pages/index.html"
    }

    override fun requestPermissionFinished(state: Int) {
        XLog.d(TAG,"requestPermissionFinished")
        if(state == 0){
            showQuestion()
        }
    }

    override val url: String get() {
        return ""
    }

    override fun showQuestion() {
        // Both bounds are inclusive: 15001 and 19999 are checked, 20000 is not. Only an explicit
        // false stops the question; with a null listener the result is null, which is not equal to
        // false, so control falls through to super.showQuestion.
        if (DeviceUtils.needRequestPermission() &&
            questionV3.qTypeId >= SPEECH_MIN && questionV3.qTypeId <= SPEECH_MAX) {
            if (qPermissionListener?.requestPermissionForQuestion(questionV3.qTypeId, questionV3.questionId, Manifest.permission.RECORD_AUDIO) == false) {
                XLog.d(TAG,"don't have permission")
                videoListener?.stopPlay()
                return
            }
        }
        super.showQuestion()
    }


    override fun releaseQuestion() {
        super.releaseQuestion()
        SpeechManager.instance.stopEvaluation()
    }
}
