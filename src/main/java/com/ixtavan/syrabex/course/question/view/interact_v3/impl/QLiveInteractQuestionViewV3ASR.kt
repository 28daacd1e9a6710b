/*
 * Runs one speech-recognition round for an interactive question. It builds a recognizer config
 * from the question's regulation data, starts audio recognition and the listen video, then relays
 * the recognizer's callbacks. Partial text goes to the word board on the main scope. Success,
 * error and silence each end in a call to the manager's onASRComplete, with empty text for error
 * and silence. The report object's spoken-content fields are written on each of these three
 * callbacks. init must run before startRecognize, since the manager supplies the request id and
 * receives the results.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.impl

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.SpeechRecognizeConfig
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3ASR
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Manager
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QLiveInteractQuestionViewV3ASR(
    private val mLiveAction: ILiveAction, private val mBoardListener: ILiveCourseRealStudentWordBoardListener,
    private val mQuestionV3: Question, private val mSessionV3: Session, private val mData: BaseRegulation.RLiveInteractV3
) : LiveCourseLiveActionListener, IQLiveInteractQuestionViewV3ASR {

    private val TAG = "QLiveInteractQuestionViewV3ASR"

    private var mIManager: IQLiveInteractQuestionViewV3Manager? = null
    /**
     * Stores the manager only; until this runs, getRequestId falls back to an empty string and the
     * null-safe calls drop every result.
     */
    override fun init(iManager: IQLiveInteractQuestionViewV3Manager) {
        mIManager = iManager
        XLog.d(TAG, "startSilent: ${mData.startSilentWaitTime} endsilent: ${mData.inCorrectEndSilentWaitTime}")
    }

    override fun startRecognize() {
        XLog.d(TAG, "startRecognize")
        // Resets the board to its recognizing state with empty text; this is launched on the main
        // scope, and the recognizer setup below does not wait for it.
        MainScope().launch {
            mBoardListener.update(1, 2, 0, "", "", null)
        }

        var config: SpeechRecognizeConfig
        // qEvalLang 1 selects the CH V3 config; every other value, including 0 or unknown codes,
        // falls back to the EN one.
        if (mData.qEvalLang == 1) {
            config = ConfigConstants.getConfigData().speechRecognizeCHConfigV3
        } else {
            config = ConfigConstants.getConfigData().speechRecognizeENConfigV3
        }

        // 开始静音
        mData.startSilentWaitTime?.takeIf {
            // Both -2 and null keep the config's own start-silence time.
            it != -2
        }?.apply {
            config = config.copy(
                startSilentWaitTime = toLong()
                .let {
                    // Inside let, it is the value as Long and this is the original Int: positive
                    // values are scaled by 1000, so 3 becomes 3000, while 0 or -1 pass through
                    // unchanged.
                    if (this > 0) it * 1000 else it
                }
            )
        }

        // 结束静音
        // 检测结束后配置结束静音时间和最大录音时间
        mData.inCorrectEndSilentWaitTime?.takeIf {
            // Unlike the start silence, this value is used as given, with no scaling; -2L or null
            // keep the config's own value.
            it != -2L
        }?.apply {
            config = config.copy(
                inCorrectEndSilentWaitTime = this,
                detectorEndWaitTime = maxOf(config.detectorEndWaitTime, this)
            )
        }

        // The detector duration of 30000 is fixed for every question, and the three task keys are
        // constant strings passed as is.
        val model = AudioDetectorInfoModel(
            mIManager?.getRequestId() ?: "", detectorAudioPath = getAudioPath(),
            config = config, audioAnswer = "",
            evalLang = mData.qEvalLang, questionName = mQuestionV3.qname, qTypeId = mQuestionV3.qTypeId,
            detectorDuration = 30000,
            evaluatorTaskKey = "live_course_recognize_action_evaluator_task",
            detectorTaskKey = "live_course_recognize_action_detector_task",
            timeOverTaskKey = "live_course_recognize_action_timeover_task"
        )
        mLiveAction.getILiveRecognizeActionManager().startRecognizeAudio(model)
        // Registers this object for the live-action callbacks below, after recognition has already
        // been started.
        mLiveAction.setLiveActionListener(this)

        mLiveAction.playListenVideo("", mData.listenVideoUrl)
        // The report records originalListenVideoUrl, not the listenVideoUrl that was played.
        LiveCourseReporter.reportLiveInfo.qtVideo = mData.originalListenVideoUrl
    }


    /**
     * Only cancels the recognizer; the manager reference and the listener registration are left in
     * place.
     */
    override fun release() {
        mLiveAction.getILiveRecognizeActionManager().cancel()
    }


    override fun onSuccess(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        XLog.d(TAG, "onSuccess -> entity = ${Gson().toJson(recognizeEntity)}")
        // The detector text becomes both the reported user speech and the content handed to the
        // manager, while the evaluator text is reported only as the identified content; the
        // entity's own request id is passed on.
        val content = recognizeEntity.result.detectorResultInfo
        // 上报 用户说的 内容
        LiveCourseReporter.reportLiveInfo.identifyContent = recognizeEntity.result.evaluatorResultInfo
        LiveCourseReporter.reportLiveInfo.userSpeakContent = content
        mIManager?.onASRComplete(content, recognizeEntity.requestId)
    }

    override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        val content = recognizeEntity.recognizingDetectorResult
        XLog.d(TAG, "onRecognizing -> content = $content")
        // Partial detector text is shown live, and the countdown flag is true only while the
        // status is 4 or 5.
        MainScope().launch {
            mBoardListener.update(1, 2, 0, content, "", showCountDown(recognizeEntity))
        }
    }

    /**
     * Errors are handled like silence: both report fields are cleared and the manager receives
     * empty content with the entity's request id.
     */
    override fun onError(errorCode: Int, errorMsg: String, recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        XLog.d(TAG, "onError -> errorCode = $errorCode,errorMsg=$errorMsg")
        LiveCourseReporter.reportLiveInfo.identifyContent = ""
        LiveCourseReporter.reportLiveInfo.userSpeakContent = ""
        mIManager?.onASRComplete("", recognizeEntity.requestId)
    }

    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        XLog.d(TAG, "onSilent")
        LiveCourseReporter.reportLiveInfo.identifyContent = ""
        LiveCourseReporter.reportLiveInfo.userSpeakContent = ""
        mIManager?.onASRComplete("", recognizeEntity.requestId)
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        // Forwarded directly on the calling thread, unlike the board text updates, which go
        // through the main scope.
        mBoardListener.onVolumeChanged(volume, data)
    }

    // 识别状态为 5 或 4 时显示倒计时
    private fun showCountDown(entity: LiveCourseRecognizeActionDataEntity): Boolean {
        return entity.recognizeStatus == 5 ||
                entity.recognizeStatus == 4
    }

    private fun getAudioPath(): String {
        // Builds live_course/videoTalk/<userId>_detect.pcm under the app's files directory, so the
        // name depends only on the user id, not on the question or request.
        return "${AppConfig.application.filesDir.absolutePath}${File.separator}live_course${File.separator}videoTalk${File.separator}${UserConstants.userInfo.userId}_detect.pcm"
    }
}
