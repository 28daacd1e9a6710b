/*
 * Adapts question-view callbacks to the live course manager. It answers data lookups from the
 * manager's data wrapper, toggles views on the UI thread and drives the question lifecycle. A
 * result from showMagicStoneLottie passes a type filter that decides whether stones animate.
 * realShowMagicActiveLottie then reports stats, shows or stashes the stones, and calls
 * onQuestionFinished. onQuestionFinished either shows the chained follow-up question or advances
 * the wrapper using the main video position. Stones won across a chain build up in the wrapper's
 * stash and are shown as one sum when the chain ends.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.view.View

import androidx.lifecycle.LifecycleCoroutineScope

import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.QuestionListenerAdapter
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.user.UserConstants

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class LiveCourseManagerQuestionListener(
    private val manager: LiveCourseManager,
    private val lifecycleScope: LifecycleCoroutineScope
) : QuestionListenerAdapter() {

    override fun getCourseId(): Int {
        return manager.mILiveCourse.getDataWrapper().courseId
    }

    override fun needBackBtn(isNeed: Boolean) {
        // Visibility is changed through ThreadUtils.runOnUiThreadImmediately, as in back(), so the
        // view is touched on the UI thread.
        ThreadUtils.runOnUiThreadImmediately({
            manager.mViewHolder.backButton.visibility = if (isNeed) View.VISIBLE else View.GONE
        })
    }

    override fun back() {
        ThreadUtils.runOnUiThreadImmediately({
            // Going back reuses the back button's own click handling.
            manager.mViewHolder.backButton.performClick()
        })
    }


    override fun findPackageInfoById(buyId: Int): LiveCourseOfflineInteractDto? {
        XLog.d(LiveCourseManager.TAG, "findPackageInfoById $buyId")
        return manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.getPackageInfoById(buyId)
    }

    override fun getCourseInfoDto(): CourseInfoDto? {
        return manager.mILiveCourse.getDataWrapper().courseInfoDto
    }

    override fun getNextQuestionV3(qid: Int): Question? {
        val dataWrapper = manager.mILiveCourse.getDataWrapper()
        return dataWrapper.findNextQuestionById(qid)
    }

    override fun getReporter(): LiveCourseReporter? {
        return manager.mReporter
    }

    override fun onQuestionStart(question: Question, session: Session) {
        // Only types listed in QBaseLiveInteractQuestionView.interactQIDs set isInteracting, while
        // onQuestionFinished clears it for every type.
        if (QBaseLiveInteractQuestionView.interactQIDs.contains(question.qTypeId)) {
            manager.isInteracting = true
        }
    }

    override fun onQuestionStart() {
        // The switch-question control is hidden while a question runs when either the TS config or
        // the MMKV showTime option is on. onQuestionFinished shows it again under the same
        // condition.
        if (ConfigConstants.getConfigData().isTS || MMKVManager.getMMKVLiveCourseConfig().showTime()) {
            XLog.d("LiveCourseTS", "hide switchQuestion view")
            manager.mViewHolder.liveTestViewHolder?.showSwitchQuestionView(false)
        }


    }

    override fun onQuestionFinished(qId: Int, qType: Int, stoneNumber: Int, extraData: Any?) {
        manager.isInteracting = false
        // 题目完成的一系列操作
        val liveTime = manager.mLivePlayerManager.getMainVideoPosition()
        XLog.d(
            LiveCourseManager.TAG,
            "onQuestionFinished -> liveTime=" + liveTime + ",questionId=" + qId
        )
        // The user stream for this question type is stopped before any new question view is
        // created.
        manager.stopPushUserStream(qType)
        // A qualifying chained follow-up (see showNextQuestionImmediately) is shown directly.
        // Otherwise the wrapper advances and createQuestionView() is called with no argument.
        var question =
            manager.mILiveCourse.getDataWrapper().getQuestionById(qId)
                .let { showNextQuestionImmediately(it) }
        if (question != null) {
            manager.createQuestionView(question)
            manager.questionView?.showQuestion()
        } else {
            manager.mILiveCourse.getDataWrapper().next(liveTime, qId)
            manager.createQuestionView()
        }
        if (ConfigConstants.getConfigData().isTS) {
            XLog.d("LiveCourseTS", "show switchQuestion view")
            // In TS config, clearing the record runs on the IO dispatcher inside the lifecycle
            // scope, so it is cancelled with the lifecycle, and its exceptions go to
            // OnQuestionFinishedExceptionHandler.
            lifecycleScope.launch(
                Dispatchers.IO + OnQuestionFinishedExceptionHandler(CoroutineExceptionHandler.Key)
            ) {
                manager.clearRecordOnQuestionFinished()
            }
        }
        if (ConfigConstants.getConfigData().isTS || MMKVManager.getMMKVLiveCourseConfig().showTime()) {
            manager.mViewHolder.liveTestViewHolder?.showSwitchQuestionView(true)
        }
    }

    override fun questionReport(
        sessionId: Int,
        uid: String?,
        questionId: Int,
        qType: Int,
        isCorrect: Int,
        xmlTojsonResult: String?,
        audioFileName: String,
        requestId: String?,
        score: Int,
        learnDuration: Long,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
        // Nothing is reported without a stat model. Only session, user, question, type, course
        // table id and the model are passed on, and a null uid is sent as an empty string.
        questionStatModel ?: return
        // The full stack trace is logged to show which path triggered the report.
        XLog.d(LiveCourseManager.TAG, "report $questionId ${Throwable().stackTraceToString()}")
        manager.mReporter.reportStat(
            sessionId,
            uid ?: "",
            questionId,
            qType,
            manager.mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,
            questionStatModel
        )
    }

    override fun showMagicStoneLottie(
        selectNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStoneLottie: Boolean,
        lightUpAll: Boolean,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
        XLog.d(
            LiveCourseManager.TAG,
            "showMagicStoneLottie -> from=${Throwable().stackTraceToString()}"
        )
        XLog.d(LiveCourseManager.TAG, "showMagicStoneLottie -> selectErrorNumber=$selectNumber")
        XLog.d(LiveCourseManager.TAG, "showMagicStoneLottie -> score=$score")
        XLog.d(
            LiveCourseManager.TAG,
            "showMagicStoneLottie -> needChangeMagicStoneLottie=$needChangeMagicStoneLottie"
        )

        // Listeners left from an earlier animation are removed so they don't fire for this one.
        val activeLottieView = manager.mViewHolder.activeLottieView
        activeLottieView?.removeAllAnimatorListeners()
        val currQuestion = manager.mILiveCourse.getDataWrapper().currentQuestion
        // With no current question the type falls back to 0 before QuestionFactroyJava maps it.
        val currentQuestionType = currQuestion?.qTypeId ?: 0
        XLog.d(LiveCourseManager.TAG, "showMagicStoneLottie -> qTypeId=$currentQuestionType")
        val qTypeId = QuestionFactroyJava.getFinalQuestionType(currentQuestionType)
        XLog.d(LiveCourseManager.TAG, "showMagicStoneLottie -> qTypeId=$qTypeId")
        var needChangeMagicStoneLottie = needChangeMagicStoneLottie

        // The caller's flag is kept only for -10000 and the listed mapped types; any other type
        // forces the stone animation on. For example, mapped type 514 with false stays false,
        // while mapped type 600 becomes true.
        if (qTypeId != -10000
            && qTypeId != 531
            && qTypeId != 514
            && qTypeId != 515
            && qTypeId != 520
            && qTypeId != 521
            && qTypeId != 526
            && qTypeId != 527
        ) {
            needChangeMagicStoneLottie = true
        }
        XLog.d(
            LiveCourseManager.TAG,
            "showMagicStoneLottie -> needChangeMagicStoneLottie=$needChangeMagicStoneLottie"
        )

        // realShowMagicActiveLottie takes voiceInfo before lightUpAll, the reverse of this
        // method's parameter order.
        realShowMagicActiveLottie(
            selectNumber,
            voiceResult,
            voiceUrl,
            requestId,
            score,
            learnDuration,
            needChangeMagicStoneLottie,
            voiceInfo,
            lightUpAll,
            questionStatModel
        )
    }

    override fun reportAudioFile(
        filePath: String,
        fileWavPath: String,
        url: String,
        taskId: String
    ) {
        // The upload is handed entirely to the audio upload manager, with url moved to the first
        // argument.
        manager.mLiveCourseAudioUploadManager
            .uploadToOss(url, filePath, fileWavPath, taskId)
    }

    override fun generateVideoTalkContext(
        promptId: Int,
        qid: Int,
        sessionId: Int
    ) {
        // This runs on the IO dispatcher in manager.mLifecycleScope, and the arguments are
        // reordered to (qid, sessionId, promptId).
        manager.mLifecycleScope.launch(
            Dispatchers.IO + GenerateVideoTalkContextExceptionHandler(CoroutineExceptionHandler.Key)
        ) {
            manager.requestAndSaveVideoTalkContext(qid, sessionId, promptId)
        }
    }

    /**
     * The context saved by generateVideoTalkContext is read back and cleared here through the
     * record manager, keyed by qid and sessionId.
     */
    override fun getVideoTalkContext(qid: Int, sessionId: Int): String? {
        return manager.mLiveCourseRecordManager.getVideoTalkContext(qid, sessionId)
    }

    override fun clearVideoTalkContext(qid: Int, sessionId: Int) {
        manager.mLiveCourseRecordManager.clearVideoTalkContext(qid, sessionId)
    }

    /**
     * Returns the question's nextChainQuestion only when it is non-null, has an id other than 0 or
     * -1, and has isChain set. Otherwise, and for a null input, it returns null. Callers treat a
     * non-null result as meaning a chained question follows.
     */
    fun showNextQuestionImmediately(
        currQuestion: Question?
    ): Question? {
        currQuestion ?: return null
        val nextChainQuestion = currQuestion.nextChainQuestion
        val nextChainQuestionIsAnswered =
            nextChainQuestion != null && nextChainQuestion.questionId != 0 && nextChainQuestion.questionId != -1
        val currIsNextChainQuestion = nextChainQuestion != null && nextChainQuestion.isChain
        var nextQuestion: Question? = null
        if (nextChainQuestionIsAnswered && currIsNextChainQuestion) {
            nextQuestion = nextChainQuestion
        }
        return nextQuestion
    }

    fun realShowMagicActiveLottie(
        selectNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStoneLottie: Boolean,
        voiceInfo: List<VoiceInfoForReport>,
        lightUpAll: Boolean,
        questionStatModel: QuestionStatModel?
    ) {
        // The stat report is skipped when the wrapper has no current question or no current
        // session.
        val currQuestion = manager.mILiveCourse.getDataWrapper().currentQuestion
        val currSession = manager.mILiveCourse.getDataWrapper().currentSession
        if (currQuestion != null && currSession != null) {
            // isCorrect is sent as 3 - selectNumber, so selectNumber 1 gives 2, and voiceUrl fills
            // the audioFileName slot.
            questionReport(
                currSession.sessionId,
                UserConstants.userInfo.uid,
                currQuestion.questionId,
                currQuestion.qTypeId,
                3 - selectNumber,
                voiceResult,
                voiceUrl,
                requestId,
                score,
                learnDuration,
                voiceInfo,
                questionStatModel
            )
        }


        if (needChangeMagicStoneLottie) {
            // The stone count is 3 minus the error count, floored at 1: selectNumber 0 gives 3, 2
            // gives 1, and 3 also gives 1 rather than 0.
            val nowShowStoneNum = (3 - selectNumber).coerceAtLeast(1)

            //有级联题时先暂存金币，否则连同暂存的金币一起展示
            if (showNextQuestionImmediately(currQuestion) != null) {
                XLog.d(
                    LiveCourseManager.TAG,
                    "后面有级联题，暂存获得的金币数: $nowShowStoneNum，等级联题全部完成后再展示和上报"
                )
                manager.mILiveCourse.getDataWrapper().stashStone(nowShowStoneNum)
            } else {
                val stashStone = manager.mILiveCourse.getDataWrapper().popAllStone()
                XLog.d(
                    LiveCourseManager.TAG,
                    "后面无被级联题，pop所有暂存的金币数: $stashStone，加上自己的金币数: $nowShowStoneNum，一起进行展示和上报 -> showAnimeV3"
                )

                manager.mViewHolder.encourageRootAnimeView?.showAnimeV3(
                    nowShowStoneNum + stashStone,
                    lightUpAll,
                    null
                )
            }
        } else if (showNextQuestionImmediately(currQuestion) == null) {
            val stashStone = manager.mILiveCourse.getDataWrapper().popAllStone()
            XLog.d(LiveCourseManager.TAG, "后面无级联题，pop所有暂存金币数，$stashStone")
            if (stashStone > 0) {
                XLog.d(LiveCourseManager.TAG, "stashed金币数 > 0, 进行展示并上报")
                manager.mViewHolder.encourageRootAnimeView?.showAnimeV3(
                    stashStone,
                    lightUpAll,
                    null
                )
            }
        }

        // 结束当前题目
        val questionToEnd = manager.mILiveCourse.getDataWrapper().currentQuestion
        // The wrapper's current question is read again, and onQuestionFinished is called with
        // stoneNumber fixed at 3 and no extra data, which moves on to the chained or next
        // question.
        if (questionToEnd != null) {
            onQuestionFinished(
                questionToEnd.questionId,
                questionToEnd.qTypeId,
                3,
                null
            )
        }
    }

    override fun needCountDown(countDownTime: Long) {
        super.needCountDown(countDownTime)
        XLog.d(LiveCourseManager.TAG, "needCountDown $countDownTime")
        // A time of 3000 or less ends the countdown at once, passing false. A longer time is
        // handed to the helper, so 5000 sets a countdown of 5000.
        if (countDownTime <= 3000L) {
            manager.countDownHelper.finishCountDown(false)
        } else {
            manager.countDownHelper.setCountDownTime(countDownTime)
        }
    }

    override fun showMagicStoneLottieOnly(selectNumber: Int, lightUpAll: Boolean) {
        super.showMagicStoneLottieOnly(selectNumber, lightUpAll)
        XLog.d(
            LiveCourseManager.TAG,
            "showMagicStoneLottieOnly -> from=${Throwable().stackTraceToString()}"
        )
        XLog.d(LiveCourseManager.TAG, "showMagicStoneLottieOnly -> selectErrorNumber=$selectNumber")
        // Unlike realShowMagicActiveLottie there is no floor, so selectNumber 3 gives 0 stones.
        // Nothing is reported or finished here; only the stash or the animation changes.
        val nowShowStoneNum = 3 - selectNumber

        // 如果有级联题，延迟展示赏金并计入全局暂存金币库
        if (showNextQuestionImmediately(manager.mILiveCourse.getDataWrapper().currentQuestion) != null) {
            manager.mILiveCourse.getDataWrapper().stashStone(nowShowStoneNum)
        } else {
            val stashStone = manager.mILiveCourse.getDataWrapper().popAllStone()
            manager.mViewHolder.encourageRootAnimeView?.showAnimeV3(
                nowShowStoneNum + stashStone,
                lightUpAll,
                null
            )
        }


        // When the MMKV log board option is on, an event is posted so the board notes that the
        // animation was shown early.
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            EventBus.getDefault().post(RecognizeResultEvent().apply {
                externContent = "提前展示Lottie"
            })
        }
    }

    override fun onQuestionPlayerError(error: LivePlayerErrorInfo) {
        super.onQuestionPlayerError(error)
        XLog.d(
			LiveCourseManager.TAG,
			"onLag -> errorCode=${error.errorCode},msg=${error.errorMsg}"
		)
        // Every question player error, whatever its code, shows the manager's refresh dialog after
        // its code and message are logged.
        manager.showRefreshDialog()
    }

}
