/*
 * Callbacks a question uses to reach its host screen. They cover start and finish notices,
 * backgrounds, magic-stone and transfer animations, result and audio reports, next-question
 * lookup, and course data. Several members have default bodies, so a host can leave them out:
 * onQuestionPlayerError, showMagicStoneLottieOnly, skipToNext and the video talk members. When
 * left out, these do nothing, and getVideoTalkContext returns an empty string rather than null.
 * The course-level getters (reporter, package info, course info) return nullable values, so
 * callers must handle null.
 */
package com.ixtavan.syrabex.course.question.interfaces

import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

interface QuestionListener {
    fun back()
    fun onQuestionStart()
    fun onQuestionStart(question: Question, session: Session)
    /**
     * The empty default lets hosts that do not handle player errors ignore them.
     */
    fun onQuestionPlayerError(error: LivePlayerErrorInfo){}
    fun setRootViewBg(drawable: Drawable)
    fun setRootViewBg(resId: Int)
    fun setRootViewBgWithColor(color: Int)
    /**
     * All ten parameters have defaults, so calling it with no arguments passes a score of 0, an
     * error count of 0, empty strings, a learnDuration of 0, both flags set to true, an empty
     * voiceInfo list and no stat model.
     */
    fun showMagicStoneLottie(
        selectErrorNumber: Int = 0, //跟读分离题中，当次选择错误的次数
        voiceResult: String = "",
        voiceUrl: String = "",
        requestId: String = "",
        score: Int = 0,
        learnDuration: Long = 0L,
        needChangeMagicStoneLottie: Boolean = true,
        withBackground: Boolean = true,
        voiceInfo: List<VoiceInfoForReport> = ArrayList(), //语音讯飞评测得分、
        questionStatModel: QuestionStatModel? = null  //语音测评, 给Sls的埋点数据
    )

    /**
     * The empty default means a host that does not override it shows nothing here.
     */
    fun showMagicStoneLottieOnly(selectErrorNumber: Int = 0 , withBackground: Boolean = true){}
    fun needCountDown(countDownTime: Long)
    /**
     * Null when the host has no question for the id.
     */
    fun getNextQuestionV3(id: Int): Question?
    fun selectRightPlayLottie(position: Rect, listener: LottiePlayListener)
    /**
     * This is a suspend function, so callers must run inside a coroutine.
     */
    suspend fun showTransferAnim()
    fun slientVideo(mute: Boolean)
    /**
     * learnDuration defaults to -1, while voiceInfo and questionStatModel have no defaults and
     * must always be passed.
     */
    fun questionReport(
        sessionId: Int, uid: String?,
        questionId: Int, qTypeId: Int, stoneVal: Int, xmlTojsonResult: String?,
        audioFileName: String, requestId: String?, score: Int, learnDuration: Long = -1,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel? //语音测评, 给Sls的埋点数据
    )

    fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String)

    fun getReporter(): LiveCourseReporter?

    fun setLastTempBackgroundV3(question: Question, needAnim:Boolean)

    fun onQuestionFinished(qId: Int, qType: Int, star: Int, data: Any?)

    /**
     * Leave this question for the next one without an answer (e.g. permission refused); the data
     * is what the question passed with its skip message.
     */
    fun skipToNext(data: Any?) {}

    fun getFileOpusId(): Int

    fun getCourseId(): Int

    /**
     * Returns null when the host has no package info for the id.
     */
    fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto?

    fun needBackBtn(need: Boolean)
    fun getRecoveryMode():Int
    fun getCourseInfoDto():CourseInfoDto?


    /**
     * 视频互动题，生成jsBridge 需要的promptContext
     */
    fun generateVideoTalkContext(promptId: Int, qid: Int, sessionId: Int){}

    /**
     * 获取video talk生成的promptContext
     */
    fun getVideoTalkContext(qid: Int, sessionId: Int):String?{return ""}

    /**
     * 清理video talk的promptContext
     */
    fun clearVideoTalkContext(qid: Int, sessionId: Int){}
}
