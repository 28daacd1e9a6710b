/*
 * Gives each QuestionListener method it overrides a default body, so a concrete listener can
 * extend it and override only the callbacks it needs. Id and mode getters answer 0, and lookups
 * for the next question, the reporter and offline package data answer null. Every other override,
 * the suspend transfer animation included, returns at once and keeps no state, so calls need no
 * particular order.
 */
package com.ixtavan.syrabex.course.question.interfaces

import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

abstract class QuestionListenerAdapter : QuestionListener {
    /**
     * The course, file and recovery values are all 0 until a subclass supplies real ones.
     */
    override fun getCourseId(): Int {
        return 0
    }

    override fun getFileOpusId(): Int {
        return 0
    }

    override fun getRecoveryMode(): Int {
        return 0
    }

    override fun setLastTempBackgroundV3(question: Question, needAnim: Boolean) {

    }

    /**
     * Null unless overridden: no next question.
     */
    override fun getNextQuestionV3(id: Int): Question? {
        return null
    }

    override fun onQuestionStart() {

    }

    override fun onQuestionFinished(qId: Int, qType: Int, star: Int, data: Any?) {

    }

    /**
     * Reporting is dropped here: the score, audio file name, voice info and stat model passed in
     * go nowhere unless a subclass overrides this.
     */
    override fun questionReport(
        sessionId: Int,
        uid: String?,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        xmlTojsonResult: String?,
        audioFileName: String,
        requestId: String?,
        score: Int,
        learnDuration: Long,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
    }

    override fun setRootViewBg(drawable: Drawable) {

    }

    override fun setRootViewBg(resId: Int) {

    }

    override fun setRootViewBgWithColor(color: Int) {

    }

    override fun needCountDown(countDownTime: Long) {

    }

    override fun needBackBtn(need: Boolean) {

    }

    /**
     * Takes the result data for the magic stone animation but plays nothing; a subclass decides
     * how to show it.
     */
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
        questionStatModel: QuestionStatModel?
    ) {

    }

    override fun showMagicStoneLottieOnly(
        selectErrorNumber: Int,
        withBackground: Boolean
    ) {

    }

    override fun onQuestionStart(question: Question, session: Session) {

    }

    override fun back() {

    }

    override fun selectRightPlayLottie(position: Rect, listener: LottiePlayListener) {

    }

    override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {

    }

    /**
     * Suspends nothing and returns immediately, so a coroutine awaiting the transfer animation
     * continues at once.
     */
    override suspend fun showTransferAnim() {

    }

    override fun slientVideo(mute: Boolean) {

    }

    /**
     * With no override, code asking for a reporter gets null rather than a LiveCourseReporter.
     */
    override fun getReporter(): LiveCourseReporter? {
        return null
    }

    /**
     * Looks nothing up: every id yields null offline interaction data.
     */
    override fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto? {
        return null
    }

}
