/*
 * Sends analytics events and monitoring data for a live course session, through
 * VolcReportConstants' event builder and CourseDataRepo requests. Companion functions need no
 * instance and keep process-wide state: a once-per-process flag for the room-entry event and a
 * shared list of question ids that have started but are not yet confirmed as shown. Instance
 * methods add the course fields, the main teacher player state and the current question from
 * ILiveVolcInfoProvider to their events. The question monitor methods act only while
 * needReportQuestion is true. monitorQuestionStart fills the shared list and
 * monitorQuestionShownList consumes and clears it, so start calls must come before the shown-list
 * call. Network reports run in IO coroutines whose failures are only logged.
 */
package com.ixtavan.syrabex.course.ui.living.report

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.question.interfaces.ILiveVolcInfoProvider
import com.ixtavan.syrabex.course.question.interfaces.QuestionInfo
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiveCourseReporter(
    private val mCourseId: Int, //课程id
    private val mCourseTableId: Int,
    private val mCourseNameForReport: String, // 课程名称
    private val roomId: String,
    private val volcInfoProvider: ILiveVolcInfoProvider,
) {
    companion object {
        private const val TAG = "LiveCourseReporter"

        const val ERROR_STREAM = "拉流失败"
        const val ERROR_STREAM_EXPIRE = "流过期"
        const val ERROR_STREAM_STATE_INCONSISTENT = "拉流成功但首帧未到"
        const val ERROR_CHANNEL_CONNECTION_STATUS_FAIL = "教室连接状态异常"
        const val ERROR_CHANNEL_CONNECTION_LOST = "教室连接丢失"
        const val ERROR_AUDIO_SPEECH = "语音评测失败"
        const val ERROR_AUDIO_TIMEOUT = "评测超时"
        const val ERROR_AUDIO_DECETOR = "语音识别失败"
        const val ERROR_TRANSFER = "倾听视频播放失败"
        const val ERROR_FEEDBACK = "反馈视频播放失败"

        const val ERROR_JOIN_CHANNEL = "加入教室异常"
        const val ERROR_PACKAGE_NULL = "package为空异常"
        const val ERROR_LOOP_TIMEOUT = "loop接口超时"
        const val ERROR_LOOP_NET = "loop接口异常"
        const val ERROR_REPLAY_NET = "reply接口异常"

        /**
         * Lives in the companion, so it is shared by every reporter instance in the process. It is
         * a public var, so only code that sets it back to false allows a second room-entry report.
         */
        var hasReport_yd_small_class_enter_live_room_success = false // 是否至少上报1次yd_small_class_enter_live_room_success

        var reportLiveInfo = ReportLiveInfo()

        private const val EXIT_STATE_FINISH_COURSE = 0 //下完课了
        private const val EXIT_STATE_IN_MAIN_TEACHER = 1 //在被动页
        private const val EXIT_STATE_IS_INTERACTING = 2 //正在互动
        /**
         * Key in the course MMKV store, so its value persists across app launches, not just across
         * reporter instances.
         */
        private val is_first_entry_live_course = "is_first_entry_live_course" //标识是否第一次进入直播间
        /**
         * Shared by all instances: monitorQuestionStart on any reporter adds to it, and
         * monitorQuestionShownList reads it and then clears it.
         */
        val liveQuestionList = mutableListOf<Int>()
        fun report_yd_small_class_interaction_stop_reply(
            questionV3: Question,
            isRight: Boolean,
            userSpeakContent: String,
            userSpeakCount: Int,
            isGPT: Boolean,
            searchDatabase: Int, //检索来源 1: 索引库 其他: 缓存库
        ) {
            // The course name comes from LiveCourseActivity.courseNameForReport, not from a
            // parameter. A searchDatabase of 1 maps to the index label, and any other value,
            // including 0, maps to the cache label.
            VolcReportConstants.onEvent("yd_small_class_interaction_stop_reply")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("subject_type", questionV3.qTypeId)
                .addParam("subject_name", questionV3.qname)
                .addParam("condition", if (isRight) "正确" else "不正确")
                .addParam("result", userSpeakContent)
                .addParam("times", userSpeakCount)
                .addParam("isGPT", if (isGPT) "是" else "否")
                .addParam("search_database", if(searchDatabase == 1) "索引库" else "缓存库")
                .report()
        }

        fun report_yd_small_class_interaction_stop_reply_fail(
            course: String,
            subject_name: String,
            subject_type: String,
            times: Int,
            condition: String
        ) {
            VolcReportConstants.onEvent("yd_small_class_interaction_stop_reply_fail")
                .addParam("course", course)
                .addParam("subject_type", subject_type)
                .addParam("subject_name", subject_name)
                .addParam("condition", condition)
                .addParam("times", times)
                .report()
        }

        fun report_yd_small_class_enter_live_room_success(course: String, time: Int) {
            // This check runs before the once-only flag is set, so a check account never uses up
            // the single room-entry report.
            if (ConfigConstants.configData.isTS) {
                XLog.d(TAG, "走查账号不上报")
                return
            }
            if (hasReport_yd_small_class_enter_live_room_success) {
                //只上报一次
                return
            }
            hasReport_yd_small_class_enter_live_room_success = true
            // The default of true makes the first call ever on an install report true. The store
            // is then set to false at once, so every later entry reports false, even in later
            // processes.
            val isFirstEntry =
                MMKVManager.courseMMKV.decodeBool(is_first_entry_live_course, true)
            MMKVManager.courseMMKV.encode(is_first_entry_live_course, false)
            VolcReportConstants.onEvent("yd_small_class_enter_live_room_success")
                .addParam("course", course)
                .addParam("is_first_entry", isFirstEntry)
                .addParam("time", time)
                .report()
        }

        fun report_yd_on_stage_end(course: String, subject_name: String) {
            VolcReportConstants.onEvent("yd_on_stage_end")
                .addParam("course", course)
                .addParam("subject_name", subject_name)
                .report()
        }

        fun report_yd_on_stage_start(course: String, subject_name: String) {
            VolcReportConstants.onEvent("yd_on_stage_start")
                .addParam("course", course)
                .addParam("subject_name", subject_name)
                .report()
        }

        fun reportInteractingFailed(
            condition: String,
            questionName: String,
            errorMsg: String = ""
        ) {
            // errorMsg defaults to empty, so callers without a message still send an empty result
            // field.
            VolcReportConstants.onEvent("yd_interact_error_event")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("condition", condition)
                .addParam("result", errorMsg)
                .addParam("subject_name", questionName)
                .report()
        }

        /**
         * 上报直播间收集的信息
         */
        fun reportAllLiveInfo(liveInfo: ReportLiveInfo) {
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "reportAllLiveInfo error : ${throwable.stackTraceToString()}")
            }
            GlobalScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                // The single info is wrapped in a list, so the JSON body is an array with one
                // element.
                val liveInfoList = mutableListOf<ReportLiveInfo>()
                liveInfoList.add(liveInfo)
                CourseDataRepo.instance.reportLiveCourseInfo(Gson().toJson(liveInfoList))
            }
        }
    }

    var needReportQuestion = false //是否上报题目监控
    var interactId = "" //互动id

    /**
     * 为当前event添加通用的参数
     */
    private fun appendCommonParams(event: VolcReportConstants.Event): VolcReportConstants.Event {
        // The timestamp is taken when this runs. For pause reports that is inside the IO
        // coroutine, not at the moment the caller asked.
        event.addParam("real_time", System.currentTimeMillis())
            .addParam("course", mCourseNameForReport)
            .addParam("course_id", mCourseId)
        volcInfoProvider.getMainTeacherInfo().let {
            event.addParam("main_player_position", it.position)
                .addParam("main_player_status", if (it.isPlaying) 0 else 1) // 0:正在播放 1:暂停
                .addParam("live_status", it.liveStatus)
        }
        return event
    }

    /**
     * 如果当前有题目，为当前event添加题目相关参数
     */
    private fun appendQparams(event: VolcReportConstants.Event): VolcReportConstants.Event {
        // With no current question the event is returned unchanged, so events outside a question
        // carry only the common fields.
        val qInfo: QuestionInfo = volcInfoProvider.getQuestionInfo() ?: return event
        event.addParam("subject_type", qInfo.qTypeName)
            .addParam("subject_name", qInfo.qName)
            .addParam("qid", qInfo.qId)
            .addParam("question_status", qInfo.status)
        // The video fields are added only when the question has a video.
        qInfo.video?.let {
            event.addParam("video", it.videoUrl)
                .addParam("video_type", it.videoType)
        }
        return event
    }

    private class ShowStatus(
        @SerializedName("shownQuestions") val shownQuestions: List<Int>,
        @SerializedName("expectedQuestions") val expectedQuestions: List<Int>
    )

    /**
     * The roomId parameter shadows the property, and every caller in this class passes the
     * property. interactId is read when the coroutine runs, so a change made after launch but
     * before it runs is the value that is sent.
     */
    private fun monitorQuestionEvent(event: String, data: String, roomId: String) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportQuestionMonitor error : ${throwable.stackTraceToString()}")
        }
        GlobalScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            CourseDataRepo.instance
                .reportQuestionMonitor(event, interactId, mCourseId, mCourseTableId, roomId, data)
        }
    }

    fun monitorQuestionShownList(
        currentQuestionId: Int,
        shouldShowQuestionList: List<Question>
    ) {
        if (!needReportQuestion) {
            return
        }

        // Only positive ids are removed, so an id of 0 or less leaves the shared list as it is.
        if (currentQuestionId > 0) {
            liveQuestionList.remove(currentQuestionId)
        }

        // Example: shared list [3,5], currentQuestionId 5, should-show ids [5,7,8]. Removing 5
        // gives shownQuestions [3] and expectedQuestions [7,8]. ShowStatus holds the shared list
        // itself, not a copy.
        val showStatus =
            ShowStatus(liveQuestionList, shouldShowQuestionList.filter { it.questionId != currentQuestionId }.map { it.questionId })
        // Serializing must come before the clear below. ShowStatus refers to the same list, so
        // clearing first would send an empty shownQuestions.
        val data = Gson().toJson(showStatus)
        liveQuestionList.clear()
        monitorQuestionEvent("question_show_info", data, roomId)
    }

    private class ExceptionData(
        @SerializedName("questionId") val questionId: Int,
        @SerializedName("qTypeId") val qTypeId: Int,
        @SerializedName("errorCode") val errorCode: String,
        @SerializedName("message") val message: String,
        @SerializedName("exceptionErrcode") val exceptionErrCode: Int,
        @SerializedName("extra") val extra: Map<String, String>,
    )

    fun monitorQuestionException(
        exceptionErrCode: Int,
        errorCode: String,
        message: String,
        questionId: Int,
        qTypeId: Int,
        extra: Map<String, String>
    ) {
        if (!needReportQuestion) {
            return
        }
        val data = ExceptionData(
            questionId = questionId,
            qTypeId = qTypeId,
            errorCode = errorCode,
            message = message,
            exceptionErrCode = exceptionErrCode,
            extra = extra
        )

        /**
         * Field names in the JSON come from the SerializedName annotations on ExceptionData, not
         * from the Kotlin property names.
         */
        val data1 = Gson().toJson(data)

        monitorQuestionEvent("question_exceptions", data1, roomId)
    }

    fun monitorQuestionStart(questionId: Int, qTypeId: Int) {
        if (!needReportQuestion) {
            return
        }
        liveQuestionList.add(questionId)
        // Built by hand, which works because both values are Ints and need no escaping.
        val data = """{"questionId":$questionId,"qTypeId":$qTypeId}"""
        monitorQuestionEvent("question_start", data, roomId)
    }


    /**
     * 上课过程中的埋点
     */
    fun reportLiveOnResume() {
        // Only the common fields are added here. The pause report also adds the question fields.
        appendCommonParams(VolcReportConstants.onEvent("live_course_page_on_resume"))
            .report()
    }

    /**
     * 上报的state: 0(type为0时离开) 1(在被动页离开) 2(在互动中离开)
     * */
    fun reportLiveOnPause(type: Int, isInteracting: Boolean) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportQuestionMonitor error : ${throwable.stackTraceToString()}")
        }
        GlobalScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // Example: a type of 0 gives state 0 whether or not the user is interacting. Any other
            // type gives 2 while interacting and 1 otherwise.
            val state = if (type == EXIT_STATE_FINISH_COURSE) {
                EXIT_STATE_FINISH_COURSE
            } else if (isInteracting) {
                EXIT_STATE_IS_INTERACTING
            } else {
                EXIT_STATE_IN_MAIN_TEACHER
            }
            // appendCommonParams runs inside appendQparams' argument, so the common fields are
            // added first. Both read the provider on the IO thread.
            appendQparams(
                appendCommonParams(
                    VolcReportConstants.onEvent("live_course_page_on_pause")
                        .addParam("type", type)
                        .addParam("state", state)
                )
            ).report()

            // 主动离开时再补一个离开直播间的埋点
            if (LiveCourseActivity.isInitiativeLeave(type)) {
                // Integer division truncates: a position of 125999 becomes 125.
                val duration = volcInfoProvider.getMainTeacherInfo().position / 1000
                // course_id and course_table_id are sent here without the common fields that
                // appendCommonParams would add.
                VolcReportConstants.onEvent("yd_small_class_leave_live_room").addParam(
                    "course_id", mCourseId
                ).addParam(
                    "course_table_id", mCourseTableId
                ).addParam(
                    "leave_time", duration
                ).addParam(
                    "leave_type", if (type == 1) 0 else 1
                ).report()
            }
        }
    }


    /**
     * 统计第多少次结课埋点
     */
    fun reportFailReport(reportFinishFailCnt: Int) {
        // The count comes from the caller. Nothing here tracks how many attempts failed.
        VolcReportConstants.onEvent("live_course_report_finish_fail")
            .addParam("times", reportFinishFailCnt)
            .report()
    }

    fun reportFeedback(attitude: Int) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportLiveCourseFeedback error ${throwable.message}")
        }
        // uid is read from UserConstants when the coroutine runs, not when reportFeedback is
        // called.
        GlobalScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            CourseDataRepo.instance
                .reportSatisfaction(attitude, mCourseId, UserConstants.userInfo.uid)
        }
    }

    fun reportInteract(
        requestId: String,
        courseId: Int,
        sessionId: Int,
        questionId: Int,
        recordType: Int,
        courseTableId: Int
    ) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportInteract error ${throwable.message}")
        }
        GlobalScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val response = CourseDataRepo.instance.reportInteract(
                UserConstants.userInfo.uid,
                roomId,
                requestId,
                courseTableId,
                courseId,
                sessionId,
                questionId,
                recordType
            )
            // Any exception raised here or by the request goes to the handler and is only logged,
            // so the caller is never told about failures.
            ExceptionUtil.catchBusinessException(response)
        }
    }

    fun reportStat(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        courseTableId: Int,
        condition: Int,
        questionStatModel: QuestionStatModel,
    ) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "report error ${throwable.message}")
        }
        // Unlike the other methods, this uses a new CoroutineScope instead of GlobalScope. The uid
        // comes from the parameter, not from UserConstants.
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            val response = CourseDataRepo.instance.reportStat(
                sessionId,
                uid,
                questionId,
                qTypeId,
                courseTableId,
                mCourseId,
                questionStatModel
            )
            ExceptionUtil.catchBusinessException(response)
        }
    }

    fun reportQuestionEvent(event: String, extraParams: Map<String, Any?>?) {
        // Runs on the Main dispatcher, so the provider reads happen on the main thread. Extra
        // params are added after the common and question fields. A null map adds nothing.
        CoroutineScope(Dispatchers.Main).launch {
            val climsEvent = VolcReportConstants.onEvent(event)
            appendQparams(appendCommonParams(climsEvent))
            extraParams?.let { climsEvent.addParams(it) }
            climsEvent.report()
        }

    }
}
