/*
 * Adapts the generic question scheduler to a live course by routing its hooks to the main teacher
 * video player, the live action manager, the record manager, the reporter and an audio upload
 * manager. A question runs in order: start unmutes the main player, then onQuestionStart cancels
 * that question's preload before the base start and logs the start to the reporter.
 * checkAndStopMainPlayer then pauses, seeks and may mute the main player, and onQuestionFinished
 * unmutes it again. Video talk context is fetched in the background, stored per (qid, sessionId)
 * in the record manager, and read or cleared from there.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.content.Context

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.LiveCourseConstants
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.ixtavan.user.UserConstants

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LiveCourseQuestionScheduler(
    context: Context,
    viewHolder: ILiveCourseViewHolder,
    iLiveCourse: ILiveCourse,
    livePlayerManager: LivePlayerManager,
    liveCourseLiveActionManager: LiveCourseLiveActionManager,
    lifecycleScope: LifecycleCoroutineScope,
    liveCourseRecordManager: LiveCourseRecordManager,
    reporter: LiveCourseReporter
) : BaseLiveCourseQuestionScheduler(context, viewHolder, iLiveCourse, lifecycleScope) {

    private var removeBoardJob: Job? = null

    /**
     * Config value multiplied by 1000 so it is on the same scale as the countdown values compared
     * against it in needCountDown, which also compares them with 3000.
     */
    private val maxCountdownTime = ConfigConstants.configData.maxCountdownTime * 1000L

    private val mLivePlayerManager: LivePlayerManager
    private val mLiveCourseLiveActionManager: LiveCourseLiveActionManager
    private val mLiveCourseRecordManager: LiveCourseRecordManager
    private val mReporter: LiveCourseReporter
    private val mLiveCourseAudioUploadManager: LiveCourseAudioUploadManager
    private val countDownHelper: LiveCountDownHelper

    init {
        mLivePlayerManager = livePlayerManager
        mLiveCourseLiveActionManager = liveCourseLiveActionManager
        mLiveCourseRecordManager = liveCourseRecordManager
        mReporter = reporter
        // Each scheduler builds its own upload manager, and both reportAudioFile overloads share
        // it.
        mLiveCourseAudioUploadManager = LiveCourseAudioUploadManager()
        countDownHelper = LiveCountDownHelper(viewHolder, lifecycleScope)
    }

    override fun InnerGetTeacherCurrentPosition(): Long {
        return mLivePlayerManager.getMainVideoPosition()
    }

    /**
     * Values above -2 pause the main player, and only values of 0 or more also seek. So -1 pauses
     * in place and -2 or less leaves playback running. The mute check below runs in every case.
     */
    override fun checkAndStopMainPlayer(stopVideoPos: Long) {
        XLog.d(TAG, "stopvideo pos: $stopVideoPos")
        if (stopVideoPos > -2) {
            mLivePlayerManager.pauseMainPlayer()
            if (stopVideoPos >= 0) {
                mLivePlayerManager.seekToPositionMainVideo(stopVideoPos)
            }
        }
        // 需要静音主频的题型列表
        if (LiveCourseConstants.NEED_MUTE_MAIN_QUESTION_TYPES.contains(mILiveCourse.getDataWrapper().currentQuestion?.qTypeId)) {
            mLivePlayerManager.muteMainPlayer(true)
        }
    }

    override fun checkMainPlayerIsPlaying(): Boolean {
        return mLivePlayerManager.mainPlayerIsPlaying()
    }

    override fun clearVideoTalkContext(qid: Int, sessionId: Int) {
        mLiveCourseRecordManager.clearVideoTalkContext(qid, sessionId)
    }

    /**
     * 根据题型id创建对应的题目View
     *
     * @param question 题目数据
     * @return 对应的题目
     */
    override fun createQuestionView(question: Question): BaseQuestionView {
        // The base class builds the view for the question type. Every view then gets the video
        // action listener, and live question views are also linked both ways with the live action
        // manager.
        return super.createQuestionView(question).apply {
            setVideoActionListener(mLiveCourseLiveActionManager.getIQuestionVideoAction())
            if (this is QBaseLiveQuestion) {
                this.setLiveAction(mLiveCourseLiveActionManager)
            }
            if (this is QBaseLiveQuestion) {
                mLiveCourseLiveActionManager.setLiveActionListener(this)
            }
        }
    }

    override fun generateVideoTalkContext(promptId: Int, qid: Int, sessionId: Int) {
        // The handler only logs the exception message. If the request fails, nothing is saved, and
        // getVideoTalkContext reads whatever the record manager holds for that key.
        mLifecycleScope.launch(Dispatchers.IO + object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "error -> message = " + exception.message)
            }

        }) {
            val videoTalkContext = CourseDataRepo.instance.requestVideoTalkContext(
                UserConstants.userInfo.uid,
                mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                promptId,
                sessionId,
                qid
            )
            // Stored under the same (qid, sessionId) pair that getVideoTalkContext and
            // clearVideoTalkContext use.
            mLiveCourseRecordManager.saveVideoTalkContext(qid, sessionId, videoTalkContext)
        }
    }

    override fun getReporter(): LiveCourseReporter? {
        return mReporter
    }

    override fun getVideoTalkContext(qid: Int, sessionId: Int): String {
        return mLiveCourseRecordManager.getVideoTalkContext(qid, sessionId)
    }

    override suspend fun needCountDown(countDownTime: Long, endTime: Long, showCountdownView: Boolean) {
        XLog.d(TAG, "needCountDown $countDownTime")
        // The countdown is capped at maxCountdownTime. With a cap of 10000, countDownTime 15000
        // and endTime 60000, the main video is synced to 50000 and the helper gets (15000, 10000).
        // With countDownTime 2000, the countdown finishes at once.
        if (countDownTime <= maxCountdownTime) {
            if (countDownTime > 3000 && showCountdownView) {
                countDownHelper.setCountDownTime(countDownTime, countDownTime)
            } else { // 不超过3秒或无需展示时，直接结束倒计时
                countDownHelper.finishCountDown(false)
            }
        } else {
            // Seeking to the cap's distance before endTime makes the remaining video match the
            // shortened countdown.
            mLivePlayerManager.syncSeekToPositionMainVideo(endTime - maxCountdownTime)
            if (maxCountdownTime > 3000 && showCountdownView) {
                countDownHelper.setCountDownTime(countDownTime, maxCountdownTime)
            } else { // 不超过3秒或无需展示时，直接结束倒计时
                countDownHelper.finishCountDown(false)
            }
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Ends any running countdown after the base pause handling, so none keeps ticking while
        // the activity is paused.
        countDownHelper.finishCountDown(false)
    }

    override fun onQuestionFinished(qId: Int, qType: Int, star: Int, data: Any?) {
        // Undoes the mute that checkAndStopMainPlayer may have applied for this question type,
        // before the base finish logic runs.
        mLivePlayerManager.muteMainPlayer(false)
        super.onQuestionFinished(qId, qType, star, data)
    }

    override fun onQuestionStart(question: Question, session: Session) {
        // Cancelled before the base start so a pending preload for this same question does not
        // overlap with it.
        mLiveCourseLiveActionManager.cancelPreload(sessionId = session.sessionId, question.questionId)
        super.onQuestionStart(question, session)
        mReporter.monitorQuestionStart(question.questionId, question.qTypeId)
    }

    override fun questionReport(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        xmlTojsonResult: String,
        audioFileName: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
        // A report is sent only when a stat model is present. It uses the course table id from the
        // data wrapper and a fixed value of 1, and logs the calling stack trace.
        questionStatModel?.let {
            XLog.d(TAG, "report $questionId ${Throwable().stackTraceToString()}")
            mReporter.reportStat(
                sessionId, uid, questionId, qTypeId,
                mILiveCourse.getDataWrapper().courseInfoDto.courseTableId, 1, questionStatModel
            )
        }
    }

    override fun removeQuestionView(forceRemoveNow: Boolean) {
        // Clearing the listener first means the live action manager no longer points at the view
        // that the base call removes.
        mLiveCourseLiveActionManager.setLiveActionListener(null)
        super.removeQuestionView(forceRemoveNow)
    }

    override fun reportAudioFile(fileWavPath: String, url: String, requestId: String): String {
        // Passes the arguments in (url, path, requestId) order and returns the upload manager's
        // result unchanged.
        return mLiveCourseAudioUploadManager.uploadAudio(url, fileWavPath, requestId)
    }

    override fun start(startTime: Long) {
        // Unmutes first so that a mute left from an earlier question does not carry into the new
        // run.
        mLivePlayerManager.muteMainPlayer(false)
        super.start(startTime)
    }

    override fun startMainTeacherFromQuestion() {
        mLiveCourseLiveActionManager.startMainTeacher()
    }

    override fun stopPushUserStream(qType: Int) {
        // Acts only for these listed type ids. Every other type returns without doing anything.
        if (qType == 514 || qType == 515 || qType == 520 || qType == 521
            || qType == 526 || qType == 527 || qType == 531
        ) {
            // Runs on the main dispatcher. The record is built from the current data wrapper and
            // main video position at launch time, and missing session URLs become empty strings.
            mLifecycleScope.launch(Dispatchers.Main) {
                val localVideoActionManager = mLiveCourseLiveActionManager.getILiveCourseLocalVideoActionManager()
                localVideoActionManager.startPushUserStream(
                    LiveCoursePlaybackInteractRecordDto(
                        courseTableId = mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,
                        roomId = mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                        courseId = mILiveCourse.getDataWrapper().courseId,
                        coursePosition = mLivePlayerManager.getMainVideoPosition(),
                        endVideoUrl = mILiveCourse.getDataWrapper().currentSession?.sessionBody?.teacherVideoUrl ?: "",
                        localLiveUrl = mILiveCourse.getDataWrapper().currentSession?.sessionBody?.coursewareVideoUrl ?: "",
                        sessionTypeId = 1
                    )
                )
            }
        }
    }

    override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
        // This overload takes both the file path and the WAV path plus a task id, and returns
        // nothing to the caller.
        mLiveCourseAudioUploadManager.uploadToOss(url, filePath, fileWavPath, taskId)
    }
}
