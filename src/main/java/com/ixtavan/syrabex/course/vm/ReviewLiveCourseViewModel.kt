/*
 * Drives a replayed live course: it loads one phase's sessions from the cached course resource,
 * steps through their questions in order, and picks the video to play for the current session.
 * next() and nextWhenSeekEnd() share the session and question cursors. Both also set videoUrl and
 * aliVideoId, which getAuthFromNet() then turns into a VidAuth or a UrlSource posted to videoRes.
 * initCourseData() must run first, since it fills sessionList, resets the cursors and creates the
 * handler that reportAttend() uses for its 1000 ms retries. It also keeps the correct-answer count
 * in LiveData and MMKV, stores the playback position per user and course, and simulates an
 * audience size from the course start time and server time.
 */
package com.ixtavan.syrabex.course.vm

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.source.Definition
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.CourseResourceV3
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.user.UserConstants

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReviewLiveCourseViewModel : ViewModel() {

    /**
     * Base audience sizes for getLiveUserCount, picked by the start hour modulo 5; a start at
     * 13:xx gives index 3, so 250.
     */
    private val liveUsers = arrayOf(120, 150, 200, 250, 300)
    /**
     * Zero means no base audience has been picked yet; getLiveUserCount fills it once and reuses
     * it for the life of the ViewModel.
     */
    private var liveUserCountByServer = 0

    private var phaseInfo: PhaseInfo = PhaseInfo()
    private var sessionList: List<Session> = emptyList()
    private var courseTitle: String = ""
    private var videoUrl: String = ""
    /**
     * Long.MIN_VALUE marks that getServerTime has not run yet; afterwards it holds server time
     * minus device time in milliseconds.
     */
    private var offsetLiveTime = Long.MIN_VALUE
    private var resource: CourseResourceV3? = null
    /**
     * Each post carries one source: a VidAuth when vod authorization returned an auth, otherwise a
     * UrlSource, with the other field of VideoRes null.
     */
    var videoRes = MutableLiveData<VideoRes>()
    var isCompleted = false
    var isLive = MutableLiveData<Boolean>(false)
    /**
     * Insertion-ordered, which getContinueRightCount relies on to find the latest run of correct
     * answers.
     */
    var rightCountMap = LinkedHashMap<Int, Boolean>()
    var rightCount = MutableLiveData<Int>()
    var courseId = 0
    /**
     * Read by reportAttend, initRightCount and reportReviewCompleted, so it has to be assigned
     * before any of them run.
     */
    lateinit var mCourseInfoDto: CourseInfoDto
    @Volatile
    var currentSessionPosition = 0
    @Volatile
    var currentQuestionPosition = -1
    var aliVideoId: String = ""
    var currentSession: Session = Session()

    /**
     * Looked up by its registered service key and used as the source of server time.
     */
    private val taskManager: ITimerCheckAndSyncManager? =
        ServiceManager.getInstance()
            .getService(
                ITimerCheckAndSyncManager::class.java,
                "service_timer_check_and_sync_manager"
            )


    /**
     * The handler is created before reportAttend() so that retries have somewhere to go. When
     * phasePosition is past the end of the phases it returns early, leaving phaseInfo and
     * sessionList as they were and skipping the attendance report. When the resource is missing,
     * courseId becomes 0 and the sessions of the default PhaseInfo are used.
     */
    fun initCourseData(courseTitle: String, phasePosition: Int) {
        XLog.d(
            TAG,
            "initCourseData $courseTitle $phasePosition"
        )
        this.courseTitle = courseTitle
        currentSessionPosition = 0
        currentQuestionPosition = -1
        currentSession = Session()
        reportAttendHandler = Companion.ReportHandler(WeakReference(this))

        XLog.d(TAG, "CHANGE SESSION 000 OLD ${currentSession.sessionType} ")

        resource = CourseManagerV3.getCourseFromCache(courseTitle)
        courseId = resource?.courseModel?.courseId ?: 0
        if (this.resource != null) {
            val infoList: List<PhaseInfo> = resource!!.courseModel.phases
            if (infoList.size <= phasePosition) {
                XLog.d(
                    TAG,
                    "资源包环节有问题 size ${infoList.size} phasePosition ${phasePosition}"
                )
                return
            }
            phaseInfo = infoList[phasePosition]
        } else {
            XLog.d(
                TAG,
                "资源包有问题 size resource is null ${courseTitle}"
            )
        }

        sessionList = phaseInfo.sessionList

        reportAttend()
    }

    /**
     * Returns the next question of the phase, or the sentinel Question with questionId and qTypeId
     * -1 when there is none or the session only has a video. With sessions A (2 questions), B
     * (none, no https video) and C (1 question), a call at s=0 q=1 moves to s=1, then s=2, and
     * returns C's question 0.
     */
    fun next(): Question {
        var nextQuestion = Question(questionId = -1, qTypeId = -1)
        if (sessionList.isEmpty()) {
            return nextQuestion
        }
        // forEachIndexed is inline, so the plain returns below leave next() itself, while
        // return@forEachIndexed only moves on to the next session.
        sessionList.forEachIndexed { index, session ->
            // 跳过当前位置之前的session
            if (index < currentSessionPosition) {
                XLog.d(
                    TAG,
                    "not current " + "session : $index"
                )
                return@forEachIndexed
            }

            val questionList = session.questionList
            if (questionList.isNullOrEmpty()) {
                if (session.sessionBody.sessionVideoUrl.isNotEmpty() && session.sessionBody.sessionVideoUrl.lowercase()
                        .startsWith("https://")
                ) {// 题目列表为空的时候，判断是否有视频
                    XLog.d(
                        TAG,
                        "questionList is empty but session have a video-> s:$currentSessionPosition " + " q: $currentQuestionPosition"
                    )
                    videoUrl = session.sessionBody.sessionVideoUrl
                    aliVideoId = session.sessionBody.sessionVideoVodId

                    AppConfig.isDebug()
                    XLog.d(
                        TAG,
                        "CHANGE SESSION 333 OLD ${currentSession.sessionType} " + " NEW : ${session.sessionType}"
                    )
                    currentSession = session
                    currentQuestionPosition = -1

                    return nextQuestion
                } else {
                    // The session has nothing to show: step the cursor so it matches the loop's
                    // next index.
                    currentSessionPosition += 1
                    currentQuestionPosition = -1
                    XLog.d(
                        TAG,
                        "questionList is empty -> s:$currentSessionPosition " + " q: $currentQuestionPosition"
                    )

                    if (currentSessionPosition >= sessionList.size) {
                        XLog.d(
                            TAG,
                            "questionList is empty and session is over-> s:$currentSessionPosition " + " q: $currentQuestionPosition"
                        )
                    }
                }

            } else {
                XLog.d(
                    TAG,
                    "question list size -> s:${questionList.size} " + " q: $currentQuestionPosition"
                )
                // Pre-increment: after the -1 reset, the first question of a session gets index 0.
                currentQuestionPosition++//题目位置
                if (currentQuestionPosition < questionList.size) {//大于等于题目集合调到下一个session中
                    if (currentQuestionPosition != 0) {
                        XLog.d(
                            TAG,
                            "not change session -> s:$currentSessionPosition " + " q: $currentQuestionPosition"
                        )
                    }
                    XLog.d(
                        TAG,
                        "CHANGE SESSION " + " OLD ${currentSession.sessionType} " + " NEW : ${session.sessionType}"
                    )
                    currentSession = session
                    nextQuestion = session.questionList[currentQuestionPosition]
                    // The video fields follow the session of the returned question, so
                    // getAuthFromNet plays that session's video.
                    videoUrl = session.sessionBody.sessionVideoUrl
                    aliVideoId = session.sessionBody.sessionVideoVodId

                    AppConfig.isDebug()
                    XLog.d(
                        TAG,
                        "next ok -> s:$currentSessionPosition  q: $currentQuestionPosition ${currentSession.sessionType} ${nextQuestion.qTypeId} ${nextQuestion.questionId}"
                    )

                    return nextQuestion
                } else {
                    // On the last session the cursor stays past the end of its questions, so every
                    // later call ends here again with the sentinel.
                    if (currentSessionPosition >= sessionList.size - 1) {
                        XLog.d(
                            TAG,
                            "question and session all over -> s:$currentSessionPosition " + " q: $currentQuestionPosition"
                        )
                        nextQuestion = Question(questionId = -1, qTypeId = -1)
                        return nextQuestion
                    } else {
                        currentSessionPosition += 1
                        currentQuestionPosition = -1
                        XLog.d(
                            TAG,
                            "question over -> s:$currentSessionPosition " + " q: $currentQuestionPosition"
                        )
                    }
                }
            }
        }
        // Reached when the loop runs out, for example when the trailing sessions are all empty or
        // currentSessionPosition is already past the list; the sentinel is returned.
        return nextQuestion
    }

    /**
     * Re-aligns the question cursor after a seek to position. It uses the first value from
     * QRegulationManager.getPostTimeByQuestion for each question of currentSession, where -1 means
     * the question has no time and is skipped. Whenever a move is needed it ends in next(), so
     * currentSessionPosition must still point at currentSession.
     */
    fun nextWhenSeekEnd(position: Int): Question {
        XLog.d(TAG, "onSeekEnd:" + position)
        var nextQuestion = Question()
        if (currentSession.questionList.isEmpty()) {
            return Question(questionId = -1, qTypeId = -1)
        }
        // Clamps a cursor that next() left past the end back to the last question.
        if (currentQuestionPosition >= currentSession.questionList.size){
            currentQuestionPosition = currentSession.questionList.size - 1
            XLog.d(TAG, "currentQuestionPosition :" + currentQuestionPosition)
        }
        // With no question shown yet, the current time is taken as Long.MAX_VALUE, so the seek is
        // always handled as a backward one.
        val currentPostTime = if (currentQuestionPosition < 0) Long.MAX_VALUE else
            QRegulationManager.getPostTimeByQuestion(currentSession.questionList[currentQuestionPosition])[0]
        // If the current question has no time there is nothing to compare against, so it is
        // returned unchanged.
        if (currentPostTime == -1L) {
            return currentSession.questionList[currentQuestionPosition]
        }
        //比较当前进度与题目时间的大小，比当前题目时间大则重新找到对应的题目请求上一题显示
        if (position >= currentPostTime) {//向后
            // 比较当前进度与其他题目时间的大小
            // 根据大小获取相对应的下一题
            XLog.d(
                TAG,
                "向后 ==》 $position  currentPosition: $currentPostTime   current : ${currentQuestionPosition}"
            )

            // Finds the first timed question at or after the new position and sets the cursor one
            // before it, so that next() returns it. For times 10, 20 and 30 at position 25, the
            // cursor becomes 1 and next() returns question 2. If no question qualifies, the cursor
            // stays and next() simply advances.
            for ((index, question) in currentSession.questionList.withIndex()) {
                val postTime = QRegulationManager.getPostTimeByQuestion(question)[0]
                XLog.d(TAG, "value time : $postTime")
                if (postTime != -1L) {
                    if (position <= postTime) {
                        XLog.d(TAG, "find index : $index")
                        currentQuestionPosition = index - 1
                        break
                    }
                }
            }
            return next()
        } else {//向前
            // 比较当前进度与其他题目时间的大小
            // 根据大小获取相对应的上一题
            var lastPostTime = 0L
            var previousPostTime = 0L
            // Each timed question covers the span from the previous timed question's time (0 for
            // the first) up to its own time. For times 10, 20 and 30 with cursor 2 and position
            // 15, question 1 matches (10 ≤ 15 ≤ 20), the cursor becomes 0 and next() returns
            // question 1. A match at an index above the cursor changes nothing.
            currentSession.questionList.forEachIndexed { index, question ->
                val postTime = QRegulationManager.getPostTimeByQuestion(question)[0]
                if (postTime == -1L) {
                    return@forEachIndexed
                }
                // While lastPostTime is 0 it takes previousPostTime, which at the start gives an
                // interval beginning at 0.
                if (lastPostTime == 0L) {
                    lastPostTime = previousPostTime
                }
                if (lastPostTime <= position
                    && position <= postTime
                ) {
                    XLog.d(
                        TAG,
                        "向前 ==》 nextQ: $postTime  lastQ: $lastPostTime  " +
                                "position: $position  currentPostTime:$currentPostTime   " +
                                "currentPosition:${currentQuestionPosition}  index:${index}"
                    )

                    // This return leaves nextWhenSeekEnd directly, because forEachIndexed is
                    // inline.
                    if (currentQuestionPosition == index) {//等于前一题
                        return currentSession.questionList[currentQuestionPosition]
                    } else {
                        if (currentQuestionPosition == -1 || currentQuestionPosition > index) {//比前一题小
                            currentQuestionPosition = index - 1
                            XLog.d(
                                TAG,
                                "onScrubStop : index = $index  current: ${currentQuestionPosition}"
                            )

                            nextQuestion = next()
                        }
                    }
                } else {
                    if (position > postTime) {//比后一题大
                        XLog.d(
                            TAG,
                            "向前 ==》 position$position > nextQ$postTime "
                        )
                    }

                }
                previousPostTime = lastPostTime
                lastPostTime = postTime
            }
        }
        // When no interval matched, or the cursor was below the matching index, this is a
        // default-constructed Question rather than the -1 sentinel.
        return nextQuestion
    }

    /**
     * Decides how to play the video chosen by next(). With no vod id, or an empty auth from the
     * server, it falls back to playByVideoUrl(); otherwise it posts a VidAuth. Any exception that
     * reaches the handler also falls back to the URL. Results go out through postValue because
     * this runs on Dispatchers.IO.
     */
    fun getAuthFromNet() {
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "getAuthFromNet " + throwable.stackTraceToString())
            playByVideoUrl()
        }) {
            if (aliVideoId.isEmpty()) {
                playByVideoUrl()
                return@launch
            }

            ExceptionUtil.catchBusinessException(CourseDataRepo.instance.getVodAuth(aliVideoId)).also {
                XLog.d(TAG, "auth:${it.data?.auth}")
                if (it.data?.auth != null && (it.data?.auth?.isEmpty() != true)) {
                    if (it.data?.auth != null) {
                        videoRes.postValue(VideoRes(getVidAuth(aliVideoId, it.data?.auth ?: ""), null))
                    }
                } else {
                    playByVideoUrl()
                }
            }
        }
    }

    /**
     * When videoUrl is empty nothing is posted, so observers of videoRes see no change.
     */
    private fun playByVideoUrl() {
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
     * The region is fixed. When auto-switch is on in the global player config, the definition list
     * holds only DEFINITION_AUTO. The result is never null despite the nullable type.
     */
    private fun getVidAuth(vid: String, playAuth: String): VidAuth? {
        val auth = VidAuth()
        auth.vid = vid
        auth.region = "cn-beijing"
        auth.playAuth = playAuth
        // 获取配置信息，配置清晰度
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
            val definitionList: MutableList<Definition> = java.util.ArrayList()
            definitionList.add(Definition.DEFINITION_AUTO)
            auth.definition = definitionList
        }
        return auth
    }

    /**
     * Suspends on the timer service, then stores server time minus device time so that
     * getOffsetTime and getLiveUserCount can use it.
     */
    suspend fun getServerTime(): Long {
        val serverTime = taskManager!!.getCurrentTime()
        offsetLiveTime = serverTime - System.currentTimeMillis();
        XLog.d(
            TAG,
            "serverTime $serverTime  offset : $offsetLiveTime"
        )
        return serverTime
    }

    /**
     * Returns Long.MIN_VALUE until getServerTime has run once.
     */
    fun getOffsetTime(): Long {
        return offsetLiveTime
    }

    /**
     * This runs on GlobalScope, so the report outlives the ViewModel. mCourseInfoDto must be
     * assigned before initCourseData. If it is not, the lateinit error is caught below, logged
     * and retried.
     */
    private fun reportAttend() {
        // Each retry goes through ReportHandler on the main looper and launches this coroutine
        // again. The report therefore repeats every 1000 ms until it succeeds or the weak
        // reference no longer yields the ViewModel.
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportAttend error ${throwable.stackTraceToString()}")
            // Errors that reach the handler are retried after 1000 ms through ReportHandler.
            // Errors caught by the inner try are logged and retried the same way.
            reportAttendHandler?.sendEmptyMessageDelayed(0, 1000)
        }) {
            //上报出席
            try {
                CourseDataRepo.instance.attendanceReport(
                    UserConstants.userInfo.uid,
                    courseId,
                    mCourseInfoDto.courseTableId
                )
            }catch (t: Throwable){
                XLog.d(TAG, "attendanceReport error: ${t.message}")
                reportAttendHandler?.sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    suspend fun syncRightCount() {
    }

    /**
     * Sends one answer result, with null strings turned into empty ones, and returns the server's
     * correct-answer count, or -1 when the response has no data.
     */
    suspend fun report(
        sessionId: Int,
        uid: String?,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        voiceResult: String?,
        voiceUrl: String?,
        requestId: String?,
        score: Int = 0,
        learnDuration: Long,
        courseTableId: Int
    ): Int {
        val response = ExceptionUtil.catchBusinessException(
            CourseDataRepo.instance.report(
                sessionId,
                uid ?: "",
                questionId,
                qTypeId,
                stoneVal,
                voiceResult ?: "",
                voiceUrl ?: "",
                requestId ?: "",
                score,
                learnDuration,
                "84",
                courseTableId,
                courseId
            )
        )
        return response.data?.correctAnsNum ?: -1
    }

    /**
     * Uses the first count available: the argument unless it is -1, then the per-user, per-course
     * MMKV value written by updateRightCount, then the server. A server value that is -1 or
     * missing is posted as 0.
     */
    fun initRightCount(rightCountCache: Int) {
        if(rightCountCache != -1){
            rightCount.postValue(rightCountCache)
            return
        }

        val cacheData = MMKVManager.getCourseMMKV().decodeInt(
            "review_cur_correct_ans_num_" + UserConstants.userInfo.userId + "_" + courseId,
            -1
        )
        if (cacheData != -1) {
            rightCount.postValue(cacheData)
        } else {
            viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(
                    TAG,
                    "initRightCount throwable ${throwable.stackTraceToString()}"
                )
            }) {
                val response = ExceptionUtil.catchBusinessException(CourseDataRepo.instance.getReviewLiveRightCount(courseId, mCourseInfoDto.courseTableId))
                var count = response.data?.correctAnsNum
                if (count == -1){
                    count = null
                }
                rightCount.postValue(count ?: 0)
            }
        }
    }

    /**
     * Reads the LiveData value, which postValue updates later on the main thread, so right after
     * updateRightCount this can still return the old count; it returns 0 before any post.
     */
    fun getRightCount(): Int {
        return rightCount.value ?: 0
    }

    /**
     * Posts the count and persists it under the same key that initRightCount reads.
     */
    fun updateRightCount(target: Int) {
        rightCount.postValue(target)
        MMKVManager.getCourseMMKV().encode(
            "review_cur_correct_ans_num_" + UserConstants.userInfo.userId + "_" + courseId,
            target
        )
    }

    /**
     * Counts the current streak, the run of true values at the end of the insertion order; true,
     * true, false, true gives 1.
     */
    fun getContinueRightCount(): Int {
        var count = 0
        for (item in rightCountMap) {
            if (item.value) {
                count++
            } else {
                // 答错时连续计数重新开始
                if (count != 0) {
                    count = 0
                }
            }
        }
        return count
    }

    /**
     * Returns a simulated audience based on the time elapsed since startTime by server time, not a
     * count from the server. The base size is picked once from the start hour in the device time
     * zone.
     */
    suspend fun getLiveUserCount(startTime: Long): Int {
        if (liveUserCountByServer == 0){
            val sf = SimpleDateFormat("HH")
            sf.timeZone = Calendar.getInstance().timeZone
            val hour: Int = sf.format(Date(startTime)).toInt()
            liveUserCountByServer = liveUsers[hour % 5]

            XLog.d(
                TAG,
                "hour $hour  liveUserCountByServer : $liveUserCountByServer"
            )
        }

        // Server time is fetched here only the first time, to fill offsetLiveTime; the elapsed
        // time below asks the timer service again in any case.
        if (offsetLiveTime == Long.MIN_VALUE){
            getServerTime()
        }

        val currentTime = taskManager!!.getCurrentTime() - startTime
        val t = currentTime / 1000

        XLog.d(
            TAG,
            "currentTime $currentTime"
        )

        var userCount = 0
        // Below 25 s the count rises from 0 along 1 - exp(-k·t). From 25 s to 300 s it grows
        // linearly from half the base; with a base of 200 it is 101 at 25 s and 200 at 300 s.
        // After 300 s it swings 10% around the base with a 40 s period.
        if (t < 300) {
            if (t < 25) {
                userCount = (liveUserCountByServer * (1 - exp(-0.03465735902799726 * t))).toInt()
            } else {
                // liveUserCountByServer / 2 is integer division, so an odd base drops the half.
                userCount = (liveUserCountByServer / 2 + liveUserCountByServer / 560.0 * (t - 20)).toInt()
            }
            XLog.d(TAG, "userCount IN $userCount  t:$t")
        } else {
            userCount = (liveUserCountByServer + liveUserCountByServer * 0.1 * sin((t - 300) * (PI / 20))).toInt()
            XLog.d(TAG, "userCount OUT $userCount")
        }

        return userCount
    }

    /**
     * Returns 0 when no position has been stored for this user and course.
     */
    fun getPlayRecordPosition() : Long{
        val time = MMKVManager.getCourseMMKV().decodeLong(
            "last_play_time_" + UserConstants.userInfo.userId + "_" + courseId,
            0L
        )

        XLog.d(
            TAG,
            "getPlayRecordPosition $time"
        )
        return time
    }

    fun setPlayRecordPosition(position: Long) {
        MMKVManager.getCourseMMKV().encode(
            "last_play_time_" + UserConstants.userInfo.userId + "_" + courseId,
            position
        )
    }

    /**
     * Unlike reportAttend there is no retry here: a failure is only logged. It runs on
     * GlobalScope, so it is not cancelled when the ViewModel is cleared.
     */
    fun reportReviewCompleted() {
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportReviewCompleted error ${throwable.stackTraceToString()}")
        }) {
            try {
                CourseDataRepo.instance.learnReport(courseId,mCourseInfoDto.courseTableId)
            }catch (t: Throwable){
                XLog.d(TAG, "complete report error: ${t.message}")
            }
        }
    }

    companion object {
        const val TAG = "ReviewLiveCourseViewModel"
        const val DYNAMIC_ATTEND_TIME = 300

        /**
         * Holds the ViewModel weakly so that pending retry messages do not keep it alive; each
         * message starts another reportAttend() from the main looper.
         */
        class ReportHandler(act: WeakReference<ReviewLiveCourseViewModel>) : Handler(Looper.getMainLooper()) {
            private val activity: WeakReference<ReviewLiveCourseViewModel>
            init {
                activity = act
            }
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                activity.get()?.reportAttend()
            }
        }
    }

    /**
     * Set by initCourseData; while it is null, failed attendance reports are not retried.
     */
    internal var reportAttendHandler: Companion.ReportHandler? = null
}
