/*
 * Answers question-view callbacks in a live course by reading from LiveCourseManagerV3's data
 * wrapper and acting on the manager. When a question is answered, showMagicStoneLottie calls
 * realShowMagicActiveLottie. That method reports stats through questionReport, shows or stashes
 * stones, and then calls onQuestionFinished. onQuestionFinished either shows a chained question or
 * advances the course and rebuilds the view. Stones earned inside a chain are stashed in the data
 * wrapper and popped when the chain ends, so the stash must stay in step with the current
 * question. Changes to the back button run through ThreadUtils on the UI thread.
 */
package com.ixtavan.syrabex.course.ui.living.v3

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
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.user.UserConstants
import com.growingio.android.sdk.autoburry.VdsAgent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * lifecycleScope is used only for the TS guide launch in onQuestionFinished;
 * generateVideoTalkContext launches in the manager's own mLifecycleScope instead.
 */
class LiveCourseManagerV3QuestionListener(private val manager: LiveCourseManagerV3,private val lifecycleScope:LifecycleCoroutineScope):
    QuestionListenerAdapter() {
    override fun getCourseId(): Int {
        return manager.mILiveCourse.getDataWrapper().courseId
    }

    override fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto? {
        XLog.d(manager.TAG, "findPackageInfoById $id")
        return manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.getPackageInfoById(id)
    }

    override fun getCourseInfoDto(): CourseInfoDto {
        return manager.mILiveCourse.getDataWrapper().courseInfoDto
    }

    override fun getNextQuestionV3(id: Int): Question? {
        return manager.mILiveCourse.getDataWrapper().findNextQuestionById(id)
    }

    override fun getReporter(): LiveCourseReporter? {
        return manager.mReporter
    }

    /**
     * This only sets isInteracting. onQuestionFinished clears it when no chained question follows.
     */
    override fun onQuestionStart(question: Question, session: Session) {
        // 判断是否在互动中
        if (QBaseLiveInteractQuestionView.interactQIDs.contains(question.qTypeId)) {
            manager.isInteracting = true
        }
    }

    /**
     * Logs the caller's stack, clears listeners on the active lottie view, decides whether stones
     * are shown, then delegates. Note that the delegate takes voiceInfo before withBackground.
     */
    override fun showMagicStoneLottie(
        selectErrorNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStone: Boolean,
        withBackground: Boolean,
        voiceInfo: MutableList<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
        XLog.d(manager.TAG, "showMagicStoneLottie -> from=" + Throwable().stackTraceToString())
        XLog.d(manager.TAG, "showMagicStoneLottie -> selectErrorNumber=$selectErrorNumber")
        XLog.d(manager.TAG, "showMagicStoneLottie -> score=$score")
        XLog.d(manager.TAG, "showMagicStoneLottie -> needChangeMagicStoneLottie=$needChangeMagicStone")
        manager.mViewHolder.activeLottieView?.removeAllAnimatorListeners()
        var needChangeMagicStoneLottie = needChangeMagicStone
        val currentQuestion = manager.mILiveCourse.getDataWrapper().currentQuestion
        // With no current question the type stays 0, and 0 is still passed through
        // getFinalQuestionType.
        var type = 0
        if (currentQuestion != null) {
            type = currentQuestion.qTypeId
        }
        XLog.d(manager.TAG, "showMagicStoneLottie -> qTypeId=$type")
        val finalQuestionType = QuestionFactroyJava.getFinalQuestionType(type)
        XLog.d(manager.TAG, "showMagicStoneLottie -> qTypeId=$finalQuestionType")
        // 以下题型沿用传入的值，其余题型都展示魔法石
        when (finalQuestionType) {
            -30000, 514, 515, 520, 521, 526, 527, 529, 530, 531 -> {}
            else -> {
                // The when checks the mapped type, not the raw qTypeId. The listed codes keep the
                // caller's flag; every other type shows stones even if the caller passed false.
                needChangeMagicStoneLottie = true
            }
        }
        XLog.d(manager.TAG, "showMagicStoneLottie -> needChangeMagicStoneLottie=$needChangeMagicStoneLottie")
        realShowMagicActiveLottie(
            selectErrorNumber,
            voiceResult,
            voiceUrl,
            requestId,
            score,
            learnDuration,
            needChangeMagicStoneLottie,
            voiceInfo,
            withBackground,
            questionStatModel
        )
    }

    /**
     * Clicks the back button so its own click handler runs; the click is routed to the UI thread
     * because it touches a view.
     */
    override fun back() {
        ThreadUtils.runOnUiThreadImmediately {
            manager.mViewHolder.backButton.performClick()
        }
    }

    override fun needBackBtn(need: Boolean) {
        ThreadUtils.runOnUiThreadImmediately {
            val backBtn = manager.mViewHolder.backButton
            val visibility = if (need) View.VISIBLE else View.GONE
            backBtn.visibility = visibility
            VdsAgent.onSetViewVisibility(backBtn, visibility)
        }
    }

    /**
     * This is the no-argument overload. While a question runs in TS mode, or when the showTime
     * config is on, it hides the switch-question view; onQuestionFinished shows it again under the
     * same test.
     */
    override fun onQuestionStart() {
        if(ConfigConstants.getConfigData().isTS() || MMKVManager.getMMKVLiveCourseConfig().showTime() ){
            XLog.d("LiveCourseTS","hide switchQuestion view")
            manager.mViewHolder.liveTestViewHolder?.showSwitchQuestionView(false)
        }
    }

    /**
     * The video position is read first because next() later gets it plus 1000 ms, so a liveTime of
     * 42000 becomes 43000.
     */
    override fun onQuestionFinished(qId: Int, qType: Int, star: Int, data: Any?) {
        val liveTime: Long = manager.mLivePlayerManager.getMainVideoPosition()
        XLog.d(manager.TAG, "onQuestionFinished -> liveTime=$liveTime,questionId=$qId")
        // 有级联题时直接展示下一道题
        val nextQuestionNeedShow = showNextQuestionImmediately(
            manager.mILiveCourse.getDataWrapper().getQuestionById(qId)
        )
        // The user stream for qType is stopped on both paths, before any chained question is
        // shown.
        manager.stopPushUserStream(qType);

        // A chained follow-up is shown in place, without advancing the course or clearing
        // isInteracting.
        if (nextQuestionNeedShow != null) {
            manager.createQuestionView(nextQuestionNeedShow)
            manager.questionView?.showQuestion()
        } else {
            XLog.d(manager.TAG,"")
            manager.isInteracting = false;
            // 上报开课步骤并删除题型View
            manager.mILiveCourse.getDataWrapper().next(liveTime + 1000,qId);
            // The old view is removed before the status update and before createQuestionView() is
            // called with no question.
            manager.removeQuestionView()
            manager.updateLiveStatus(1)
            manager.createQuestionView()
        }
        // In TS mode the work runs on IO and failures are only logged. Listener removal hops to
        // Main first, then the TS guide question view is created.
        if(ConfigConstants.getConfigData().isTS()){
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                XLog.d(manager.TAG, "error -> message = ${exception.message}")
            }) {
                withContext(Dispatchers.Main){
                    manager.mViewHolder.activeLottieView?.removeAllAnimatorListeners()
                }
                TsGuideQuestionHelper.createTsQuestionView(manager)
            }
        }
        if(ConfigConstants.getConfigData().isTS() || MMKVManager.getMMKVLiveCourseConfig().showTime() ) {
            XLog.d("LiveCourseTS","show switchQuestion view")
            manager.mViewHolder.liveTestViewHolder?.showSwitchQuestionView(true)
        }
    }

    /**
     * Reports only when questionStatModel is non-null and adds courseTableId from the course info.
     * With a null model the call only logs.
     */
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
        voiceInfo: MutableList<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
        XLog.d(manager.TAG,"report $questionId ${Throwable().stackTraceToString()}")
        if (questionStatModel != null) {
            // 上报答题统计数据
            manager.mReporter.reportStat(
                sessionId,
                uid,
                questionId,
                qTypeId,
                manager.mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,
                questionStatModel
            );
        }
    }

    /**
     * Forwards to the audio upload manager; note that uploadToOss takes url first.
     */
    override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
        manager.mLiveCourseAudioUploadManager.uploadToOss(url, filePath, fileWavPath, taskId)
    }

    /**
     * Returns nextChainQuestion only when its id is neither 0 nor -1 and isChain() is true;
     * otherwise it returns null. For a null question, hasNextQuestion is true because null != 0,
     * but isChain() == true is false, so the result is null.
     */
    fun showNextQuestionImmediately(question: Question?): Question? {
        val nextQuestion = question?.nextChainQuestion
        val hasNextQuestion = nextQuestion?.questionId != 0 && nextQuestion?.questionId != -1;
        val pairNextChainQuestion = nextQuestion?.isChain() == true


        var nextQuestionNeedShow: Question? = null
        if (hasNextQuestion && pairNextChainQuestion) {
            // 如果需要直接展示下一题的情况
            nextQuestionNeedShow = nextQuestion
        }
        return nextQuestionNeedShow

    }

    /**
     * The report sends 3 - selectErrorNumber stones, while the shown count is at least 1. Each
     * branch ends by calling onQuestionFinished with star 3 for whatever question is current at
     * that point.
     */
    fun realShowMagicActiveLottie(
        selectErrorNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStoneLottie: Boolean,
        voiceInfo: MutableList<VoiceInfoForReport>,
        withBackground: Boolean,
        questionStatModel: QuestionStatModel?
    ) {

        val currentQuestion = manager.mILiveCourse.getDataWrapper().currentQuestion
        val session = manager.mILiveCourse.getDataWrapper().currentSession
        // With no current question or session the report is skipped, but stones and finishing
        // still go ahead.
        if (currentQuestion != null && session != null) {
            // 上报开课步骤
            questionReport(
                session.sessionId,
                UserConstants.userInfo.uid,
                currentQuestion.questionId,
                currentQuestion.qTypeId,
                3 - selectErrorNumber,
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
            // 0 errors gives 3 stones, 2 errors gives 1, and 5 errors gives 3-5 = -2, which is
            // raised to 1.
            val currentQuestionStone = 1.coerceAtLeast(3 - selectErrorNumber)
            // 如果需要展示魔法石动画的话
            // 后面有无被级联的需要展示的题目
            val nextQuestionNeedShow = showNextQuestionImmediately(currentQuestion)
            // Inside a chain the stones are only stashed. At the chain's end the popped stash is
            // added to the current count, so a stash of 5 plus 1 shows 6.
            if (nextQuestionNeedShow != null) {
                // 这个地方由于涉及级联题，如果有级联题则魔法石只存着，等级联题全部做完之后，才加起来展示出来
                XLog.d(manager.TAG, "后面有级联题，暂存获得的金币数: $currentQuestionStone，等级联题全部完成后再展示和上报")
                manager.mILiveCourse.getDataWrapper().stashStone(currentQuestionStone)
            } else {
                val stashStone = manager.mILiveCourse.getDataWrapper().popAllStone()
                val sumStone = stashStone + currentQuestionStone
                XLog.d(
                    manager.TAG,
                    "后面无被级联题，pop所有暂存的金币数: $stashStone，加上自己的金币数: $currentQuestionStone，一起进行展示和上报 -> showAnimeV3"
                )
                manager.mViewHolder.encourageRootAnimeView?.showAnimeV3(sumStone, withBackground, null)
            }
            // The current question is read again, so the finish uses whatever the wrapper holds
            // now.
            val currentQuestion = manager.mILiveCourse.getDataWrapper().currentQuestion;
            if (currentQuestion != null) {
                onQuestionFinished(
                    currentQuestion.questionId,
                    currentQuestion.qTypeId,
                    3,
                    null
                )
            }
        } else {
            // No stones are earned here, but if the chain ends the stash is still flushed; the
            // animation plays only when the popped total is above 0.
            if (manager.mILiveCourse.getDataWrapper().currentSession != null && currentQuestion != null) {
                val nextQuestionNeedShow = showNextQuestionImmediately(currentQuestion)
                // 不涉及金币的情况，此处如果不涉及级联，则可以将暂存的金币全部进行展示和上报
                if (nextQuestionNeedShow == null) {
                    val stashedStones = manager.mILiveCourse.getDataWrapper().popAllStone()
                    XLog.d(manager.TAG, "当前题目无金币且无下一道级联题，stashed金币数: $stashedStones")
                    if (stashedStones > 0) {
                        XLog.d(manager.TAG, "stashed金币数 > 0, 进行展示并上报")
                        manager.mViewHolder.encourageRootAnimeView?.showAnimeV3(
                            stashedStones,
                            withBackground,
                            null
                        )
                    }
                }
            }
            // 结束当前题目，进入下一题
            val currentQuestion2 = manager.mILiveCourse.getDataWrapper().currentQuestion;
            if (currentQuestion2 != null) {
                onQuestionFinished(
                    currentQuestion2.questionId,
                    currentQuestion2.qTypeId,
                    3,
                    null
                )
            }
        }
    }

    /**
     * A time of 3000 ms or less finishes the countdown at once with false instead of setting it.
     * For example, 2500 finishes and 3001 is set.
     */
    override fun needCountDown(countDownTime: Long) {
        super.needCountDown(countDownTime)
        XLog.d(manager.TAG, "needCountDown $countDownTime")
        if (countDownTime <= 3000) {
            manager.countDownHelper.finishCountDown(false)
            return
        } else {
            manager.countDownHelper.setCountDownTime(countDownTime)
        }

    }

    /**
     * Shows stones without reporting or finishing the question. The count is not raised to at
     * least 1 here, so 1 error gives 2 stones, which are stashed if a chain follows and otherwise
     * added to the popped stash and animated.
     */
    override fun showMagicStoneLottieOnly(selectErrorNumber: Int, withBackground: Boolean) {
        super.showMagicStoneLottieOnly(selectErrorNumber, withBackground)
        XLog.d(manager.TAG, "showMagicStoneLottieOnly -> from=" + Throwable().stackTraceToString())
        XLog.d(manager.TAG, "showMagicStoneLottieOnly -> selectErrorNumber=$selectErrorNumber")
        val currentQuestionStone = 3 - selectErrorNumber
        if (showNextQuestionImmediately(manager.mILiveCourse.getDataWrapper().currentQuestion) != null) {
            manager.mILiveCourse.getDataWrapper().stashStone(currentQuestionStone);
        } else {
            val stashStone = manager.mILiveCourse.getDataWrapper().popAllStone()
            val sumStone = stashStone + currentQuestionStone
            manager.mViewHolder.encourageRootAnimeView?.showAnimeV3(sumStone, withBackground, null);
        }
        // When the log board config is on, this posts a RecognizeResultEvent to the default
        // EventBus to note that the lottie was shown early.
        if(MMKVManager.getMMKVLiveCourseConfig().showLogBoard() ){
            val vtc = RecognizeResultEvent().apply {
                externContent = "提前展示Lottie"
            }
            EventBus.getDefault().post(vtc)
        }
    }

    override fun onQuestionPlayerError(error: LivePlayerErrorInfo) {
        super.onQuestionPlayerError(error)
        manager.showRefreshDialog()
    }

    /**
     * Launches on IO only to switch straight to Main, so the record manager call runs on the main
     * thread; failures are only logged.
     */
    override fun generateVideoTalkContext(promptId: Int, qid: Int, sessionId: Int){
        manager.mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            XLog.d(manager.TAG, "error -> message = ${exception.message}")
        }) {
            withContext(Dispatchers.Main) {
                manager.mLiveCourseRecordManager.generateVideoTalkContext(promptId, qid, sessionId);
            }
        }
    }

    override fun getVideoTalkContext(qid: Int, sessionId: Int): String? {
        return manager.mLiveCourseRecordManager.getVideoTalkContext(qid, sessionId);
    }

    override fun clearVideoTalkContext(qid: Int, sessionId: Int){
        return manager.mLiveCourseRecordManager.clearVideoTalkContext(qid, sessionId);
    }

}
