/*
 * Drives a learner through one phase of a course and tells the UI what to show at each step.
 * initCourseData loads a phase's session list and resets the cursor pair
 * currentSessionPosition/currentQuestionPosition. next() then walks sessions and questions from
 * that cursor, hands some session types to handleSpecialSession, and publishes every step as a
 * QuestionState on currentQuestionState; at the end of a phase it goes through checkNeedToGoResult
 * and checkNeedToGoStudyReport to goToResult, goToStudyReport or allOver. Public state that this
 * class only resets (playState, hasInitPlayer, cocosLoadState) feeds those decisions, and
 * nextWhenSeekEnd moves the cursor after a video seek. It also resolves a video source, picks a
 * playback track, uploads recorded audio to OSS and reports answers, sessions and attendance, so
 * initCourseData must run first and mCourseInfoDto must be assigned before any reporting or
 * study-report step.
 */
package com.ixtavan.syrabex.course.vm

import android.Manifest
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.Definition
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.model.PermissionModel
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.SessionResultResponse
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.SessionFactory
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.oss.OssManager
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections

/**
 * Holds the navigation cursor for one phase at a time; all UI-facing output goes through LiveData,
 * so every method here can be called from the main thread or from a background coroutine.
 */
class PhaseViewModel : ViewModel() {

    companion object {
        const val TAG = "PhaseViewModel"

        /**
         * MMKV key whose stored value is compared against each track's videoHeight as a string in
         * changeHighestDefinition, so a stored "1080" selects a track whose height is exactly
         * 1080.
         */
        const val VOD_DEFINITION_USER_CHANGED = "vodDefinitionUserChanged"

        //cocos主题包
        const val COCOS_BUNDLE = "cocos_theme_"

        /**
         * PASS_THROUGH sessions whose themeId differs from this value take the cocos route in
         * handleSpecialSession while cocosLoadState is 0, and make checkNeedToGoResult return
         * false while they have a video.
         */
        const val THEME_ID_DEFAULT = 100

        const val THROUGH_STATE_NONE = 0
        const val THROUGH_STATE_NO_VIDEO = 1
        const val THROUGH_STATE_VIDEO = 2
        const val THROUGH_STATE_VIDEO_FINISHED = 3
    }

    /**
     * 当前session
     */
    var currentSession = Session()

    /**
     * 当前session位置, 默认从0开始
     */
    @Volatile
    var currentSessionPosition: Int = 0

    /**
     * 当前题目位置
     */
    @Volatile
    var currentQuestionPosition: Int = -1


    /**
     * Single channel through which next(), handleSpecialSession and the result and report methods
     * tell the UI what to show. Values are sent with postValue, so when several are posted before
     * the main thread runs, LiveData delivers only the last one.
     */
    var currentQuestionState = MutableLiveData<QuestionState>()

    /**
     * 回放视频地址
     */
    var videoRes = MutableLiveData<VideoRes>()

    /**
     * 播放状态
     */
    var playState = MutableLiveData<PlayStateInfo>()

    /**
     * cocos状态，0-初始态
     */
    var cocosLoadState = 0


    /**
     * Set to true when next() finds nothing more to show in the current pass; initCourseData and
     * nextWhenSeekEnd post false before stepping again.
     */
    var allOver = MutableLiveData<Boolean>()

    //课程相关
    var courseBaseInfo: CourseBaseInfo? = null

    //phaseInfo: 章节，包含全部的session的
    var phaseInfo = PhaseInfo()

    //全部的session list
    private var sessionList = listOf<Session>()

    //课程标题
    private var courseTitle = ""


    /**
     * The question last handed out by next() or handleSpecialSession; nextWhenSeekEnd reads its
     * post time to tell a forward seek from a backward one, and it may be a synthetic Question
     * with no real position.
     */
    private var currentQuestion = Question()

    /**
     * Only ever set to false here, when a session with a not-yet-reported video is entered; next()
     * treats false as one of the two signals that the phase's video part is over when it looks for
     * a study report in the next phase.
     */
    var hasInitPlayer = false

    /**
     * Copied from the current session body by next() and handleSpecialSession; playByVideoUrl
     * falls back to it.
     */
    private var videoUrl = ""
    /**
     * Copied from the current session body alongside videoUrl; getAuthFromNet asks the server for
     * a play auth for this id.
     */
    private var aliVideoId = ""
    var courseId: Int = 0
    /**
     * Filled only while empty, from the first FOLLOW_READ session next() reaches; initCourseData
     * does not clear it, and getNextQuestion prunes it in place.
     */
    private var readQuestionList = mutableListOf<Question>()
    /**
     * Must be assigned before next() skips an unknown session, before goToResult or
     * goToStudyReport runs, and before reportEnterOrExitAttend; reading it earlier throws
     * UninitializedPropertyAccessException, which the launched coroutines route to their handlers
     * or catch blocks.
     */
    lateinit var mCourseInfoDto: CourseInfoDto

    /**
     * Kept so that realToResult and checkNeedToGoStudyReport can look at the phase after
     * phasePosition.
     */
    private var phaseList: List<PhaseInfo>? = null
    /**
     * 当前的session的phase的位置，默认0开始
     */
    var phasePosition: Int = 0

    private var sessionId: Int = 0
    /**
     * 视频拖动位置
     */
    private var videoSeekPosition: Int = 0
    /**
     * 视频拖动
     */
    private var isVideoSeed = false


    /**
     * Resets the cursor to (session 0, question -1), clears the current session and question,
     * selects phaseList[phasePosition], marks each session that is directly followed by a surprise
     * session, and calls next() to post the first step. When phasePosition is out of range it
     * posts an error state carrying the message instead of navigating.
     */
    fun initCourseData(courseTitle: String, courseId: Int, phaseList: List<PhaseInfo>, phasePosition: Int) {
        XLog.d(TAG, "initCourseData $courseTitle $phasePosition")

        this.courseTitle = courseTitle
        //重置结束标记
        allOver.postValue(false)
        // The -1 question position means "session not entered yet"; next() increments it to 0 when
        // it enters a session.
        currentSessionPosition = 0
        currentQuestionPosition = -1
        cocosLoadState = 0
        currentSession = Session()
        // On the main thread playState is set synchronously so that the next() call below already
        // sees the cleared state when it checks playState.sessionId and playState 6; off the main
        // thread postValue is used, and the old value can still be visible to that next() call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playState.value = PlayStateInfo()
        } else {
            playState.postValue(PlayStateInfo())
        }
        XLog.d(TAG, "CHANGE SESSION 000 OLD " + currentSession.sessionType + " ")
        currentQuestion = Question()
        this.phasePosition = phasePosition
        this.phaseList = phaseList
        this.courseId = courseId
        // Guards the index; with 3 phases, phasePosition 3 takes the error branch below.
        if (phaseList.size > phasePosition) {
            phaseInfo = phaseList[phasePosition]
            sessionList = phaseInfo.sessionList

            //标记是否有彩蛋
            sessionList.forEachIndexed { index, session ->
                if (index + 1 >= sessionList.size) {
                    //nothing to do
                } else {
                    val nextSession = sessionList[index + 1]
                    // For sessions [A, SURPRISE, B], A gets hasSurprise = true and the surprise
                    // session's questions are removed, so when next() reaches it only
                    // handleSpecialSession and the empty-list path act on it. The last session has
                    // no successor and is skipped by the size check.
                    if (nextSession.sessionType == Constants.SESSION_TYPE_SURPRISE) { //彩蛋
                        session.hasSurprise = true
                        // Clears the list owned by the phase's session objects, so the change
                        // persists if the same PhaseInfo is loaded again.
                        sessionList[index + 1].questionList.clear()
                    }
                }
            }
            // Posts the first step for the phase; the report events below therefore read
            // currentSession as next() left it.
            next()

            // The segment name is taken from the session next() just selected, so it reflects the
            // first session actually shown, not necessarily sessionList[0].
            val event = HashMap<String, String>()
            event["course"] = courseBaseInfo?.courseNameForReport ?: ""
            event["segment"] = currentSession.sessionTypeName
            ReportConstants.report("gx_course_enter_segment", event)

            VolcReportConstants.onEvent("yd_course_enter_segment")
                .addParam("course", courseBaseInfo?.courseNameForReport ?: "")
                .addParam("segment", phaseInfo.name)
                .report()

        } else {
            XLog.d(TAG, "资源包环节有问题 size ${phaseList.size} phasePosition $phasePosition")
            // Question(-1) and sessionId -1 mark an invalid step; the message is the only
            // non-default text among the posted states in this class.
            currentQuestionState.postValue(
                QuestionState(
                    Question(-1),
                    Session(sessionId = -1),
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    0,
                    false,
                    false,
                    false,
                    false,
                    false,
                    0,
                    "资源包size越界",
                    false,
                    false
                )
            )
        }


    }

    fun checkHasVideoInSession(): Boolean {
        // Checks only that the current session has a video URL, without looking at playback state.
        return currentSession.sessionBody.sessionVideoUrl.isNotEmpty()
    }

    fun checkHasVideoInSession(session: Session): Boolean {
        // True only when the session has a video URL and the player's last reported sessionId is a
        // different session; next() uses it to reset hasInitPlayer only on entering a session
        // whose video has not been loaded yet.
        return session.sessionBody.sessionVideoUrl.isNotEmpty() && playState.value?.sessionId != session.sessionId
    }

    fun checkVideoNeedStart(): Boolean {
        XLog.d(
            TAG,
            "checkVideoNeedStart currentQuestionPosition: $currentQuestionPosition  currentSessionPosition:$currentSessionPosition" +
                    " currentSession.questionList ${currentSession.questionList}"
        )
        // False only at the very start of a phase: (session 0, question 0) or (session 0, question
        // -1) give false, while (0, 1) or (1, -1) give true.
        return currentQuestionPosition > 0 || currentSessionPosition != 0
    }


    /**
     * Runs on the IO dispatcher: requests a play auth for aliVideoId and posts a VidAuth source
     * when the auth string is non-empty; an empty or missing auth, or any exception thrown in the
     * block, falls back to playByVideoUrl.
     */
    fun getAuthFromNet() {
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "getAuthFromNet error: ${throwable.message}")
            playByVideoUrl()
        }) {
            // catchBusinessException wraps the response; anything it throws ends up in the handler
            // above and so triggers the URL fallback.
            val authBean = ExceptionUtil.catchBusinessException(
                CourseDataRepo.instance.getVodAuth(aliVideoId)
            )
            XLog.d(TAG, "auth:${authBean.data?.auth}")
            if (authBean.data?.auth != null && authBean.data?.auth.isNullOrEmpty().not()) {
                val auth = authBean.data?.auth
                auth?.let {
                    videoRes.postValue(VideoRes(getVidAuth(aliVideoId, it), null))
                }
            } else {
                playByVideoUrl()
            }
        }
    }

    /**
     * Posts a UrlSource built from videoUrl; when videoUrl is empty nothing is posted, so the
     * player receives no new source.
     */
    fun playByVideoUrl() {
        XLog.d(TAG, "playByVideoUrl $videoUrl")
        val urlSource = UrlSource()
        if (!TextUtils.isEmpty(videoUrl)) {
            urlSource.setUri(videoUrl)
            videoRes.postValue(VideoRes(null, urlSource))
        } else {
            XLog.d(TAG, "videoUrl is empty")
        }

    }

    /**
     * 获取下一个session，并置当前页面状态
     */
    @Synchronized
    fun next() {
        // Advances the cursor by one visible step and posts it. It starts at
        // currentSessionPosition and skips sessions with unknown types, lets handleSpecialSession
        // claim special types, posts a video-only state for empty sessions with a video, and skips
        // empty sessions without one. Otherwise it increments the question position and posts that
        // question. When a session's questions run out it either advances to the next session,
        // stops with allOver, or goes to the result or study report. Trace with one session of 2
        // questions from (0,-1): first call posts Q0, second posts Q1, third reaches the
        // end-of-session branch.
        if (sessionList.isEmpty()) {
            // 防止越界
            currentQuestionState.postValue(
                QuestionState(Question(-1), Session(sessionId = -1), false, false, false, false, false, false, false, false, 0, false, false, false, false, false, 0, "", false, false)
            )
            return
        }

        // session 遍历下一个
        for ((sessionIndex, session) in sessionList.withIndex()) {
            // Sessions before the cursor were already handled; the loop only starts acting at
            // currentSessionPosition.
            if (sessionIndex < currentSessionPosition) {
                //小于当前索引，不处理
                XLog.d(TAG, "not current session : $sessionIndex")
                continue
            } else if (checkNeedToGoStudyReport(false)) {
                XLog.d(TAG, "CHANGE SESSION 222 OLD ${currentSession.sessionType}  NEW : ${session.sessionType}")
                goToStudyReport()
                return
            }
            // Types whose sessionMap entry is not 1 are skipped: the session is reported to the
            // server in the background so it counts as done, and the loop moves on to the next
            // index in the same call.
            if (SessionFactory.instance.sessionMap[session.sessionType] != 1) {
                XLog.d(TAG, "未知session,跳过该session ${session.sessionType}")
                viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "skip session error: ${throwable.message}")
                }) {
                    ExceptionUtil.catchBusinessException(
                        CourseDataRepo.instance
                            .sessionReport(session.sessionId, session.sessionType, mCourseInfoDto.courseTableId)
                    )
                }
                //跳过当前的session
                currentSessionPosition++
            } else {
                //有问题或者变化就切换
                currentSession = session
                //特殊session单独处理
                if (handleSpecialSession(session)) return

                // Entering a session moves the position from -1 to 0; repeated calls within a
                // session move to the next index.
                currentQuestionPosition++

                val questionList = session.questionList
                if (questionList.isEmpty()) {
                    if (session.sessionBody.sessionVideoVodId.isNotEmpty() || session.sessionBody.sessionVideoUrl.run {
                            this.isNotEmpty() && this.lowercase().startsWith("https://")
                        }) {

                        // Question(0) in the posted state below is a placeholder id, since the
                        // session has no real question.
                        XLog.d(TAG, "questionList is empty but session have a video-> s:${currentSessionPosition}  q: $currentQuestionPosition")
                        // 空数据 但 有视频 处理
                        videoUrl = session.sessionBody.sessionVideoUrl
                        aliVideoId = session.sessionBody.sessionVideoVodId
                        currentQuestion = Question()
                        XLog.d(TAG, "CHANGE SESSION 333 OLD ${currentSession.sessionType}  NEW : ${session.sessionType}")
                        currentSession = session
                        // The question position goes back to -1 and the session position is not
                        // advanced, so the cursor stays on this session.
                        currentQuestionPosition = -1
                        //这里弄个临时id
                        currentQuestionState.postValue(
                            QuestionState(
                                Question(0),
                                session,
                                false,
                                true,
                                false,
                                false,
                                false,
                                false,
                                false,
                                false,
                                0,
                                false,
                                false,
                                false,
                                false,
                                isVideoSeed,
                                videoSeekPosition,
                                "",
                                false,
                                false
                            )
                        )
                        // Seek flags are one-shot: they travel with this state only and are
                        // cleared for the following steps.
                        isVideoSeed = false
                        videoSeekPosition = 0

                        // hasInitPlayer is cleared only when the player has not yet reported this
                        // session's video.
                        if (checkHasVideoInSession(session)) {
                            hasInitPlayer = false
                        }
                        break
                    } else {
                        //空数据 但 没有视频
                        currentSessionPosition++
                        currentQuestionPosition = -1
                        XLog.d(TAG, "questionList is empty -> s:${currentSessionPosition}  q: $currentQuestionPosition")
                        // Skipping the last empty session marks the phase as finished; the loop
                        // then ends because no index is left.
                        if (currentSessionPosition >= sessionList.size) {
                            allOver.postValue(true)
                            XLog.d(TAG, "questionList is empty and session is over-> s:${currentSessionPosition}  q: $currentQuestionPosition")
                        }
                        continue
                    }
                } else {
                    //有问题方式处理
                    XLog.d(TAG, "question list size -> s:${questionList.size}  q: $currentQuestionPosition")
                    // When the position has passed the last question, control falls through to the
                    // end-of-session handling below instead of posting.
                    if (currentQuestionPosition < questionList.size) { //questionList 中有问题

                        // True only for the first question of a session, which the state carries
                        // as its third flag.
                        val thisSession = currentQuestionPosition == 0
                        if (!thisSession) {
                            XLog.d(TAG, "not change session -> s:$currentSessionPosition  q: $currentQuestionPosition")
                        }

                        XLog.d(TAG, "CHANGE SESSION  OLD ${currentSession.sessionType}  NEW : ${session.sessionType}")
                        //切换当前session
                        currentSession = session
                        // Read before the picture-book adjustment below, so the posted question is
                        // the one at the original index even if the position then moves.
                        currentQuestion = session.questionList[currentQuestionPosition]
                        // 判定是否是最后一题
                        val realEnd = !(checkHasVideoInSession() && currentSession.sessionType != Constants.SESSION_TYPE_PASS_THROUGH || currentQuestionPosition != currentSession.questionList.size - 1)

                        videoUrl = session.sessionBody.sessionVideoUrl
                        aliVideoId = session.sessionBody.sessionVideoVodId
                        XLog.d(TAG, "next ok -> s:$currentSessionPosition  q: $currentQuestionPosition ${currentSession.sessionType} ${currentQuestion.qTypeId}")

                        // Only the first FOLLOW_READ session's questions are kept, because the
                        // list is filled only while empty.
                        if (currentSession.sessionType == Constants.SESSION_TYPE_FOLLOW_READ) {
                            if (readQuestionList.isEmpty()) {
                                readQuestionList.addAll(currentSession.questionList)
                            }
                        }
                        val isLanteLorPicture = currentSession.sessionType == Constants.SESSION_TYPE_STATIC_PICBOOK || currentSession.sessionType == Constants.SESSION_TYPE_PICTURE_BOOK_READ

                        // For STATIC_PICBOOK and PICTURE_BOOK_READ the position jumps by the
                        // number of questions in the whole session with qTypeId 201 or 304, minus
                        // one; from position 0 with three such questions it ends at 2, so the next
                        // call goes past them. Only STATIC_PICBOOK sets the save-file flag.
                        val lanteLorPictureSaveFile = if (isLanteLorPicture) {
                            XLog.d(TAG, "current question is not last question in lantelor picture, so continue to last lantelor picture question")
                            currentSession.questionList.forEach { question ->
                                if (question.qTypeId == 201 || question.qTypeId == 304) {
                                    currentQuestionPosition++
                                }
                            }
                            // 循环中多加了一次，回退一位
                            currentQuestionPosition--
                            currentSession.sessionType == Constants.SESSION_TYPE_STATIC_PICBOOK
                        } else {
                            false
                        }

                        if (checkHasVideoInSession(session)) {
                            hasInitPlayer = false
                        }
                        //激励动画
                        val hasSurprise = (realEnd && session.hasSurprise)
                        currentQuestionState.postValue(
                            QuestionState(
                                currentQuestion,//题目
                                session,//子章节
                                thisSession,//子章节内的第一题
                                false,
                                false,
                                false,
                                false,
                                false,
                                false,
                                false,
                                if (hasSurprise) 1 else 0,
                                false,
                                false,
                                false,
                                false,
                                isVideoSeed, videoSeekPosition, "", lanteLorPictureSaveFile, false
                            )
                        )
                        // Seek flags are cleared after posting, so only the step right after a
                        // seek carries them.
                        isVideoSeed = false
                        videoSeekPosition = 0
                        break
                    }
                }

                // -------当前session处理完成----------------
                // session数目到最后一个
                if (currentSessionPosition >= sessionList.size - 1) {
                    //当前phase所有session里面的问题都完成
                    XLog.d(TAG, "question and session all over -> s:${currentSessionPosition}  q: $currentQuestionPosition")
                    // Result comes first; if the session is not ready for a result, the study
                    // report is tried, and otherwise the phase is marked finished.
                    if (checkNeedToGoResult()) {
                        //需要去显示结果页
                        XLog.d(TAG, "go to result -> s:${currentSessionPosition}  q: $currentQuestionPosition")
                        currentQuestionPosition = -1
                        goToResult()
                        return
                    }

                    // The argument is true when the player was never marked initialised or
                    // playback reached state 6; in that case checkNeedToGoStudyReport switches
                    // sessionList to the next phase's list before searching it.
                    if (checkNeedToGoStudyReport(hasInitPlayer.not() || playState.value?.playState == 6)) {
                        //需要去学习报告
                        XLog.d(TAG, "go to checkNeedToGoStudyReport -> s:${currentSessionPosition}  q: $currentQuestionPosition")
                        currentQuestionPosition = -1
                        goToStudyReport()
                        return
                    }

                    currentQuestionPosition = -1
                    allOver.postValue(true)
                    XLog.d(TAG, "question over -> s:${currentSessionPosition}  q: $currentQuestionPosition")
                    break
                } else {
                    // When this non-last session is not ready for a result (for example, its video
                    // has not reached state 6), next() stops with allOver. The session position is
                    // not advanced, so a later call re-enters this session from its first
                    // question.
                    if (checkNeedToGoResult().not()) {
                        currentQuestionPosition = -1
                        allOver.postValue(true)
                        break
                    }

                    // Only logs the follow-read-to-read transition; the advance below happens
                    // either way.
                    val lastSessionType = sessionList[currentSessionPosition].sessionType
                    if (lastSessionType == Constants.SESSION_TYPE_FOLLOW_READ) {
                        if (sessionList[currentSessionPosition + 1].sessionType == Constants.SESSION_TYPE_READ) {
                            XLog.d(TAG, "跟读_完成跟读（最后一题答完）")
                        }
                    }
                    // 跳入下一个session
                    currentSessionPosition++
                    currentQuestionPosition = -1
                    XLog.d(TAG, "question over -> s:${currentSessionPosition}  q: $currentQuestionPosition")
                }
            }
        }

        //通过循环，判定所有环节都完成了
        if (currentSessionPosition >= sessionList.size) {
            //全部完成，启动结果页
            XLog.d(TAG, "所有session都完成了 ${currentSession.sessionType}  ${currentSession.sessionType}")
            if (checkNeedToGoResult()) {
                goToResult()
            }
        }
    }


    /**
     * Returns true when it has posted a state for the session and next() must stop there; false
     * lets next() treat the session as ordinary questions. Only some branches move the cursor.
     */
    private fun handleSpecialSession(session: Session): Boolean {
        when (session.sessionType) {
            // PASS_THROUGH first shows the cocos theme (non-default theme, cocos not loaded), then
            // its video until the player reports state 6, and only after that falls back to its
            // questions.
            Constants.SESSION_TYPE_PASS_THROUGH -> {
                videoUrl = session.sessionBody.sessionVideoUrl
                aliVideoId = session.sessionBody.sessionVideoVodId
                // cocosLoadState is reset to 0 by initCourseData and not changed here, so this
                // branch is taken on every next() call while it stays 0.
                if (session.sessionBody.themeId != THEME_ID_DEFAULT && cocosLoadState == 0) { // 非默认主题 且 cocos未加载
                    XLog.d(TAG, "COCOS闯关")
                    currentQuestion = Question()
                    currentQuestionState.postValue(
                        QuestionState(
                            Question(0),
                            session,
                            false,
                            false,
                            false,
                            true,
                            false,
                            false,
                            false,
                            false,
                            if (session.hasSurprise) 1 else 0,
                            false,
                            false,
                            false,
                            false,
                            isVideoSeed,
                            videoSeekPosition,
                            "",
                            false,
                            false
                        )
                    )
                    return true
                } else if (session.sessionBody.sessionVideoUrl.isNotEmpty() && playState.value?.playState != 6) {
                    // 有视频 且 播放状态不为完成
                    XLog.d(TAG, "非COCOS闯关")
                    // Same video-step layout as the empty-session video state in next(); the
                    // condition above uses only the URL, not the VOD id.
                    currentQuestionState.postValue(
                        QuestionState(
                            Question(0),
                            session,
                            false,
                            true,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            0,
                            false,
                            false,
                            false,
                            false,
                            isVideoSeed,
                            videoSeekPosition,
                            "",
                            false,
                            false
                        )
                    )
                    isVideoSeed = false
                    videoSeekPosition = 0
                    return true
                }
                // Video already finished (state 6) or absent: the questions are handled by next()
                // as usual.
                return false
            }
            //彩蛋
            Constants.SESSION_TYPE_SURPRISE -> {
                // Acts as a two-call toggle. Arriving from the previous session, the position is
                // -1: the surprise state is posted and the position set to 0. On the next call the
                // position is 0: it is reset to -1 and false is returned, so next() increments to
                // 0, finds the list emptied by initCourseData and moves on unless the session has
                // a video.
                if (currentQuestionPosition != -1) {
                    currentQuestionPosition = -1
                    return false
                } else {
                    currentQuestionPosition = 0
                    currentQuestionState.postValue(
                        QuestionState(
                            Question(-1),
                            Session(sessionId = -1),
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            true,
                            0,
                            false,
                            false,
                            false,
                            false,
                            false,
                            0,
                            "",
                            false,
                            false
                        )
                    )
                    return true
                }
            }
            // A whole picture-book session is one step: the cursor moves past it immediately, so
            // the following next() call starts at the next session.
            Constants.SESSION_TYPE_PICTURE_BOOK -> {
                currentQuestion = Question()
                currentSession = session
                currentSessionPosition++
                currentQuestionPosition = -1
                currentQuestionState.postValue(
                    QuestionState(
                        Question(0),
                        session,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        0,
                        false,
                        false,
                        false,
                        false,
                        false,
                        0,
                        "",
                        false,
                        true
                    )
                )
                return true
            }
            Constants.SESSION_TYPE_PICTURE_FOLLOW -> {
                //绘本：当前题之后的翻页题合并处理
                if (currentQuestionPosition >= session.questionList.size - 1) {
                    // Nothing to merge when the current question is already the last one.
                    return false
                }
                val nextQuestion = session.questionList[currentQuestionPosition + 1]
                // Merging happens only when the next question has qTypeId 525; any other type goes
                // through the ordinary question path.
                if (nextQuestion.qTypeId != 525) {
                    return false
                }

                // Uses index 0 while the session has not been entered (position -1).
                var questionId =
                    session.questionList[if (currentQuestionPosition >= 0) currentQuestionPosition else 0].questionId

                // Counts every 525 question in the whole list, not only those after the current
                // position, and keeps the id of the last one. For [525, 525, 525, X] from -1 the
                // position becomes 2, and the next call posts X at index 3.
                session.questionList.forEach { question ->
                    if (question.qTypeId == 525) {
                        currentQuestionPosition++
                        questionId = question.questionId
                    }
                }
                XLog.d(TAG, "SESSION_TYPE_PICTURE_FOLLOW question position $currentQuestionPosition")

                // The posted question is synthetic; the negative qTypeId marks the merged page
                // step, and only its id comes from the list.
                currentQuestion = Question().apply {
                    this.questionId = questionId
                    this.qTypeId = -525
                }
                currentQuestionState.postValue(
                    QuestionState(
                        currentQuestion,
                        session,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        if (session.hasSurprise) 1 else 0,
                        false,
                        false,
                        false,
                        false,
                        isVideoSeed,
                        videoSeekPosition,
                        "",
                        false,
                        false
                    )
                )
                return true
            }

            Constants.SESSION_TYPE_PICTURE_PRELEARN -> {
                // Same merge as PICTURE_FOLLOW, but the synthetic question is tagged -526 and gets
                // its id after the counting loop.
                if (currentQuestionPosition >= session.questionList.size - 1) {
                    return false
                }
                val nextQuestion = session.questionList[currentQuestionPosition + 1]

                if (nextQuestion.qTypeId != 525) {
                    return false
                }

                currentQuestion = Question().apply {
                    this.qTypeId = -526
                }

                var questionId =
                    session.questionList[if (currentQuestionPosition >= 0) currentQuestionPosition else 0].questionId
                session.questionList.forEach { question ->
                    if (question.qTypeId == 525) {
                        currentQuestionPosition++
                        questionId = question.questionId
                    }
                }

                currentQuestion.questionId = questionId
                currentQuestionState.postValue(
                    QuestionState(
                        currentQuestion,
                        session,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        if (session.hasSurprise) 1 else 0,
                        false,
                        false,
                        false,
                        false,
                        isVideoSeed,
                        videoSeekPosition,
                        "",
                        false,
                        false
                    )
                )
                return true
            }

            // Posts a fixed state and returns true without moving either position, so each next()
            // call on this session posts the same state again.
            Constants.SESSION_TYPE_READ_WORKS_SECTION -> {
                XLog.d(TAG, "handleSpecialSession -> current sessionType = SESSION_TYPE_READ_WORKS_SECTION")
                currentQuestion = Question()
                currentQuestionState.postValue(
                    QuestionState(
                        currentQuestion,
                        session,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        if (session.hasSurprise) 1 else 0,
                        false,
                        false,
                        false,
                        true,
                        false,
                        0,
                        "",
                        false,
                        false
                    )
                )
                return true
            }
        }
        return false
    }


    /**
     * Moves the cursor after the user seeks the video to position, using each question's post time
     * from QRegulationManager; a first element of -1 means the question has no time. A forward
     * seek selects the first timed question whose time is at or after position; a backward seek
     * finds the window between two consecutive timed questions that contains position. Both set
     * the position one lower and call next(), which then posts the chosen question with the seek
     * flags set.
     */
    fun nextWhenSeekEnd(position: Int) {
        XLog.d(TAG, "onSeekEnd:$position")
        val postTime =
            QRegulationManager.getPostTimeByQuestion(currentQuestion)
        // A current question without a post time (including synthetic ones) makes the seek a
        // no-op.
        if (postTime[0] == -1L) {
            return
        }
        //向后拖动
        if (position >= postTime[0]) {
            XLog.d(
                TAG,
                "向后 ==》 $position  currentPosition: ${postTime[0]}   current : $currentQuestionPosition"
            )
            // Times [10, 20, 30] with a seek to 25: index 2 is the first time ≥ 25, the position
            // becomes 1, and next() posts the question at 30. With no time ≥ position, the
            // position is left unchanged and next() simply moves one question on.
            for ((index, q) in currentSession.questionList.withIndex()) {
                val time = QRegulationManager.getPostTimeByQuestion(q)[0]
                XLog.d(TAG, "value time : $time")

                // 查找正好大于等于跳转到时间的题
                if (time == -1L) {
                    continue
                }
                if (position <= time) {
                    currentQuestionPosition = index - 1
                    break
                }
            }

            allOver.postValue(false)
            isVideoSeed = true
            videoSeekPosition = position
            next()
        } else {
            //向前拖动
            //记录上一题的时间
            var lastQuestionPostTime = 0L
            var previousPostTime = 0L
            // Times [10, 20, 30], current position 2, seek to 15: index 0 checks [0, 10] and
            // misses; index 1 checks [10, 20] and hits, so the position becomes 0 and next() posts
            // the question at 20.
            for ((index, q) in currentSession.questionList.withIndex()) {
                val curTime =
                    QRegulationManager.getPostTimeByQuestion(q)
                if (curTime[0] == -1L) {
                    continue
                }
                // The window's lower bound starts from 0, so a seek before the first timed
                // question matches that question.
                if (lastQuestionPostTime == 0L) {
                    lastQuestionPostTime = previousPostTime
                }
                if (lastQuestionPostTime <= position && position <= curTime[0]
                ) {
                    XLog.d(
                        TAG,
                        "向前 ==》 nextQ: ${curTime[0]}  lastQ: $lastQuestionPostTime  position: $position  currentPostTime:${postTime[0]}   currentPosition:$currentQuestionPosition  index:$index"
                    )
                    // Seeking inside the current question's window changes nothing.
                    if (currentQuestionPosition == index) {

                        break
                    }
                    // Only a position that is unset or past the target moves back, so the loop
                    // cannot trigger a second next() for a later window once the position has
                    // moved.
                    if (currentQuestionPosition == -1 || currentQuestionPosition > index) {
                        currentQuestionPosition = index - 1
                        XLog.d(
                            TAG,
                            "onScrubStop : index = $index  current: $currentQuestionPosition"
                        )

                        allOver.postValue(false)
                        isVideoSeed = true
                        videoSeekPosition = position
                        next()
                    }

                } else if (position > curTime[0]) {
                    XLog.d(TAG, "向前 ==》 position$position > nextQ${curTime[0]} ")
                }
                // Shifts the window so the next iteration compares against this question's time as
                // its lower bound.
                previousPostTime = lastQuestionPostTime
                lastQuestionPostTime = curTime[0]
            }
        }
    }

    private fun checkVideoFinished(): Boolean {
        return (playState.value?.playState == 6)
    }

    /**
     *判定流程走向
     */
    fun checkNeedToGoResult(): Boolean {
        // Decides whether the current session is finished enough to show a result. In order:
        // isJump 1 gives true; RECORD and STUDYREPORT give false; no video gives true;
        // PASS_THROUGH with a non-default theme, or with questions still ahead, gives false;
        // otherwise the answer is whether the player reported state 6.
        XLog.d(
            TAG,
            "checkNeedToGoResult : sessionType: ${currentSession.sessionType}  poemPlayer hasInitPlayer : $hasInitPlayer " +
                    " playState : ${playState.value?.playState}  isJump :${currentSession.sessionBody.isJump}"
        )
        //直接跳转
        if (currentSession.sessionBody.isJump == 1) {
            XLog.d(TAG, "JUMP ${currentSession.sessionBody.isJump}")
            return true
        }
        if (currentSession.sessionType == Constants.SESSION_TYPE_RECORD || currentSession.sessionType == Constants.SESSION_TYPE_STUDYREPORT) {
            XLog.d(TAG, "sessionType : ${currentSession.sessionType}")
            return false
        }

        if (checkHasVideoInSession().not()) {
            XLog.d(TAG, "当前session中没有视频")
            return true
        }
        XLog.d(
            TAG,
            "THEME ID ${currentSession.sessionBody.themeId} checkHasVideoInSession ${checkHasVideoInSession()}"
        )
        if (currentSession.sessionType == Constants.SESSION_TYPE_PASS_THROUGH) {
            if (currentSession.sessionBody.themeId != THEME_ID_DEFAULT && checkHasVideoInSession()) {
                //非默认主题且有视频
                return false
            }
            XLog.d(
                TAG,
                "currentQuestionPosition $currentQuestionPosition currentSession.questionList ${currentSession.questionList}"
            )
            // With 3 questions, positions 0–2 still have questions ahead and return false;
            // position 3 or higher goes on to the playback check.
            if (currentSession.questionList.isNotEmpty() && currentQuestionPosition < currentSession.questionList.size) {
                return false
            }
        }

        XLog.d(TAG, "视频状态 ${playState.value?.playState}")
        // A null playState value counts as not finished.
        return playState.value?.playState == 6
    }

    /**
     * Searches sessionList for a study-report session and makes it current when found. With isOver
     * true it first replaces sessionList with the next phase's list; that replacement stays even
     * when no study report is found. It returns false with no following phase or no phaseList.
     */
    private fun checkNeedToGoStudyReport(isOver: Boolean): Boolean {
        XLog.d(TAG, "isOver : $isOver")
        if (isOver) {
            // phaseList is null only before initCourseData has run.
            val list = phaseList ?: return false
            if (list.size <= (phasePosition + 1)) {
                return false
            }
            XLog.d(TAG, "checkNeedToGoStudyReport change sessionList to next")
            sessionList = list[phasePosition + 1].sessionList
        }
        sessionList.forEach {
            if (it.sessionType == Constants.SESSION_TYPE_STUDYREPORT) {
                XLog.d(TAG, "checkNeedToGoStudyReport change currentSession to studyReport")
                //切换当前session
                XLog.d(
                    TAG,
                    "CHANGE SESSION === OLD " + currentSession.sessionType + "  NEW : " + it.sessionType
                )
                currentSession = it
                return true
            }
        }
        return false
    }

    /**
     * Reports the current session on the main dispatcher, then shows the result; if the report
     * throws, the handler shows the result anyway, and the success event is sent only when the
     * report returned normally.
     */
    fun goToResult() {
        XLog.d(TAG, "goToResult")

        viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "goToResult error: ${throwable.message}")
            realToResult()
        }) {
            ExceptionUtil.catchBusinessException(
                reportSession(mCourseInfoDto.courseTableId)
            )
            realToResult()

            VolcReportConstants.onEvent("yd_session_result_success")
                .addParam("course", courseTitle)
                .addParam("segment", phaseInfo.name)
                .report()
        }
    }

    /**
     * Posts the result screen for the current session: FOLLOW_READ goes to the record result,
     * READ_PASS to the detective result, and every other type to the generic result. Only the
     * generic branch advances phasePosition.
     */
    internal fun realToResult() {
        hasInitPlayer = false
        if (currentSession.sessionType == Constants.SESSION_TYPE_FOLLOW_READ) {
            gotoRecordResult()
        } else if (currentSession.sessionType == Constants.SESSION_TYPE_READ_PASS) {
            realToDetectiveResult()
        } else {
            XLog.d(TAG, "goToResult: ${currentSession.sessionType}")

            val questionState = QuestionState(
                Question(-1), currentSession,
                false, false,
                false, false,
                false, false,
                true, false,
                0, false,
                false, false,
                false, false,
                0, "",
                false, false
            )
            // onlyFinish is set when the current phase is optional or has id "89", when the
            // following phase has id "97", or when there is no following phase.
            if (phaseInfo.isOptional || phaseInfo.id == "89") {
                questionState.onlyFinish = true
            }

            // With 3 phases and phasePosition 2, the increment gives 3, which is not below 3, so
            // onlyFinish is set.
            phasePosition++
            if (phasePosition < (phaseList?.size ?: 0)) {
                phaseList?.getOrNull(phasePosition)?.also {
                    if (it.id == "97") {
                        questionState.onlyFinish = true
                    }
                }
            } else {
                questionState.onlyFinish = true
            }
            currentQuestionState.postValue(questionState)
        }
    }

    private fun realToDetectiveResult() {
        XLog.d(TAG, "realToDetectiveResult: ${currentSession.sessionType}")
        // The sixth flag carries whether the phase is optional, and the twelfth flag selects this
        // result variant.
        currentQuestionState.postValue(
            QuestionState(
                Question(-1),
                currentSession,
                false,
                false,
                false,
                false,
                false,
                phaseInfo.isOptional,
                false,
                false,
                0,
                true,
                false,
                false,
                false,
                false,
                0,
                "",
                false,
                false
            )
        )
    }

    /**
     * First removes, permanently, every entry of readQuestionList whose qTypeId is not 109 or 114,
     * then returns the entry that follows the question with the given id. For [a(109), b(200),
     * c(114)] and id a the list becomes [a, c] and c is returned; an unknown id or the last entry
     * yields a blank Question().
     */
    fun getNextQuestion(id: Int): Question {
        val it = readQuestionList.iterator()
        while (it.hasNext()) {
            val question = it.next()
            val position = (question.qTypeId == 109 || question.qTypeId == 114)
            if (position.not()) {
                it.remove()
            }
        }
        var next = false
        readQuestionList.forEach { question ->
            if (next) {
                // forEach is inline, so this return leaves getNextQuestion itself, not just the
                // lambda.
                return question
            }
            if (question.questionId == id) {
                next = true
            }
        }
        return Question()
    }

    /**
     * 去录音结果
     */
    fun gotoRecordResult() {
        // Posts the record result with the optional-phase flag in sixth place and the fourteenth
        // flag set; the sessionId logged here is the private field, which nothing shown assigns.
        XLog.d(
            TAG, "GO TO RecordResult : " +
                    "phasePosition : $phasePosition  " +
                    "sessionId : $sessionId   " +
                    "currentSession.sessionType : ${currentSession.sessionType}   " +
                    "currentSession.questionList.size : ${currentSession.questionList.size}"
        )

        val showResultButton = phaseInfo.isOptional

        currentQuestionState.postValue(
            QuestionState(
                Question(-1),
                currentSession,
                false,
                false,
                false,
                false,
                false,
                showResultButton,
                false,
                false,
                0,
                false,
                false,
                true,
                false,
                false,
                0,
                "",
                false,
                false
            )
        )
    }


    /**
     * Chooses the VOD track to play. Tracks are sorted by height and the middle one is taken; any
     * track whose shorter side is 720 overrides it (the last such wins), and a height saved by the
     * user in MMKV overrides both (the first exact match wins). Heights [360, 480, 1080] give 480,
     * while [360, 720, 1080] with "1080" stored give 1080. It returns currentTrack when no switch
     * is needed, and null after falling back to URL playback.
     */
    fun changeHighestDefinition(trackInfos: List<TrackInfo>?, currentTrack: TrackInfo?): TrackInfo? {
        var findTrack = TrackInfo()
        XLog.d(TAG, "trackInfos:${trackInfos?.size}")
        val vodTrackInfoList = ArrayList<TrackInfo>()
        // No tracks at all means the auth source gave nothing to choose from, so playback switches
        // to the plain URL.
        if (trackInfos.isNullOrEmpty()) {
            XLog.d(TAG, "trackinfo is null, so play by url")
            playByVideoUrl()
            return null
        } else {
            // Only VOD-type tracks take part; if none exist, findTrack keeps its default and the
            // height-0 check below returns currentTrack.
            trackInfos.forEach { trackinfo ->
                if (trackinfo.mType == TrackInfo.Type.TYPE_VOD) {
                    XLog.d(TAG, "trackInfo:${trackinfo.videoHeight}")
                    vodTrackInfoList.add(trackinfo)
                }
            }
            XLog.d(TAG, "vodTrackInfoList:${vodTrackInfoList.size}")
            if (vodTrackInfoList.isNotEmpty()) {
                //1.先排序
                Collections.sort(
                    vodTrackInfoList,
                    Comparator<TrackInfo> { first, second -> first.videoHeight.compareTo(second.videoHeight) }
                )
                //2.使用中间的清晰度
                findTrack = vodTrackInfoList[vodTrackInfoList.size / 2]
                //3.默认清晰度为720p
                vodTrackInfoList.forEach { trackInfo ->
                    val videoSize = if (trackInfo.videoHeight > trackInfo.videoWidth) {
                        trackInfo.videoWidth
                    } else {
                        trackInfo.videoHeight
                    }
                    // Comparing the shorter side lets both 1280x720 and 720x1280 count as 720.
                    if (videoSize == 720) {
                        findTrack = trackInfo
                    }
                }
                //4.用户如果选择了，使用用户选择的清晰度
                val defaultDefinition =
                    MMKVManager.getConfigMMKV().decodeString(VOD_DEFINITION_USER_CHANGED)
                        ?: ""
                XLog.d(TAG, "$VOD_DEFINITION_USER_CHANGED:$defaultDefinition")
                if (defaultDefinition.isNotEmpty()) {
                    for (trackMax in vodTrackInfoList) {
                        if (defaultDefinition == "${trackMax.videoHeight}") {
                            findTrack = trackMax
                            break
                        }
                    }
                }
            }

            //5.设置
            XLog.d(
                TAG,
                "selectTrackInfo:${findTrack.videoHeight} ${findTrack.index}"
            )
            XLog.d(TAG, "currentTrack:${currentTrack?.videoHeight}")
            // Equal heights mean the player is already on the wanted definition, so the caller
            // gets its own track back and no switch follows.
            if (currentTrack != null && currentTrack.videoHeight == findTrack.videoHeight) {
                XLog.d(
                    TAG,
                    "当前清晰度和期望的一样"
                )
                return currentTrack
            }
            if (findTrack.videoHeight == 0) {
                XLog.d(
                    TAG,
                    "没有找到要切换的清晰度"
                )
                return currentTrack
            }
            return findTrack
        }
    }

    /**
     * Fetches the learn report on IO. A failure, or a null report, posts a state with the eighth
     * and thirteenth flags set. learnReportType 1 posts that same state; any other type opens
     * StudyReportActivity with the course info and record id and posts the state with only the
     * thirteenth flag.
     */
    private fun goToStudyReport() {
        viewModelScope.launch(Dispatchers.IO) {
            // mCourseInfoDto is read inside the try, so an unassigned value is caught here as well
            // and leads to the failure state.
            val report = try {
                CourseDataRepo.instance.learnReport(courseId, mCourseInfoDto.courseTableId)
            } catch (e: Throwable) {
                XLog.d(TAG, "goToStudyReport error: ${e.message}")
                null
            }
            //去学习报告
            if (report == null) {
                currentQuestionState.postValue(
                    QuestionState(Question(-1), Session(sessionId = -1), false, false, false, false, false, true, false, false, 0, false, true, false, false, false, 0, "", false, false)
                )
                return@launch
            }
            if (report.learnReportType != 1) {
                //跳到课程报告
                ARouter.getInstance().build("/course/StudyReportActivity")
                    .withParcelable("course_info", mCourseInfoDto)
                    .withString("study_report_id", report.courseRecordId.toString())
                    .navigation()
                currentQuestionState.postValue(
                    QuestionState(Question(-1), Session(sessionId = -1), false, false, false, false, false, false, false, false, 0, false, true, false, false, false, 0, "", false, false)
                )
            } else {
                currentQuestionState.postValue(
                    QuestionState(Question(-1), Session(sessionId = -1), false, false, false, false, false, true, false, false, 0, false, true, false, false, false, 0, "", false, false)
                )
            }
        }
    }

    /**
     * Builds the auth source with a fixed region; the definition list is set to AUTO only when the
     * global auto-switch option is on, and is otherwise left as VidAuth's default.
     */
    fun getVidAuth(vid: String, playAuth: String): VidAuth {
        val vidAuth = VidAuth()
        vidAuth.vid = vid
        vidAuth.region = "cn-beijing"
        vidAuth.playAuth = playAuth
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
            val definitionList: MutableList<Definition> = ArrayList()
            definitionList.add(Definition.DEFINITION_AUTO)
            vidAuth.definition = definitionList
        }
        return vidAuth
    }

    /**
     * 上报答案
     */
    suspend fun reportQuestion(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        voiceResult: String,
        voiceUrl: String?,
        requestId: String,
        score: Int,
        learnDuration: Long,
        phaseTypeId: String,
        cTableId: Int,
        voiceInfo: MutableList<VoiceInfoForReport> = arrayListOf(),
        questionStatModel: QuestionStatModel? = null
    ) {
        // Four paths. A local voiceUrl is uploaded to OSS under a new key and then reported with
        // that key. An http(s) voiceUrl is reported as is. Without voiceUrl, each voiceInfo item
        // is uploaded and the report follows. With neither, the report runs directly. Only the
        // last path suspends the caller until the report is done; the others launch coroutines and
        // return at once.
        if (!voiceUrl.isNullOrEmpty() || voiceInfo.isNotEmpty()) { // 上传音频
            val courseModel =
                CourseManagerV3.getCourseFromCache(courseTitle)?.courseModel
            // Local value shadowing the courseId field, used only in the OSS key; it is 0 when the
            // course is not in the cache, while the reports themselves use the field.
            val courseId = courseModel?.courseId ?: 0
            XLog.d(TAG, "uploadToOss courseId: $courseId")
            // The key has the form ops_audio/<userId>/<courseId>_<millis>/audio.wav, so two
            // uploads in the same millisecond for the same user and course get the same key.
            if (!voiceUrl.isNullOrEmpty()) {
                //音频不为空，生成新的需要上传的ossKey
                val reallyOssKey =
                    "ops_audio/${UserConstants.userInfo.userId}/${courseId}_${System.currentTimeMillis()}/audio.wav"
                //本地音频走上传oss逻辑
                if (!voiceUrl.startsWith("https://") && !voiceUrl.startsWith("http://")) {
                    //上传到oss
                    OssManager.instance
                        .uploadToOss(reallyOssKey, voiceUrl, object :
                            OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                            // The report is sent from the OSS callback, so it starts only after
                            // the upload has completed.
                            override fun onSuccess(
                                request: PutObjectRequest?,
                                result: PutObjectResult?
                            ) {
                                XLog.d(TAG, "upload oss success")
                                viewModelScope.launch(
                                    Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                                        XLog.d(TAG, "reportQuestion error: ${throwable.message}")
                                    }
                                ) {
                                    reportInternal(
                                        sessionId = sessionId,
                                        uid = uid,
                                        questionId = questionId,
                                        qTypeId = qTypeId,
                                        stoneVal = stoneVal,
                                        voiceResult = voiceResult,
                                        voiceUrl = reallyOssKey,
                                        requestId = requestId,
                                        score = score,
                                        learnDuration = learnDuration,
                                        phaseTypeId = phaseTypeId,
                                        cTableId = cTableId,
                                        voiceInfo = voiceInfo,
                                        stateModel = questionStatModel
                                    )
                                }
                            }

                            // On failure the report is still sent with the same key, but without
                            // the voiceInfo list, which then takes its empty default.
                            override fun onFailure(
                                request: PutObjectRequest?,
                                clientException: ClientException?,
                                serviceException: ServiceException?
                            ) {
                                XLog.d(
                                    TAG,
                                    "upload oss onFailure $request  $clientException  $serviceException"
                                )
                                if (AppConfig.isDebug()) {
                                    ToastUtils.showLong("音频上传oss失败")
                                }

                                viewModelScope.launch(
                                    Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                                        XLog.d(TAG, "reportQuestion error: ${throwable.message}")
                                    }
                                ) {
                                    reportInternal(
                                        sessionId = sessionId,
                                        uid = uid,
                                        questionId = questionId,
                                        qTypeId = qTypeId,
                                        stoneVal = stoneVal,
                                        voiceResult = voiceResult,
                                        voiceUrl = reallyOssKey,
                                        requestId = requestId,
                                        score = score,
                                        learnDuration = learnDuration,
                                        phaseTypeId = phaseTypeId,
                                        cTableId = cTableId,
                                        stateModel = questionStatModel
                                    )
                                }
                            }
                        })
                } else {
                    viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                        XLog.d(TAG, "reportQuestion error: ${throwable.message}")
                    }) {
                        reportInternal(
                            sessionId = sessionId,
                            uid = uid,
                            questionId = questionId,
                            qTypeId = qTypeId,
                            stoneVal = stoneVal,
                            voiceResult = voiceResult,
                            voiceUrl = voiceUrl,
                            requestId = requestId,
                            score = score,
                            learnDuration = learnDuration,
                            phaseTypeId = phaseTypeId,
                            cTableId = cTableId,
                            stateModel = questionStatModel
                        )
                    }
                }
            } else if (voiceInfo.isNotEmpty()) {
                //先上传到oss
                voiceInfo.forEachIndexed { index, item ->
                    //生成新的需要上传的ossKey
                    val reallyOssKey =
                        "ops_audio/${UserConstants.userInfo.userId}/${courseId}_${System.currentTimeMillis() + index}/audio.wav"
                    //上传到oss
                    OssManager.instance.uploadToOss(
                        reallyOssKey,
                        item.voiceUrlLocal,
                        object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                            override fun onSuccess(
                                request: PutObjectRequest?,
                                result: PutObjectResult?
                            ) {
                                XLog.d(TAG, "upload oss success")
                            }

                            override fun onFailure(
                                request: PutObjectRequest?,
                                clientException: ClientException?,
                                serviceException: ServiceException?
                            ) {
                                XLog.d(
                                    TAG,
                                    "upload oss onFailure $request  $clientException  $serviceException"
                                )
                            }
                        }
                    )
                    // Each item's voiceUrl is replaced with its key right after its upload is
                    // started; adding the index to the millisecond value keeps keys within one
                    // call distinct.
                    item.voiceUrl = reallyOssKey
                }
                // Launched right after all uploads have been started, without waiting for their
                // callbacks, so the report can reach the server before the audio does.
                viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "reportQuestion error: ${throwable.message}")
                }) {
                    reportInternal(
                        sessionId = sessionId,
                        uid = uid,
                        questionId = questionId,
                        qTypeId = qTypeId,
                        stoneVal = stoneVal,
                        voiceResult = voiceResult,
                        voiceUrl = "",
                        requestId = requestId,
                        score = score,
                        learnDuration = learnDuration,
                        phaseTypeId = phaseTypeId,
                        cTableId = cTableId,
                        voiceInfo = voiceInfo,
                        stateModel = questionStatModel
                    )
                }
            }
        } else {
            //走直接上报逻辑
            reportInternal(
                sessionId = sessionId,
                uid = uid,
                questionId = questionId,
                qTypeId = qTypeId,
                stoneVal = stoneVal,
                voiceResult = voiceResult,
                voiceUrl = voiceUrl,
                requestId = requestId,
                score = score,
                learnDuration = learnDuration,
                phaseTypeId = phaseTypeId,
                cTableId = cTableId,
                voiceInfo = voiceInfo,
                stateModel = questionStatModel
            )
        }
    }


    /**
     * Sends an optional stat report first, then the answer: qTypeId 504, 505 and 510 go to the
     * multi-audio endpoint with voiceInfo, all others to the single report with voiceUrl, where
     * null becomes "". Each response passes through catchBusinessException, and anything thrown
     * propagates to the caller's coroutine.
     */
    internal suspend fun reportInternal(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        voiceResult: String,
        voiceUrl: String?,
        requestId: String,
        score: Int = 0,
        learnDuration: Long,
        phaseTypeId: String,
        cTableId: Int,
        voiceInfo: MutableList<VoiceInfoForReport> = arrayListOf(),
        stateModel: QuestionStatModel? = null
    ) {//说话，选择、填空汇报答案
        // The stat report is sent only when a model is given, and before the answer, so if it
        // throws the answer is not reported.
        if (stateModel != null) {
            val reportResult =
                CourseDataRepo.instance
                    .reportStat(
                        sessionId,
                        uid,
                        questionId,
                        qTypeId,
                        cTableId,
                        courseId,
                        stateModel
                    )
            ExceptionUtil.catchBusinessException(reportResult)
        }
        // Subtracting (0 - learnDuration) adds learnDuration to the current epoch seconds: at 1000
        // s with a duration of 30 the value is 1030. A duration of 0 is sent as -1.
        var time = 0L
        val backTime = (System.currentTimeMillis() / 1000)
        if (learnDuration != 0L) {
            time = backTime - (0L - learnDuration)
        } else time = -1
        XLog.d(TAG, "DURING = $time")
        if (qTypeId == 504 || qTypeId == 505 || qTypeId == 510) {
            val reportResult =
                CourseDataRepo.instance
                    .reportMultiAudio(
                        sessionId,
                        uid,
                        questionId,
                        qTypeId,
                        stoneVal,
                        score,
                        time,
                        phaseTypeId,
                        cTableId,
                        courseId,
                        voiceInfo
                    )
            ExceptionUtil.catchBusinessException(reportResult)
        } else {
            val reportResult =
                CourseDataRepo.instance
                    .report(
                        sessionId,
                        uid,
                        questionId,
                        qTypeId,
                        stoneVal,
                        voiceResult,
                        voiceUrl ?: "",
                        requestId,
                        score,
                        time,
                        phaseTypeId, cTableId, courseId
                    )
            ExceptionUtil.catchBusinessException(reportResult)
        }

    }


    /**
     * Reports whichever session is current when it is called, so it has to run before anything
     * changes currentSession.
     */
    suspend fun reportSession(cTableId: Int): SessionResultResponse {
        return CourseDataRepo.instance
            .sessionReport(currentSession.sessionId, currentSession.sessionType, cTableId)
    }

    /**
     * 检查权限
     * recordaudio(语音权限) camera(相机权限) storage(存储权限)
     */
    fun checkPermission(permission: PermissionModel): PermissionModel {
        // Returns a new model in which only the requested permissions are checked; flags that were
        // not requested keep PermissionModel's defaults.
        XLog.d(TAG, "checkPermission event $permission")
        val result = PermissionModel()
        permission.let {
            if (it.recordaudio)
                result.recordaudio = PermissionUtils.isGranted(
                    Manifest.permission.RECORD_AUDIO
                )
            if (it.camera)
                result.camera = PermissionUtils.isGranted(
                    Manifest.permission.CAMERA
                )
            if (it.storage) {
                // From Android 13 (TIRAMISU) storage is judged by READ_MEDIA_IMAGES, before that
                // by WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.storage = PermissionUtils.isGranted(
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                } else {
                    result.storage = PermissionUtils.isGranted(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
        }
        return result
    }

    suspend fun reportEnterOrExitAttend(attendType: Int, time: Long) {
        // Sends uid, while the OSS keys in reportQuestion use userId.
        val userId = UserConstants.userInfo.uid
        CourseDataRepo.instance.reportAttendEnterOrOut(
            userId,
            mCourseInfoDto.courseTableId,
            courseId,
            attendType,
            time
        )
    }

    private fun checkSessionType(sessionType: Int): Boolean {
        return sessionType == currentSession.sessionType
    }

    /**
     * True only for a PASS_THROUGH session with a video that the player reported as state 6, while
     * the cursor is on the first question of the first session.
     */
    fun checkNeedToShowThroughQuestion(): Boolean {
        return checkSessionType(Constants.SESSION_TYPE_PASS_THROUGH)
                && checkHasVideoInSession()
                && playState.value?.playState == 6
                && currentQuestionPosition == 0
                && currentSessionPosition == 0
    }
}
