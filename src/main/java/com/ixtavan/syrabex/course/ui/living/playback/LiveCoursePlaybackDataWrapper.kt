/*
 * Adapts live-course data for playback of a recorded lesson, where some interactions paused the
 * recording for a stored length of time. initCourseData reads the playback record from the intent
 * and resets the shared collections. initSessionList marks unavailable questions, then copies the
 * remaining ones into cloned sessions and retypes the interactive ones. initTimeSlotList turns the
 * kept questions into alternating live and interaction slots on the player's progress axis. The
 * other methods look up slots and add up interaction durations to convert between player progress
 * and live time, and next and nextWhenSeekEnd use that mapping to find questions.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.content.Intent
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.TYPE_ENUM
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackRecordDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackTimeSlotStatus
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackUnAvailableRollCallRecord
import com.google.gson.Gson

/**
 * Playback variant of LiveCourseDataWrapper. Both constructors only pass their arguments through,
 * and the lateinit collections hold values only after initCourseData has run.
 */
class LiveCoursePlaybackDataWrapper: LiveCourseDataWrapper {

    constructor(intent: Intent):super(intent)
    constructor(courseInfo: CourseInfoDto, liveInfo: LiveCourseInfoDto) : super(courseInfo, liveInfo)

    /**
     * Must come from the course_live_playback_record parcelable extra; if it was never set, the
     * first read in initSessionList or initTimeSlotList throws
     * UninitializedPropertyAccessException. Its interactRecordMap, keyed by questionId, decides
     * availability and gives each interaction's duration.
     */
    lateinit var liveCoursePlaybackRecord: LiveCoursePlaybackRecordDto//直播课回放参数
    /**
     * Ordered slots with status 1 for live and 2 for interaction. Progress ranges are half-open
     * [progressStartTime, progressEndTime), and liveStartTime is the matching point on the live
     * timeline.
     */
    private lateinit var timeSlotStatusList: MutableList<LiveCoursePlaybackTimeSlotStatus>//时间段数据
    /**
     * Ids excluded from playback, collected across all sessions. It can also hold a roll-call id
     * read from a 520 question body, or -1 when that body has none.
     */
    private lateinit var unavailableQuestionIds: MutableSet<Int>//不可用的题目id，全量题目的不可用的id
    /**
     * Dropped roll calls with their post time, duration and id; only logged.
     */
    private lateinit var unavailableRollCallQuestions:MutableList<LiveCoursePlaybackUnAvailableRollCallRecord>//不可用的点名列表

    override fun initCourseData(courseTitle: String) {
        // If the extra is missing, the record keeps any earlier value or stays unset.
        intent?.getParcelableExtra<LiveCoursePlaybackRecordDto>("course_live_playback_record")?.let {
            liveCoursePlaybackRecord = it
            XLog.d(TAG, "init LiveCoursePlaybackRecordDto -> liveCoursePlaybackRecord = ${Gson().toJson(liveCoursePlaybackRecord)}")
        }
        // Recreated on every call, so a repeated init starts with no unavailable ids and no slots.
        unavailableQuestionIds = mutableSetOf()
        timeSlotStatusList = mutableListOf()
        unavailableRollCallQuestions = mutableListOf()
        // Live start time becomes the current time from the timer service before
        // super.initCourseData runs.
        liveCourseInfoDto.liveStartTime = (ServiceManager.getInstance().getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager") as ITimerCheckAndSyncManager).getCurrentTime()
        super.initCourseData(courseTitle)
        // Must run after initSessionList has filled unavailableQuestionIds; otherwise dropped
        // questions would get slots.
        initTimeSlotList()
    }

    /**
     * Two passes per session. The first marks unavailable ids, and the second copies the rest into
     * a clone whose question list starts empty. The input lists are left as they are, but the
     * Question objects themselves are modified.
     */
    override fun initSessionList(sessionList: List<Session>): List<Session> {
        val sessions = mutableListOf<Session>()
        clearQuestionIfNeed(sessionList)
        sessionList.forEach { session ->
            val copySession = session.clone()
            copySession.questionList = mutableListOf()
            session.questionList.forEach {
                when (it.qTypeId) {
                    // These interactive types stay only when the playback record holds a result
                    // for the question.
                    514, 515, 521, 526, 527, 531 -> {
                        if (!liveCoursePlaybackRecord.interactRecordMap.containsKey(it.questionId)) {//本地没有记录标为不可用
                            unavailableQuestionIds.add(it.questionId)
                        }
                    }
                    519, 524 -> {//这类题目回放时始终不可用
                        unavailableQuestionIds.add(it.questionId)
                    }
                    // Also drops the roll call linked through the question body, so that id is
                    // skipped in the second pass and in initTimeSlotList.
                    520 -> {
                        if (!liveCoursePlaybackRecord.interactRecordMap.containsKey(it.questionId)) {//本地没有记录标为不可用
                            unavailableQuestionIds.add(it.questionId)
                            XLog.d(
                                TAG,
                                "initSessionList -> unavailableOfflineInteractQuestionId=${it.questionId}"
                            )

                            val unavailableRollCallQuestionId =
                                getRollCallQuestionId(it)//同时去掉点名的id

                            XLog.d(
                                TAG,
                                "initSessionList -> unavailableRollCallQuestionId=${unavailableRollCallQuestionId}"
                            )
                            unavailableQuestionIds.add(unavailableRollCallQuestionId)
                        }
                    }
                    516 -> {//点名
                        // Only the first post time is used; rollCallIsAvailableByLiveStartTime on
                        // the record decides whether this roll call stays.
                        val postTime = QRegulationManager.getPostTimeByQuestion(it)[0]
                        if (!liveCoursePlaybackRecord.rollCallIsAvailableByLiveStartTime(postTime)) {//如果点名不可用，点名的题目也全部不可用
                            unavailableQuestionIds.add(it.questionId)
                        }
                    }
                }
            }
            // Runs after every question in this session is classified, so a roll call marked by a
            // 520 question is removed even when it comes earlier in the list.
            session.questionList.forEach {
                //可用的题目根据类型进行过滤
                if (!unavailableQuestionIds.contains(it.questionId)) {
                    when (it.qTypeId) {
                        516 -> {//处理点名题,把可用的存入
                            if (!unavailableQuestionIds.contains(it.questionId)) {
                                XLog.d(
                                    TAG,
                                    "initSessionList -> replace rollCall -> questionId=${it.questionId}"
                                )
                                // Keeps type 516 but copies it into qOriginTypeId, which
                                // initTimeSlotList switches on.
                                copySession.questionList.add(it.apply {
                                    this.qOriginTypeId = this.qTypeId
                                })
                            } else {
                                XLog.d(
                                    TAG,
                                    "initSessionList -> abandon rollCall -> questionId=${it.questionId}"
                                )
                                val postTime = QRegulationManager.getPostTimeByQuestion(it)[0]
                                val timeLong = liveCourseInfoDto.getQuestionById(it.questionId)?.callRollInfo?.duration ?: 0L
                                unavailableRollCallQuestions.add(
                                    LiveCoursePlaybackUnAvailableRollCallRecord().apply {
                                        liveStartTime = postTime
                                        this.timeLong = timeLong
                                        questionId = it.questionId
                                    }
                                )
                            }
                        }
                        514, 515, 520, 521, 526, 527, 531 -> {//处理直播时上题目
                            if (!unavailableQuestionIds.contains(it.questionId)) {
                                // Changes the shared Question: the real type moves to
                                // qOriginTypeId, and qTypeId becomes -500 with a prefixed name.
                                // Later code must read qOriginTypeId to get the original type.
                                copySession.questionList.add(it.apply {
                                    this.qOriginTypeId = this.qTypeId
                                    this.qTypeId = -500//回放题TypeId
                                    this.qTypeName = "回放题-" + this.qTypeName
                                })
                            }
                        }
                        else -> {//把本节点内的题目加入新的session中
                            // Added as they are, without setting qOriginTypeId, so whether they
                            // get a slot depends on the qOriginTypeId they already carry.
                            copySession.questionList.add(it)
                        }
                    }
                } else {
                    XLog.d(TAG, "initSessionList -> abandon questionId=${it.questionId}")
                }
            }
            sessions.add(copySession)
        }
        XLog.d(
            TAG,
            "unavailableRollCallQuestions = ${Gson().toJson(unavailableRollCallQuestions)}"
        )
        return sessions
    }


    /**
     * Finds the body item typed CALLROLLQUESTIONID and parses its content as an int. Returns -1
     * when no item matches; content that is not a number makes parseInt throw
     * NumberFormatException.
     */
    private fun getRollCallQuestionId(question: Question): Int {
        return question.qBody.find {
            it.typeEnum == TYPE_ENUM.CALLROLLQUESTIONID.typeNameStr
        }?.let { Integer.parseInt(it.content) } ?: -1
    }

    /**
     * 构建时间段数据
     */
    fun initTimeSlotList() {
        // Sum of the interaction lengths seen so far, which is how far player progress runs ahead
        // of live time. Example: interactions posted at 60000 lasting 20000 and at 120000 lasting
        // 10000 give live [0,60000), interaction [60000,80000), live from 80000 to 140000,
        // interaction [140000,150000), then a final live slot from 150000.
        var offsetDuration: Long = 0//累计互动消耗时长
        var currentSlot = LiveCoursePlaybackTimeSlotStatus().apply {
            progressStartTime = 0// 起始
            liveStartTime = 0// 从直播中0开始
            status = 1//1 直播中  2 互动中
        }
        // Offsets add up in iteration order, so slot ranges only increase if questions appear in
        // order of post time.
        sessionList.forEach {
            it.questionList.forEach { question ->
                XLog.d(TAG, "initTimeSlotList -> question=${Gson().toJson(question)}")
                if (!unavailableQuestionIds.contains(question.questionId)) {
                    when (question.qOriginTypeId) {
                        514, 515, 520, 521, 526, 527, 531 -> {//互动题
                            val postTime = QRegulationManager.getPostTimeByQuestion(question)[0]
                            // Read from the playback record, or 0 if missing, in which case a
                            // zero-length interaction slot is still added.
                            val interactDuration =
                                liveCoursePlaybackRecord.interactRecordMap[question.questionId]?.duration
                                    ?: 0L

                            val currentSlotLiveStartTime =
                                postTime// 题目在直播中的发布时间
                            val currentSlotLiveEndTime =
                                currentSlotLiveStartTime + offsetDuration// 互动段在播放进度上的起始时间
                            val slotProgressEndTime =
                                currentSlotLiveEndTime + interactDuration// 用来判定是否落在该区间点播的progress的时间

                            offsetDuration += interactDuration


                            // Closes the open live slot at the shifted post time, where the
                            // interaction slot begins.
                            currentSlot.progressEndTime = currentSlotLiveEndTime// 把上一条数据的结束时间set为直播的起始时间

                            timeSlotStatusList.add(currentSlot)
                            //添加中间互动段
                            currentSlot = LiveCoursePlaybackTimeSlotStatus().apply {
                                status = 2//互动
                                progressStartTime = currentSlotLiveEndTime
                                progressEndTime = slotProgressEndTime
                                liveStartTime = currentSlotLiveStartTime
                                questionId = question.questionId// 存入互动的题目id，查记录和取题目具体信息
                                qTypeId = question.qOriginTypeId//存入原始题目信息
                            }

                            timeSlotStatusList.add(currentSlot)

                            //结束当前的互动段
                            currentSlot = LiveCoursePlaybackTimeSlotStatus().apply {
                                status = 1//1 直播中  2 互动中
                                progressStartTime = slotProgressEndTime//进度重新起始
                                // Keeps the question's post time as liveStartTime, so
                                // progressStartTime minus liveStartTime equals offsetDuration, the
                                // shift that nextWhenSeekEnd subtracts.
                                liveStartTime = currentSlotLiveStartTime
                            }
                        }
                        // Same layout as the branch above, but the length is the roll call's
                        // duration from liveCourseInfoDto.
                        516 -> {//点名
                            val postTime = QRegulationManager.getPostTimeByQuestion(question)[0]
                            val timeLong = liveCourseInfoDto.getQuestionById(question.questionId)?.callRollInfo?.duration ?: 0L
                            val currentSlotLiveStartTime =
                                postTime// 题目在直播中的发布时间
                            val currentSlotLiveEndTime =
                                currentSlotLiveStartTime + offsetDuration// 互动段在播放进度上的起始时间
                            val slotProgressEndTime =
                                currentSlotLiveEndTime + timeLong// 用来判定是否落在该区间点播的progress的时间

                            offsetDuration += timeLong

                            currentSlot.progressEndTime = currentSlotLiveEndTime// 把上一条数据的结束时间set为直播的起始时间
                            timeSlotStatusList.add(currentSlot)

                            //添加中间互动段
                            currentSlot = LiveCoursePlaybackTimeSlotStatus().apply {
                                status = 2
                                progressStartTime = currentSlotLiveEndTime
                                progressEndTime = slotProgressEndTime
                                liveStartTime = currentSlotLiveStartTime
                                questionId = question.questionId // 存入互动的题目id，查记录和取题目具体信息
                                qTypeId = question.qOriginTypeId//存入原始题目信息
                            }
                            timeSlotStatusList.add(currentSlot)
                            //结束当前的互动段
                            currentSlot = LiveCoursePlaybackTimeSlotStatus().apply {
                                status = 1//1 直播中  2 互动中
                                progressStartTime = slotProgressEndTime//进度重新起始
                                liveStartTime = currentSlotLiveStartTime
                            }
                        }
                    }
                }
            }
        }

        // The last live slot is added with progressEndTime left at its default, so the list always
        // holds at least one slot.
        timeSlotStatusList.add(currentSlot)

        timeSlotStatusList.forEach {
            XLog.d(TAG, "initTimeSlotList -> slot = ${Gson().toJson(it)}")
        }
    }

    /**
     * 根据进度获取slot
     */
    fun getTimeSlotStatusByProgress(progress: Long): LiveCoursePlaybackTimeSlotStatus {
        // Negative progress maps to the first slot, which always exists after initTimeSlotList.
        if (progress < 0) {
            return timeSlotStatusList[0]
        }
        // The first slot whose half-open range holds progress wins. With no match, a new default
        // slot is returned instead of null.
        timeSlotStatusList.forEach {
            if (progress >= it.progressStartTime && progress < it.progressEndTime) {
                return it
            }
        }
        return LiveCoursePlaybackTimeSlotStatus()
    }


    override fun next(positionTime: Long, questionId: Int?): Question? {
        XLog.d(TAG, "next -> positionTime=$positionTime,questionId=$questionId")
        val offsetDuration = getInteractConsumedDurationByProgress(positionTime)
        XLog.d(TAG, "next -> consumedDuration=${offsetDuration}")
        val targetTime = positionTime - offsetDuration
        XLog.d(TAG, "next -> targetTime=$targetTime")
        // A null questionId is passed on as -1.
        return super.next(positionTime, questionId ?: -1)
    }

    /**
     * Maps the seek position through its slot. With the slots above, progress 100000 falls in the
     * live slot starting at 80000 with liveStartTime 60000, so super gets 100000 - 20000 = 80000.
     * In an interaction slot, the slot's own question becomes currentQuestion.
     */
    override fun nextWhenSeekEnd(positionTime: Long, questionId: Int): Question? {
        val slot = getTimeSlotStatusByProgress(positionTime)
        val question: Question?
        when (slot.status) {
            1 -> {
                question = super.nextWhenSeekEnd(
                    positionTime - (slot.progressStartTime - slot.liveStartTime),
                    questionId
                )
            }
            2 -> {
                currentQuestion = findQuestionById(slot.questionId)
                question = currentQuestion
            }
            else -> {
                // For any other status, such as a slot found by no range, an empty Question is
                // returned.
                question = Question()
            }
        }
        return question
    }

    /**
     * 根据播放器播放的进度计算已经消耗的互动时长
     * @param progress，回放播放时需要传此值
     */
    fun getInteractConsumedDurationByProgress(progress: Long): Long {
        var duration: Long = 0
        timeSlotStatusList.forEach {
            // Counts only interaction slots posted before progress whose progress range ended
            // strictly before it. With the slots above, progress 100000 gives 20000; progress
            // 70000, inside the first interaction, gives 0.
            if (it.status == 2 && it.progressStartTime >= 0 && it.liveStartTime < progress) {
                when (it.qTypeId) {
                    514, 515, 520, 521, 526, 527, 531 -> {
                        if (it.progressStartTime >= 0 && it.progressEndTime < progress) {
                            // Durations are read from the same sources initTimeSlotList used, so
                            // each equals its slot's length.
                            duration += liveCoursePlaybackRecord.interactRecordMap[it.questionId]?.duration
                                ?: 0L
                        }
                    }
                    516 -> {
                        if (it.progressStartTime >= 0 && it.progressEndTime < progress) {
                            duration += liveCourseInfoDto.getQuestionById(it.questionId)?.callRollInfo?.duration
                                ?: 0L
                        }
                    }
                }
            }
        }
        return duration
    }


    /**
     * Takes a position on the live timeline and adds every interaction posted more than 100 before
     * it, whatever its progress end. Example: mainProgress 120000 counts the interaction posted at
     * 60000 (20000) but not the one posted at 120000.
     */
    fun getInteractConsumedDurationByMainTime(mainProgress: Long): Long {
        var duration: Long = 0
        timeSlotStatusList.forEach {
            if (it.status == 2 && it.progressStartTime >= 0 && it.liveStartTime < mainProgress - 100) {
                // Roll-call lengths come from liveCourseInfoDto; all others come from the playback
                // record.
                duration += if (it.qTypeId == 516) {
                    liveCourseInfoDto.getQuestionById(it.questionId)?.callRollInfo?.duration ?: 0L
                } else {
                    liveCoursePlaybackRecord.interactRecordMap[it.questionId]?.duration ?: 0L

                }
            }
        }
        return duration
    }

    /**
     * 计算所有已消耗的互动时长
     */
    fun getInteractConsumedDuration(): Long {
        // Long.MAX_VALUE makes every interaction slot count, since each end is below it.
        return getInteractConsumedDurationByProgress(Long.MAX_VALUE)
    }

    /**
     * 根据播放进度计算去掉互动时长后的直播时间
     */
    fun getMainPositionByProgress(progress: Long): Long {
        // Example: progress 100000 minus 20000 consumed gives live position 80000.
        return progress - getInteractConsumedDurationByProgress(progress)
    }

    /**
     * Always false, so during playback a left question is never shown again.
     */
    override fun checkLeftNeedShowAgain(
        leftQuestion: Question?,
        leftQuestionStartTime: Long,
        positionTime: Long,
        leftQuestionEndTime: Long
    ): Boolean {
        return false
    }
}
