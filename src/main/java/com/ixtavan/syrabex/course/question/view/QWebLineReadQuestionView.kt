/*
 * Shows the matchingExpress page of topic-pages and requires microphone permission for every
 * question, not only a range of types. When the device needs runtime permissions, showQuestion
 * asks qPermissionListener for RECORD_AUDIO. A refusal stops video playback and returns. A
 * finished request with state 0 calls showQuestion again, which runs the check once more.
 */
package com.ixtavan.syrabex.course.question.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.DeviceUtils
import com.ixtavan.common_library.utils.XLog
import java.io.File

class QWebLineReadQuestionView : BaseWebQuestionView {

    override val loadBaseUrl: String get() {
        return "file://${ResFilePathConstants.webQuestionRootPath}gx_web_question" + File.separator + "topic-pages/index.html#/matchingExpress"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override val indexUrl: String get() {
        return ResFilePathConstants.webQuestionRootPath + "gx_web_question" + File.separator + "topic-pages/index.html"
    }

    override fun needTips(): Boolean {
        return false
    }

    override fun getType(): Int {
        return 505
    }

    /**
     * Any state other than 0 leaves the question unshown.
     */
    override fun requestPermissionFinished(state: Int) {
        XLog.d("QVoiceView","requestPermissionFinished")
        if(state == 0){
            showQuestion()
        }
    }

    override val url: String get() {
        return ""
    }

    override fun showQuestion() {
        if (DeviceUtils.needRequestPermission()) {
            // With a null listener the result is null, which is not equal to false, so the
            // question is shown without asking; only false blocks it.
            if (qPermissionListener?.requestPermissionForQuestion(questionV3.qTypeId, questionV3.questionId, Manifest.permission.RECORD_AUDIO) == false) {
                XLog.d(TAG,"XIAOMI Channel don't have permission")
                videoListener?.stopPlay()
                return
            }
        }
        super.showQuestion()
    }

}
