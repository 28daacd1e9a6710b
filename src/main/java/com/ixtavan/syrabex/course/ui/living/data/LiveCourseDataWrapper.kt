/*
 * Builds the in-memory question timeline for a live course from a cached course package and the
 * live-session data passed in, then answers playback-time queries against it. Either constructor
 * stores the DTOs and calls initCourseData, which picks a phase, attaches live package data, folds
 * chain questions into their root questions, drops hidden questions and fills the start/end time
 * tables. The next, nextWhenSeekEnd and findQuestionById lookups walk sessionList in order and
 * record their result in the shared currentSession, currentQuestion and position fields.
 * findNextQuestion and findNextQuestionById read those fields back. findTargetTime uses the
 * separately collected quick-switch times, while getShouldShowQuestionList and
 * getInteractShowPointList expose the time-window and show-point views built during init.
 */
package com.ixtavan.syrabex.course.ui.living.data

import android.content.Intent
import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.TYPE_ENUM
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.CourseResourceV3
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.network.http.respone.ConfigConstants
import com.google.gson.Gson
import java.io.Serializable

/**
 * Kotlin runs every property initializer below before either constructor body, so the maps and
 * lists already exist when initCourseData is called.
 */
open class LiveCourseDataWrapper : Serializable {

    constructor(intent: Intent) {
        this.intent = intent

        // A missing course_info extra falls back to a default CourseInfoDto instead of failing.
        courseInfoDto = intent.getParcelableExtra<CourseInfoDto>("course_info") ?: CourseInfoDto()
        courseBaseInfoDto = CourseInfoUtil.getCourseBaseInfo(courseInfoDto)
        // Unlike course_info, this extra has no fallback: the non-null cast throws if it is absent
        // or of another type.
        liveCourseInfoDto =
            intent.getSerializableExtra("course_small_living_info") as LiveCourseInfoDto
        // Written to the companion, so every instance sees the start time of the most recently
        // built intent-based wrapper; the other constructor leaves it unchanged.
        liveStartTime = liveCourseInfoDto.liveStartTime


        // Without the extra, the expire time stays Long.MAX_VALUE.
        liveExpireTime = intent.getLongExtra("course_small_living_expire_time", Long.MAX_VALUE)
        // initCourseData and the overridable hooks it calls run here, before any subclass property
        // initializers have run.
        initCourseData(courseBaseInfoDto.name)
    }

    /**
     * Builds from the DTOs directly: intent stays null and liveExpireTime keeps Long.MAX_VALUE.
     */
    constructor(courseInfo: CourseInfoDto, liveInfo: LiveCourseInfoDto) {
        this.courseInfoDto = courseInfo
        this.courseBaseInfoDto = CourseInfoUtil.getCourseBaseInfo(courseInfo)
        this.liveCourseInfoDto = liveInfo
        initCourseData(courseBaseInfoDto.name)
    }


    companion object {
        var liveStartTime: Long = 0
    }

    /**
     * 课件资源
     */
    lateinit var resource: CourseResourceV3
    /**
     * Copied from the resource's course model; stays 0 when initCourseData returns early.
     */
    var courseId: Int = 0

    /**
     * 服务器正真的数据存储
     */
    var sessionList: List<Session> = mutableListOf()
    /**
     * The phase chosen in initCourseData after passing through initCourseInfo; null when init
     * returns early.
     */
    var phaseInfo: PhaseInfo? = null


    /**
     * 科目信息
     */
    val courseInfoDto: CourseInfoDto
    private val courseBaseInfoDto: CourseBaseInfo

    /**
     * 业务相关信息
     */
    val liveCourseInfoDto: LiveCourseInfoDto
    /**
     * Together with currentSession and the two positions, this is written by next, nextWhenSeekEnd
     * and findQuestionById.
     */
    var currentQuestion: Question? = null
    var currentSession: Session? = null

    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    protected val TAG = javaClass.simpleName

    /**
     * 用来告知当前课程页面已经初始化完成了
     */
    val isInitSuccess: Boolean
        get() = this::resource.isInitialized

    private var liveCourseStatus: Int = -1

    /**
     * Running total built by stashStone and drained by popAllStone.
     */
    private var unCommitedStone: Int = 0

    /**
     * 根据题型，题目id，时间戳进行查表得到显示的时间段
     */
    val questionShowTimeMap = LinkedHashMap<Int, LongArray>() // qid, LongArray(0, 0)

    /**
     * Every question left in sessionList after init, in session order; getShouldShowQuestionList
     * scans it in this order.
     */
    private val shouldShowQuestionList = mutableListOf<Question>()

    /**
     * Keyed by question id, so each interact question has at most one show point; mutableMapOf
     * keeps insertion order.
     */
    private val interactQuestionShowTimeMap = mutableMapOf<Int, ShowPoint>()

    @Volatile
    var currentSessionPosition: Int = -1

    /**
     * -1 means no current question, and findNextQuestion and findNextQuestionById only search once
     * this is 0 or more.
     */
    @Volatile
    var currentQuestionPosition: Int = -1
    var liveExpireTime: Long = Long.MAX_VALUE
    private val mTimer: ITimerCheckAndSyncManager =
        ServiceManager.getInstance()
            .getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
    /**
     * Holds each question as first seen by mergeChainQuestion, including chain questions and the
     * 516 questions later removed by clearQuestionIfNeed; only getQuestionById reads it.
     */
    val originalQuestionList = mutableListOf<Question>()
    protected var intent: Intent? = null
    var liveVersion: Int = 1

    /**
     * Start times appended in session and question order during initCourseData; findTargetTime
     * reads them as if ascending.
     */
    private val quickSwitchQshowTime by lazy(LazyThreadSafetyMode.NONE) { mutableListOf<Long>() }

    /**
     * Compared against the final type from QuestionFactroyJava.getFinalQuestionType, not the raw
     * qTypeId.
     */
    private val quickSwitchQtypes: Set<Int> by lazy(LazyThreadSafetyMode.NONE) {
        setOf(
            516,
            510,
            508,
            501,
            502,
            503,
            511,
            518,
            517,
            524,
            -10000,
            126,
            530,
            529,
            -30000,
        )
    }

    fun stashStone(stone: Int) {
        // Negative values lower the running total.
        unCommitedStone += stone
    }

    fun popAllStone(): Int {
        // Returns the total since the last call and resets it. Example: stashing 3 and then 4
        // makes this return 7, and an immediate second call return 0.
        val stone = unCommitedStone
        unCommitedStone = 0
        return stone
    }

    /**
     * 查找快速切换的目标时间点，返回值已提前 5 秒；未找到时返回 Long.MIN_VALUE 或 Long.MAX_VALUE
     */
    fun findTargetTime(currentTime: Long, forward: Boolean): Long {
        XLog.d("LiveCourseTS", "currentTime: $currentTime forward: $forward")
        var targetTime: Long
        // The backward loop keeps the last entry at or before currentTime and stops at the first
        // later one; an empty list, or a first entry already past currentTime, leaves
        // Long.MIN_VALUE.
        if (!forward) {
            targetTime = Long.MIN_VALUE
            for (time in quickSwitchQshowTime) {
                if (time > currentTime) {
                    break
                }
                targetTime = time
            }
            if (targetTime == Long.MIN_VALUE) {
                return targetTime
            }
        } else {
            val threshold = currentTime + 5000L
            var index = quickSwitchQshowTime.size - 1
            targetTime = Long.MAX_VALUE
            // Scanning down from the end leaves the smallest entry more than 5 s past currentTime.
            // This also assumes ascending order.
            while (index > -1 && quickSwitchQshowTime[index] > threshold) {
                targetTime = quickSwitchQshowTime[index]
                index--
            }
            if (targetTime == Long.MAX_VALUE) {
                return targetTime
            }
        }
        // Sentinels return before this shift, since Long.MIN_VALUE - 5000 would wrap to a large
        // positive value. Example with entries 10000 and 30000: backward from 32000 picks 30000
        // and returns 25000; forward from 20000 needs more than 25000, picks 30000 and also returns
        // 25000.
        targetTime -= 5000L
        return targetTime
    }

    open fun initCourseData(courseTitle: String) {
        // Each call appends to quickSwitchQshowTime, shouldShowQuestionList and
        // originalQuestionList without clearing them first; the constructors call it once.
        XLog.d(TAG, "initCourseData $courseTitle")
        // Copies the live room id onto the shared courseInfoDto before anything else.
        courseInfoDto.roomId = liveCourseInfoDto.roomId
        currentQuestionPosition = -1

        XLog.d(TAG, "CHANGE SESSION 000 OLD ${currentSession?.sessionType} ")

        val courseResource = CourseManagerV3.getCourseFromCache(courseTitle)
        XLog.d(TAG, "initCourseData -> resource=${Gson().toJson(courseResource)}")
        // A missing resource, model or phase list counts as -1 and returns early, leaving resource
        // uninitialized, isInitSuccess false, sessionList empty and every time table empty.
        if ((courseResource?.courseModel?.phases?.size ?: -1) <= 0) {
            XLog.d(TAG, "资源包环节有问题 size ${courseResource?.courseModel?.phases?.size} sessionPosition 0")
            return
        }
        // Non-null is guaranteed by the size check above.
        this.resource = courseResource!!
        courseId = resource.courseModel.courseId
        val phases = resource.courseModel.phases
        //循环环节找互动课
        var phasePosition = 0
        var sessionPosition = 0
        // break leaves only the inner loop, so the search continues through later phases: the
        // result is the last phase holding a small-live session, with the first such session in
        // it. Example: phase 0 sessions [A, Live] and phase 1 [Live, B] give phase 1, session 0.
        // With no match both indexes stay 0.
        for ((i, phase) in phases.withIndex()) {
            for ((k, ses) in phase.sessionList.withIndex()) {
                if (ses.sessionType == Constants.SESSION_TYPE_SMALL_LIVE) {
                    phasePosition = i
                    sessionPosition = k
                    break
                }
            }
        }
        XLog.d(TAG, "phasePosition $phasePosition sessionPosition:$sessionPosition")
        // The base hooks return their input unchanged; a subclass can swap the phase or its
        // session list, and sessionPosition is then used against the returned list.
        this.phaseInfo = initCourseInfo(phases[phasePosition])
        this.sessionList = initSessionList(this.phaseInfo!!.sessionList)

        // Live package data is attached while chain questions are still in the session lists, so
        // they get it too; the chain merge then removes them from those lists.
        mergeLiveInfoAndQuestion()
        mergeChainQuestion()
        if (sessionList.size > 0) {
            this.currentSession = sessionList[sessionPosition]
            currentSessionPosition = sessionPosition
        }
        // Either flag turns on collection of quick-switch times.
        val isTSMode = ConfigConstants.getConfigData().isTS
        val mmkvShowTime = MMKVManager.mMKVLiveCourseConfig.showTime()
        // Runs after the chain merge, so hidden 516 questions are already in originalQuestionList
        // but get no time entries and cannot be reached by the lookups below.
        clearQuestionIfNeed(sessionList)
        for (session in sessionList) {
            for (question in session.questionList) {
                val time = QRegulationManager.getPostTimeByQuestion(question)
                // Index 0 is read as the start time and index 1 as the end time everywhere in this
                // class; a repeated question id overwrites the earlier entry here, while
                // shouldShowQuestionList keeps both.
                questionShowTimeMap[question.questionId] = time
                if ((mmkvShowTime || isTSMode) && quickSwitchQtypes.contains(QuestionFactroyJava.getFinalQuestionType(question.qTypeId))) {
                    XLog.d(
                        "LiveCourseTS",
                        "qname: ${question.qname} qTypeName: ${question.qTypeName} time: ${time[0]}"
                    )
                    val tsTimeItem = time[0]
                    // Non-positive start times are left out of the quick-switch list.
                    if (tsTimeItem > 0) {
                        quickSwitchQshowTime.add(tsTimeItem)
                    }
                }
                shouldShowQuestionList.add(question)
            }
        }

        for (session in sessionList) {
            for (question in session.questionList) {
                // Matches on the raw qTypeId, unlike the quick-switch check above, and again only
                // positive start times count.
                if (QBaseLiveInteractQuestionView.interactQIDs.contains(question.qTypeId)) {
                    val time = QRegulationManager.getPostTimeByQuestion(question)[0]
                    if (time > 0) {
                        // Types 527 and 526 get 2000 as the third argument, all others 1000.
                        interactQuestionShowTimeMap[question.questionId] = ShowPoint(
                            time,
                            1500L,
                            if (question.qTypeId == 527 || question.qTypeId == 526)
                                2000L else 1000L
                        )
                    }
                }
            }
        }
    }

    fun clearQuestionIfNeed(sessionList: List<Session>) {
        // In each session, keeps the order and drops a 516 question when any body entry of the
        // show-question type holds the string "2"; other types are kept. The session's list is
        // replaced, not edited in place.
        for (session in sessionList) {
            val filterList = mutableListOf<Question>()
            for (question in session.questionList) {
                if (question.qTypeId == 516) {
                    var filter = false
                    for (content in question.qBody) {
                        if (content.typeEnum == TYPE_ENUM.IS_SHOW_QUESTION.typeNameStr && content.content == "2") {
                            filter = true
                            break
                        }
                    }
                    if (!filter) {
                        filterList.add(question)
                    }
                } else {
                    filterList.add(question)
                }
            }

            session.questionList = filterList
        }
    }

    /**
     * 合并接龙题
     */
    private fun mergeChainQuestion() {
        //会抽接龙题目
        for (session in sessionList) {
            // tempId2Question finds a chain question by its own id and tempPreId2Question by the
            // id it follows, so each link is made whichever of the pair comes first in the list.
            val tempPreId2Question = HashMap<Int, Question>()
            val tempId2Question = HashMap<Int, Question>()
            val qList = mutableListOf<Question>()
            for (question in session.questionList) {
                originalQuestionList.add(question)
                if (question.isChain) {
                    tempId2Question[question.questionId] = question
                    // Two chain questions naming the same predecessor leave only the later one
                    // registered here.
                    tempPreId2Question[question.preChainQuestionId] = question
                    // Case where the successor was seen earlier and registered this question's id
                    // as its predecessor.
                    tempPreId2Question[question.questionId]?.let {
                        question.nextChainQuestion = it
                        it.preChainQuestion = question
                    }
                    // Case where the predecessor was seen earlier as a chain question.
                    tempId2Question[question.preChainQuestionId]?.let {
                        it.nextChainQuestion = question
                        question.preChainQuestion = it
                    }
                } else {
                    qList.add(question)
                }
            }
            // Non-chain questions are the roots; this links each to the chain question that names
            // it as predecessor. Example: non-chain A, chain B after A and chain C after B give A
            // to B to C, and A's family becomes {A, B, C}.
            for (q in qList) {
                tempPreId2Question[q.questionId]?.let {
                    q.nextChainQuestion = it
                    it.preChainQuestion = q
                }
            }
            //题目合并完之后，题目列表进行关联
            for (q in qList) {
                collectFamily(q)
            }
            //排除接龙题目
            session.questionList = qList
        }
    }

    /**
     * Adds the root's id and the id of each successor reached through nextChainQuestion; next uses
     * the family to skip every question in the same chain as the one playing.
     */
    private fun collectFamily(root: Question) {
        root.family.add(root.questionId)
        var next = root.nextChainQuestion
        while (next != null) {
            root.family.add(next.questionId)
            next = next.nextChainQuestion
        }
    }

    /**
     * Returns questions whose start time lies in the inclusive window, in shouldShowQuestionList
     * order; a question without a time entry counts as starting at 0.
     */
    fun getShouldShowQuestionList(startTime: Long, endTime: Long, status: Int): List<Question> {
        val list = mutableListOf<Question>()
        XLog.d(TAG, "getShouldShowQuestionList startTime : $startTime  endTime : $endTime")
        for (question in shouldShowQuestionList) {
            val time = questionShowTimeMap[question.questionId] ?: longArrayOf(0, 0)
            val questionStartTime = time[0]
            if (questionStartTime in startTime..endTime) {
                list.add(question)
                XLog.d(TAG, "should show question id: ${question.questionId} ${question.qname}")
            }
        }
        /**
         * 防止快速重复展现同一道题目
         */
        if (status == 2) {
            // With status 2 only the last match is checked, and it is removed if its end time
            // equals endTime. Example: window 10000..20000 matching a question that starts at
            // 15000 and ends at 20000 returns without it.
            var qId = -1
            if (list.isNotEmpty()) {
                val lastQ = list.last()
                qId = lastQ.questionId
            }
            val time = questionShowTimeMap[qId] ?: longArrayOf(0, 0)
            val questionEndTime = time[1]
            if (list.isNotEmpty() && questionEndTime == endTime) {
                list.removeAt(list.size - 1)
            }
        }
        return list
    }

    /**
     * 根据当前正在播放的题目以及time, 获取下一个显示的question
     */
    open fun next(positionTime: Long, questionId: Int?): Question? {
        // Picks the first question in session order whose start time is non-negative, later than
        // positionTime and not in the family of questionId, then records it as current.
        XLog.d(TAG, "next -> positionTime=$positionTime,questionId=$questionId")
        XLog.d(TAG, "positionTime=$positionTime")

        var foundPosition = -1
        var foundSessionPosition = -1
        var foundStartTime = 0L
        var foundEndTime: Long

        var foundQuestion: Question? = null
        var foundSession: Session? = null
        for ((index, session) in sessionList.withIndex()) {
            foundSessionPosition = index
            foundSession = session

            XLog.d(TAG, "sessionIndex=${index} ")
            for ((qIndex, q) in session.questionList.withIndex()) {
                foundQuestion = q
                val time = questionShowTimeMap[q.questionId] ?: longArrayOf(0, 0)
                foundStartTime = time[0]
                foundEndTime = time[1]
                XLog.d(TAG, "questionIndex=${qIndex},startTime=${foundStartTime},questionName=${q.qTypeName}")
                // Example: starts of 5000 and 12000 with positionTime 8000 pick the second
                // question; positionTime 12000 picks neither, since an equal start does not count.
                if (foundStartTime >= 0 && foundStartTime > positionTime && !q.family.contains(questionId)) {
                    foundPosition = qIndex
                    break
                }
            }
            if (foundPosition != -1) {
                break
            }
        }
        // The loops leave the last examined question in foundQuestion, so this reset is what makes
        // a miss return null.
        if (foundPosition == -1) {
            foundStartTime = 0
            foundEndTime = 0
            foundSessionPosition = -1
            foundPosition = -1
            foundQuestion = null
            foundSession = null
        }
        foundQuestion?.let {
            currentQuestion = it
            currentQuestionPosition = foundPosition
            currentSession = foundSession
            currentSessionPosition = foundSessionPosition
            XLog.d(
                TAG,
                "currentQuestion -> questionId=${currentQuestion?.questionId},sessionPosition=${currentSessionPosition},questionPosition=$currentQuestionPosition"
            )
            XLog.d(TAG, "currentQuestion -> startTime=${foundStartTime}")
            return currentQuestion
        } ?: run {
            XLog.d(TAG, "find no question")
            // On a miss the last session becomes current and the question is cleared.
            if (sessionList.size > 0) {
                currentSession = sessionList.get(sessionList.size - 1)
                currentSessionPosition = sessionList.size - 1
            }
            currentQuestion = null
            currentQuestionPosition = -1
        }
        return null
    }

    /**
     * 根据当前 time 返回Question
     */
    open fun nextWhenSeekEnd(positionTime: Long, questionId: Int = -1): Question? {
        // A positive id still present in sessionList wins outright, whatever its time.
        XLog.d(TAG, "nextWhenSeekEnd -> positionTime=$positionTime,questionId=$questionId")
        findQuestionById(questionId).also {
            if (it != null) {
                return it
            }
        }
        XLog.d(TAG, "positionTime=$positionTime")

        var leftQuestionStartTime = 0L
        var leftQuestionEndTime = 0L
        var leftQuestionPosition = -1
        var leftQuestionSessionPosition = -1
        var leftQuestion: Question? = null
        var leftQuestionSession: Session? = null
        var rightQuestion: Question? = null
        var rightQuestionSession: Session? = null
        var rightQuestionStartTime = 0L
        var rightQuestionPosition = -1
        var rightQuestionSessionPosition = -1

        var sessionPosition = 0
        var questionPosition = -1
        var foundPlacedPosition = false

        // left ends as the last question starting at or before positionTime and right as the first
        // starting after it; negative start times are skipped.
        for ((sIndex, session) in sessionList.withIndex()) {
            sessionPosition = sIndex
            rightQuestionSession = session
            XLog.d(TAG, "sessionIndex=${sIndex} ")
            for ((index, q) in session.questionList.withIndex()) {
                questionPosition = index

                rightQuestion = q
                val time = questionShowTimeMap[q.questionId] ?: longArrayOf(0, 0)
                rightQuestionStartTime = time[0]
                val rightQuestionEndTime = time[1]
                XLog.d(
                    TAG,
                    "question:index=${questionPosition},startTime=${rightQuestionStartTime},name=${q.qname},questionId=${q.questionId},type=${q.qTypeName}"
                )
                if (rightQuestionStartTime >= 0) {
                    if (rightQuestionStartTime > positionTime) {
                        foundPlacedPosition = true
                        break
                    } else {
                        leftQuestionPosition = questionPosition
                        leftQuestionStartTime = rightQuestionStartTime
                        leftQuestion = rightQuestion
                        leftQuestionSessionPosition = sessionPosition
                        leftQuestionEndTime = rightQuestionEndTime
                        leftQuestionSession = rightQuestionSession
                    }
                }
            }
            if (foundPlacedPosition) {
                break
            }
        }
        // The loops leave the last examined question in rightQuestion, so a miss must clear it.
        if (!foundPlacedPosition) {
            rightQuestion = null
            rightQuestionSession = null
            rightQuestionStartTime = 0
            rightQuestionPosition = -1
            rightQuestionSessionPosition = -1
        } else {
            rightQuestionPosition = questionPosition
            rightQuestionSessionPosition = sessionPosition
        }
        // Left wins while positionTime is still inside its window from checkLeftNeedShowAgain,
        // otherwise right. Example: left spans 10000 to 40000; positionTime 30000 gives left,
        // 36000 gives right.
        if (checkLeftNeedShowAgain(leftQuestion, leftQuestionStartTime, positionTime, leftQuestionEndTime)) {
            currentQuestion = leftQuestion
            currentQuestionPosition = leftQuestionPosition
            currentSession = leftQuestionSession
            currentSessionPosition = leftQuestionSessionPosition
            XLog.d(
                TAG,
                "currentQuestion -> questionId=${currentQuestion?.questionId},sessionPosition=${currentSessionPosition},questionPosition=$currentQuestionPosition"
            )
            XLog.d(TAG, "currentQuestion -> startTime=${leftQuestionStartTime},endTime=${leftQuestionEndTime}")
            return currentQuestion
        } else {
            rightQuestion?.let {
                currentQuestion = it
                currentQuestionPosition = rightQuestionPosition
                currentSession = rightQuestionSession
                currentSessionPosition = rightQuestionSessionPosition
                XLog.d(
                    TAG,
                    "currentQuestion -> questionId=${currentQuestion?.questionId},sessionPosition=${currentSessionPosition},questionPosition=$currentQuestionPosition"
                )
                XLog.d(TAG, "currentQuestion -> startTime=${rightQuestionStartTime}")
                return currentQuestion
            } ?: run {
                XLog.d(TAG, "find no question")
                if (sessionList.size > 0) {
                    currentSession = sessionList.get(sessionList.size - 1)
                    currentSessionPosition = sessionList.size - 1
                }
                currentQuestion = null
                currentQuestionPosition = -1
                return currentQuestion
            }
        }
    }

    open fun checkLeftNeedShowAgain(
        leftQuestion: Question?,
        leftQuestionStartTime: Long,
        positionTime: Long,
        leftQuestionEndTime: Long
    ): Boolean {
        // The window opens 100 before the start and closes 5000 before the end, which is excluded;
        // a question with no time entry (0, 0) never qualifies for a non-negative position.
        leftQuestion ?: return false
        return (leftQuestionStartTime - 100) <= positionTime && positionTime < (leftQuestionEndTime - 5 * 1000)
    }

    /**
     * step01：根据 questionId 查询 Question
     * step02：根据 Question id 查询包含的 session 和 question position
     * step03：返回当前的 Question
     */
    open fun findQuestionById(questionId: Int): Question? {
        // Only positive ids are searched, and only in sessionList, so chain questions and hidden
        // 516 questions are not found; on a hit all four current fields are set.
        if (questionId > 0) {
            for ((pIndex, session) in sessionList.withIndex()) {
                for ((qIndex, question) in session.questionList.withIndex()) {
                    if (questionId == question.questionId) {
                        currentSessionPosition = pIndex
                        currentQuestionPosition = qIndex
                        currentSession = session
                        currentQuestion = question
                        // The time is looked up only for the log line.
                        val time = questionShowTimeMap[question.questionId] ?: longArrayOf(0, 0)
                        val questionStartTime = time[0]
                        XLog.d(TAG, "findQuestionById -> questionStartTime=${questionStartTime}")
                        return currentQuestion
                    }
                }
            }
        }
        XLog.d(TAG, "findQuestionById -> No question found through ID ")
        return null
    }

    fun getQuestionById(questionId: Int): Question? {
        // Searches originalQuestionList instead, so chain and filtered questions are found, and
        // leaves the current fields untouched.
        if (questionId > 0) {
            for (question in originalQuestionList) {
                if (questionId == question.questionId) {
                    XLog.d(TAG, "findQuestionById -> questionId=${questionId}")
                    return question
                }
            }
        }
        XLog.d(TAG, "findQuestionById -> No question found through ID ")
        return null
    }

    fun findNextQuestion(): Question? {
        // Returns the question right after currentQuestion in flattened session order, crossing
        // session boundaries. Only currentQuestion changes; the positions and currentSession keep
        // their old values. Null when currentQuestion is last, null or not in sessionList.
        if (currentSessionPosition >= 0 && currentQuestionPosition >= 0) {
            var findStart = false
            for (session in sessionList) {
                for (question in session.questionList) {
                    if (question.questionId == currentQuestion?.questionId) {
                        findStart = true
                    } else if (findStart) {
                        currentQuestion = question
                        return question
                    }
                }
            }
        }
        return null
    }

    fun findNextQuestionById(id: Int): Question {
        // Same walk as findNextQuestion but starting from id; still gated on the current
        // positions, and a miss returns Question(-1) instead of null.
        if (currentSessionPosition >= 0 && currentQuestionPosition >= 0) {
            var findStart = false
            for (session in sessionList) {
                for (question in session.questionList) {
                    if (question.questionId == id) {
                        findStart = true
                    } else if (findStart) {
                        currentQuestion = question
                        return question
                    }
                }
            }
            return Question(-1)
        }
        return Question(-1)
    }

    fun findLiveCourseQuestionDtoByQuestionId(questionId: Int): LiveCourseQuestionDto? {
        // Searches the live DTO's own session list, not sessionList, and returns the first match.
        for (session in liveCourseInfoDto.sessionList) {
            for (question in session.questionList) {
                if (questionId == question.questionId) {
                    return question
                }
            }
        }
        return null
    }

    /**
     * The V3 live course's name for the merge below, run again on each resume.
     */
    fun calculateFullInteractDto() = mergeLiveInfoAndQuestion()

    /**
     * 将互动题和课中的数据进行合并
     */
    private fun mergeLiveInfoAndQuestion() {
        // On a rerun sessionList no longer holds chain questions or hidden 516 questions, so only
        // the remaining ones get refreshed package info.
        for (session in sessionList) {
            for (question in session.questionList) {
                // Only types 520 and 521 carry a package id to merge.
                if (question.qTypeId == 520 || question.qTypeId == 521) {
                    for (content in question.qBody) {
                        if (content.typeEnum == TYPE_ENUM.FEEDBACKPACKAGEID.typeNameStr) {
                            // toInt throws NumberFormatException on non-numeric content; with
                            // several package-id entries the last one wins.
                            var packageInfo = liveCourseInfoDto.getPackageInfoById(content.content.toInt())
                            if (packageInfo == null) {
                                //通过试题id没有取出联动数据，赋值空白数据处理，防止空指针
                                packageInfo = LiveCourseOfflineInteractDto()
                            }
                            question.packageInfo = packageInfo
                        }
                    }
                }
            }
        }
    }

    open fun initCourseInfo(phaseInfo: PhaseInfo): PhaseInfo {
        // Hook for subclasses; the base returns the phase unchanged.
        return phaseInfo
    }

    open fun initSessionList(sessionList: List<Session>): List<Session> {
        // Hook as above; the returned list becomes sessionList and is indexed with the small-live
        // session position found in initCourseData.
        return sessionList
    }

    fun getInteractShowPointList(): Collection<ShowPoint> {
        // Returns the map's values view in insertion order rather than a copy, so later changes to
        // the map show through.
        return interactQuestionShowTimeMap.values
    }

}
