/*
 * Runs interactive questions during playback of a recorded live course by connecting question
 * views to the playback player, the action manager, the progress looper and the record manager.
 * The base scheduler calls these overrides: a question view is created and given its stored
 * interaction record, then added so the progress looper follows it, and removed with its listeners
 * cleared. A countdown longer than the configured maximum is shortened by seeking both videos
 * toward the question's end time. Scoring ends in showMagicStoneLottie, which reports stats and
 * marks the running question finished; video-talk context and audio uploads go to the record and
 * upload managers.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.content.Context

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.Constants
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.LivePlaybackPlayerManager
import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestion
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestionPlayer
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.ILiveCoursePlayback
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionRecordDto
import com.ixtavan.syrabex.course.ui.living.playback.LiveCoursePlaybackDataWrapper
import com.ixtavan.syrabex.course.ui.living.playback.LiveCoursePlaybackPlayerProgressLooper
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.ixtavan.user.UserConstants
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveCourseQuestionPlaybackScheduler(
    context: Context,
    viewHolder: ILiveCourseViewHolder,
    iLiveCourse: ILiveCoursePlayback,
    livePlayerManager: LivePlaybackPlayerManager,
    liveCourseLiveActionManager: ILivePlaybackAction,
    lifecycleScope: LifecycleCoroutineScope,
    liveCourseRecordManager: LiveCourseRecordManager,
    reporter: LiveCourseReporter,
    liveCoursePlayerProgressLooper: LiveCoursePlaybackPlayerProgressLooper
) : BaseLiveCourseQuestionScheduler(context, viewHolder, iLiveCourse, lifecycleScope) {

    private val mLivePlayerManager = livePlayerManager

    private val mLiveCourseLiveActionManager = liveCourseLiveActionManager

    /**
     * The configured value is multiplied by 1000 into milliseconds, the unit needCountDown
     * compares against; a config value of 10 gives 10000.
     */
    private val maxCountdownTime = ConfigConstants.configData.maxCountdownTime.toLong() * 1000

    private val mLiveCourseRecordManager = liveCourseRecordManager

    private val mReporter = reporter

    private val mLiveCoursePlayerProgressLooper = liveCoursePlayerProgressLooper

    private val mLiveCourseAudioUploadManager = LiveCourseAudioUploadManager()

    /**
     * A single countdown helper is shared by needCountDown and onActivityPause, so a pause
     * finishes whatever countdown is showing.
     */
    private val countDownHelper = LiveCountDownHelper(viewHolder, lifecycleScope)

    /**
     * Returns the data wrapper's current question, or null when no question is running.
     */
    private fun findTargetQuestion(): Question? {

        val curRunningQuestion = mILiveCourse.getDataWrapper().currentQuestion

        if (curRunningQuestion != null) {

            return curRunningQuestion

        }

        else return null

    }

    /**
     * The teacher's position is the main video's playback position, read directly from the player
     * manager.
     */
    override fun InnerGetTeacherCurrentPosition(): Long {

        return mLivePlayerManager.getMainVideoPosition()

    }

    override fun addQuestionView() {

        super.addQuestionView()

        // This runs after super has added the view; a view that is not an IPlayBackQuestion
        // becomes null through the safe cast, which clears the looper's question.
        mLiveCoursePlayerProgressLooper.setCurrentQuestion(currentQuestionView as? IPlayBackQuestion)

    }

    /**
     * Any value of -2 or less leaves the player untouched, and -1 only pauses. A value of 0 or
     * more pauses and then seeks both video types, so 5000 pauses and moves both to 5000.
     */
    override fun checkAndStopMainPlayer(stopVideoPos: Long) {

        if (stopVideoPos > -2) {

            mLivePlayerManager.pauseTeacherVideo()

            if (stopVideoPos >= 0) {

                mLivePlayerManager.seek(arrayOf(VideoType(0), VideoType(1)),

                    stopVideoPos)

            }

        }

    }

    override fun checkMainPlayerIsPlaying(): Boolean {

        return mLivePlayerManager.mainPlayerIsPlaying()

    }

    override fun clearVideoTalkContext(qid: Int, sessionId: Int) {

        mLiveCourseRecordManager.clearVideoTalkContext(qid, sessionId)

    }

    override fun createQuestionView(question: Question): BaseQuestionView {

        val questionView = super.createQuestionView(question)

        // Every view gets the video action listener, while only QBaseLiveQuestion views also
        // receive the action manager and are registered as its live action listener.
        questionView.setVideoActionListener(mLiveCourseLiveActionManager.getIQuestionVideoAction())
        if (questionView is QBaseLiveQuestion){
            QBaseLiveQuestion::setLiveAction.invoke(questionView,mLiveCourseLiveActionManager)
        }
        if (questionView is QBaseLiveQuestion){
            mLiveCourseLiveActionManager.setLiveActionListener(questionView)
        }


        // Playback questions get their stored interaction record, looked up by questionId in the
        // playback record's map.
        if (questionView is IPlayBackQuestion) {

            val dataWrapper = mILiveCourse.getDataWrapper()

            val data = if (dataWrapper is LiveCoursePlaybackDataWrapper) {

                dataWrapper.liveCoursePlaybackRecord?.interactRecordMap?.get(question.questionId)

            }

            else null

            // An empty record DTO is used when the wrapper is not a playback wrapper, no playback
            // record exists, or the map has no entry for this question.
            val records = data ?: LiveCoursePlaybackLocalInteractQuestionRecordDto()

            XLog.d(TAG, "questionView records = ${Gson().toJson(records)}")

            questionView.setData(records)

            questionView.setILivePlaybackAction(mLiveCourseLiveActionManager)

        }

        return questionView

    }
    override fun generateVideoTalkContext(promptId: Int, qid: Int, sessionId: Int) {

        // Runs on the IO dispatcher, and failures are only logged, so a failed request saves
        // nothing.
        mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->

            XLog.d(TAG, "error -> message = ${throwable.message}")

        }) {

            val context = CourseDataRepo.instance.requestVideoTalkContext(UserConstants.userInfo.uid, mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, promptId, sessionId, qid)

            // The context is saved under qid and sessionId, which is the key getVideoTalkContext
            // and clearVideoTalkContext use.
            mLiveCourseRecordManager.saveVideoTalkContext(qid, sessionId, context)

        }

    }

    override fun getReporter(): LiveCourseReporter? {

        return mReporter

    }

    override fun getVideoTalkContext(qid: Int, sessionId: Int): String {

        return mLiveCourseRecordManager.getVideoTalkContext(qid, sessionId)

    }

    override fun initShowTimer(): ILiveCourseQuestionSchedulerShowTimer {

        return object : LiveCoursePlaybackQuestionSchedulerShowTimer() {

            override suspend fun getCurrentPosition(): Long {

                // Returns -999 while the scheduler is inactive; otherwise the position is read on
                // the Main dispatcher.
                return if (this@LiveCourseQuestionPlaybackScheduler.isActive()) withContext(Dispatchers.Main) {

                    mLivePlayerManager.getMainVideoPosition()

                }

                else -999L

            }

        }

    }

    /**
     * Times are in milliseconds, and the countdown view appears only when the remaining time is
     * above 3000 and showCountdownView is true. Otherwise the countdown is finished at once
     * without showing the view.
     */
    override suspend fun needCountDown(countDownTime: Long, endTime: Long, showCountdownView: Boolean) {

        XLog.d(TAG, "needCountDown $countDownTime")

        XLog.d(TAG,"needCountDown $countDownTime")

        // Within the limit the countdown runs as given: with a maximum of 10000, a countDownTime
        // of 8000 shows a countdown from 8000, and 2000 finishes it immediately.
        if (countDownTime <= maxCountdownTime) {

            if (countDownTime > 3000 && showCountdownView) {

                countDownHelper.setCountDownTime(countDownTime, countDownTime)

            }

            else {

                countDownHelper.finishCountDown(false)

            }

        }

        else {

            // Past the limit, both videos jump to maxCountdownTime before the end. With a maximum
            // of 10000, countDownTime 25000 and endTime 60000, playback seeks to 50000, resumes,
            // and the countdown targets 10000.
            mLivePlayerManager.seek(arrayOf(VideoType(0), VideoType(1)),

                endTime - maxCountdownTime)

            mLivePlayerManager.resume()

            val target = maxCountdownTime

            if (target > 3000 && showCountdownView) {

                countDownHelper.setCountDownTime(countDownTime, target)

            }

            else {

                countDownHelper.finishCountDown(false)

            }

        }

    }

    override fun onActivityPause() {

        super.onActivityPause()

        // The countdown is stopped on pause, and onActivityResume does not restart it.
        countDownHelper.finishCountDown(false)

    }

    override fun onActivityResume() {

        super.onActivityResume()

        // A view that is not an IPlayBackQuestionPlayer counts as not started and already ended,
        // so it never triggers recreation.
        val shouldRestart = Constants.LIVE_PLAYBACK_RESTART_SET.contains(currentQuestionView?.getType() ?: -1)

        val hasStarted = (currentQuestionView as? IPlayBackQuestionPlayer)?.hasStarted() ?: false

        val isEnd = (currentQuestionView as? IPlayBackQuestionPlayer)?.isEnd() ?: true

        // Recreation happens only for question types in the restart set that started but had not
        // ended when the activity paused.
        if (shouldRestart && hasStarted && !isEnd) {

            val runningQuestion = findTargetQuestion()

            runningQuestion?.let {

                createQuestionView(it)

            }

        }

    }

    override fun onQuestionStart(question: Question, session: Session) {

        super.onQuestionStart(question, session)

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

        // A report is sent only when a stat model is present, using the course table id and the
        // constant 2. The stack trace is logged to show which path triggered the report.
        if (questionStatModel != null) {

            XLog.d(TAG, "report $questionId ${Throwable().stackTraceToString()}")

            mReporter.reportStat(sessionId, uid, questionId, qTypeId, mILiveCourse.getDataWrapper().courseInfoDto.courseTableId, 2, questionStatModel)

        }

    }

    override fun removeQuestionView(forceRemoveNow: Boolean) {

        // Listeners and the looper's question are cleared before super removes the view, so
        // callbacks stop reaching the outgoing question.
        mLiveCourseLiveActionManager.setLiveActionListener(null)

        mLiveCoursePlayerProgressLooper.setCurrentQuestion(null)

        mLiveCourseLiveActionManager.setLiveCoursePlaybackActionListener(null)

        super.removeQuestionView(forceRemoveNow)

    }

    override fun reportAudioFile(fileWavPath: String, url: String, requestId: String): String {

        // Returns whatever string the upload manager's uploadAudio produces for this file and
        // request.
        return mLiveCourseAudioUploadManager.uploadAudio(url, fileWavPath, requestId)

    }

    override fun showMagicStoneLottie(selectErrorNumber: Int,
                                      voiceResult: String,
                                      voiceUrl: String,
                                      requestId: String,
                                      score: Int,
                                      learnDuration: Long,
                                      needChangeMagicStoneLottie: Boolean,
                                      withBackground: Boolean,
                                      voiceInfo: List<VoiceInfoForReport>, questionStatModel: QuestionStatModel?){

        XLog.d(TAG, "showMagicStoneLottie $selectErrorNumber needChangeMagicStoneLottie $needChangeMagicStoneLottie")

        // Reporting needs both a current session and a current question. stoneVal is 3 minus the
        // error count, so one wrong selection reports 2.
        mILiveCourse.getDataWrapper().currentSession?.let { session ->

            mILiveCourse.getDataWrapper().currentQuestion?.let { runningQuestion ->

                questionReport(session.sessionId, UserConstants.userInfo.uid, runningQuestion.questionId, runningQuestion.qTypeId,

                    (3 - selectErrorNumber), voiceResult, voiceUrl, requestId, score, learnDuration, voiceInfo, questionStatModel)

            }

        }

        // The question is marked finished with 3 and null even when no session exists and no
        // report was sent.
        mILiveCourse.getDataWrapper().currentQuestion?.let {

            onQuestionFinished(it.questionId, it.qTypeId, 3,null)

        }

    }

    override fun startMainTeacherFromQuestion() {

        // Both video types restart on the Main dispatcher, so callers on any thread are safe to
        // use it.
        mLifecycleScope.launch (Dispatchers.Main) {

            mLivePlayerManager.start(arrayOf(VideoType(0), VideoType(1)))

        }

    }

    override fun stopPushUserStream(qType: Int) {

        // question types whose user stream is pushed again from the current playback position
        if (qType == 514 || qType == 515 || qType == 520

            || qType == 521 || qType == 526 || qType == 527

            || qType == 531) {

                mLifecycleScope.launch(Dispatchers.Main) {

                    // The record captures the course, room, current main-video position and both
                    // session video URLs, using empty strings when there is no session, and uses
                    // recordType 1.
                    mLiveCourseLiveActionManager.getILiveCourseLocalVideoActionManager().startPushUserStream(LiveCoursePlaybackInteractRecordDto(

                        courseTableId = mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,

                        roomId = mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,

                        courseId = mILiveCourse.getDataWrapper().courseId,

                        videoPos = mLivePlayerManager.getMainVideoPosition(),

                        mainVideoUrl = mILiveCourse.getDataWrapper().currentSession?.sessionBody?.teacherVideoUrl ?: "",

                        secondVideoUrl = mILiveCourse.getDataWrapper().currentSession?.sessionBody?.coursewareVideoUrl ?: "",

                        recordType = 1

                    ))

                }

        }

    }

    override fun reportAudioFile(

        filePath: String,

        fileWavPath: String,

        url: String,

        taskId: String

    ) {

        // Unlike the three-argument overload, this one returns nothing and passes both file paths
        // and the task id to uploadToOss.
        mLiveCourseAudioUploadManager.uploadToOss(url, filePath, fileWavPath, taskId)

    }

}
