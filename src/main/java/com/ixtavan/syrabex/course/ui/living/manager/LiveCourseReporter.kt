/*
 * Sends analytics events and server reports for a live course session. Companion functions share
 * state across all instances: liveQuestionInfoMap gathers per-question status that
 * reportLiveQuestionFailed reads and then clears, and a flag lets the room-entry success event
 * fire only once until it is reset. Instance methods use a course id, a course name and an
 * ILiveVolcInfoProvider, and build events by chaining appendCommonParams and then appendQparams
 * before report(). Each network report is launched in a coroutine on Dispatchers.IO with a handler
 * that only logs failures, so callers return at once and exceptions do not reach them.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.question.interfaces.ILiveVolcInfoProvider
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * mCourseId is sent as course_id and passed to reportStat and reportFeedback; volcInfoProvider is
 * queried again for every event, so values reflect the moment of reporting.
 */
class LiveCourseReporter(private val mCourseId: Int, private val mCourseNameForReport: String,
                         private val volcInfoProvider: ILiveVolcInfoProvider) {
    /**
     * Members here are static, so every reporter instance sees the same map, flag and live info.
     */
    companion object {
        //埋点上报条件
        const val CONDITION_SWITCH_APP = "前后台"
        /**
         * Condition labels for the reporting functions; those functions take condition as a free
         * String, so nothing limits callers to these values.
         */
        const val ERROR_STREAM = "拉流失败"
        const val ERROR_STREAM_EXPIRE: String = "流过期"
        const val ERROR_STREAM_STATE_INCONSISTENT: String = "拉流成功但首帧未到"// 首帧不通过
        const val ERROR_PACKAGE_NULL: String = "package为空异常"
        const val ERROR_CHANNEL_CONNECTION_LOST: String = "教室连接丢失"
        const val ERROR_CHANNEL_CONNECTION_STATUS_FAIL: String = "教室连接状态异常"
        const val ERROR_JOIN_CHANNEL: String = "加入教室异常"
        const val ERROR_REPLAY_NET: String = "reply接口异常"
        const val ERROR_LOOP_NET: String = "loop接口异常"
        const val ERROR_TRANSFER: String = "倾听视频播放失败"
        const val ERROR_LOOP_TIMEOUT: String = "loop接口超时"
        const val ERROR_FEEDBACK: String = "反馈视频播放失败"
        const val ERROR_AUDIO_TIMEOUT: String = "评测超时"
        const val ERROR_AUDIO_SPEECH: String = "语音评测失败"
        const val ERROR_AUDIO_DECETOR: String = "语音识别失败"
        /**
         * reportLiveOnPause picks one of these three states.
         */
        private const val EXIT_STATE_IN_MAIN_TEACHER = 1// 主讲老师
        private const val EXIT_STATE_IS_INTERACTING = 2//在互动
        private const val EXIT_STATE_FINISH_COURSE = 0//课程结束
        private const val TAG = "LiveCourseReporter"
        /**
         * Guards report_yd_small_class_enter_live_room_success; it is a public var, so other code
         * can reset it to allow another report.
         */
        var hasReport_yd_small_class_enter_live_room_success = false
        /**
         * MMKV key for the first-entry flag, which persists across app launches, unlike the
         * in-memory flag above.
         */
        private const val is_first_entry_live_course = "is_first_entry_live_course"

        /**
         * Keyed by questionId; each entry holds the question, a response count and a condition
         * string, which the two failure reports read.
         */
        val liveQuestionInfoMap: MutableMap<Int, ReportQuestionStudyStatusInfo> = mutableMapOf()

        var reportLiveInfo: ReportLiveInfo = ReportLiveInfo()

        /**
         * Both failure reports must run before clear(); clearing first would make every question
         * look like it had no entry. For example, a type-516 question with count 0 would then be
         * skipped instead of reported.
         */
        fun reportLiveQuestionFailed(course: String,
                                     shouldShowQuesionList: List<Question>) {
            reportRollcallFailed(course, shouldShowQuesionList)

            reportInteractFailed(course, shouldShowQuesionList)

            liveQuestionInfoMap.clear()
        }
        /**
         * 进入/退出直播课上报
         *
         * @param roomId
         * @param enterOrOut 进入或退出
         */
        fun reportEnterOrOut(roomId:String, enterOrOut: Int) {
            // GlobalScope lets the request outlive the screen that triggered it; the handler only
            // logs, so a failed request is dropped without retry.
            GlobalScope.launch (CoroutineExceptionHandler { _, exception ->
                XLog.d(TAG, "reportEnterOrOut error ${exception.message}")
            }+ Dispatchers.IO) {
                // Accounts flagged isTS send no enter/out report.
                val isTs = ConfigConstants.getConfigData().isTS
                if (isTs) {
                    XLog.d(TAG, "走查账号不上报")
                    return@launch
                }
                val reprotEnterOut = CourseDataRepo.instance.reportEnterOrOut(
                    UserConstants.userInfo.uid,
                    roomId,
                    (System.currentTimeMillis() / 1000).toInt(),
                    enterOrOut)
                // Any exception thrown while checking the response reaches the handler above and
                // is only logged.
                ExceptionUtil.catchBusinessException(reprotEnterOut)
            }
        }


        /**
         * Reports a question only when it has an entry in liveQuestionInfoMap with count below 1
         * and qTypeId 516; a question with no entry yields a null type and is skipped.
         */
        private fun reportRollcallFailed(course: String,
                                         shouldShowQuesionList: List<Question>) {
            for (question in shouldShowQuesionList) {
                val info = liveQuestionInfoMap[question.questionId]
                if (info == null || info.count < 1) {
                    val questionName = info?.question?.qname ?: "未知题型"
                    if (info?.question?.qTypeId == 516) {
                        VolcReportConstants.onEvent("yd_rollcall_failed")
                            .addParam("course", course)
                            .addParam("subject_name", questionName)
                            .addParam("condition", info.condition)
                            .report()
                    }
                }
            }
        }

        /**
         * Two cases are reported for the same seven qTypeIds. With no map entry, the list's
         * question is used and condition is fixed to 未出题. With an entry whose count is below 1,
         * the entry's name, type and condition are sent.
         */
        private fun reportInteractFailed(course: String,
                                         shouldShowQuesionList: List<Question>) {
            for (question in shouldShowQuesionList) {
                val info = liveQuestionInfoMap[question.questionId]
                if (info == null) {
                    val questionName = question.qname
                    if (question.qTypeId == 515 ||
                        question.qTypeId == 514 ||
                        question.qTypeId == 520 ||
                        question.qTypeId == 521 ||
                        question.qTypeId == 526 ||
                        question.qTypeId == 527 ||
                        question.qTypeId == 531) {
                        VolcReportConstants.onEvent("yd_interact_question_failed")
                            .addParam("course", course)
                            .addParam("subject_name", questionName)
                            .addParam("condition", "未出题")
                            .addParam("subject_type", question.qTypeId)
                            .report()
                    }
                } else {
                    // An entry with count 1 or more counts as answered and is not reported.
                    if (info.count < 1) {
                        if (info.question.qTypeId == 515 ||
                            info.question.qTypeId == 514 ||
                            info.question.qTypeId == 520 ||
                            info.question.qTypeId == 521 ||
                            question.qTypeId == 526 ||
                            question.qTypeId == 527 ||
                            question.qTypeId == 531) {
                            // 题型无响应
                            val questionName = info.question.qname
                            VolcReportConstants.onEvent("yd_interact_question_failed")
                                .addParam("course", course)
                                .addParam("subject_name", questionName)
                                .addParam("condition", info.condition)
                                .addParam("subject_type", info.question.qTypeId)
                                .report()
                        }
                    }
                }
            }
        }

        /**
         *
         * 互动过程中的错误上报
         * @param condition 错误条件
         * @param questionName 题型名称
         * @param errorMsg 错误信息
         */

        fun reportInteractingFailed(condition: String, questionName: String, errorMsg: String = "") {
            // The course name comes from the static LiveCourseActivity.courseNameForReport rather
            // than a parameter, and result is empty when errorMsg is omitted.
            VolcReportConstants.onEvent("yd_interact_error_event")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("condition", condition)
                .addParam("result", errorMsg)
                .addParam("subject_name", questionName)
                .report()
        }

        /**
         *
         * 直播间进入成功上报
         * @param course 课程名称
         * @param time 上报的时间参数
         *
         */

        fun report_yd_small_class_enter_live_room_success(course: String, time: Int) {
            // The isTS check comes before the flag, so a skipped call leaves the flag unset and a
            // later call can still report.
            val isTs = ConfigConstants.getConfigData().isTS
            if (isTs) {
                XLog.d(TAG, "走查账号不上报")
                return
            }
            if(hasReport_yd_small_class_enter_live_room_success) {
                return
            }
            // The flag is set before sending, so the event is not retried if the report itself
            // fails.
            hasReport_yd_small_class_enter_live_room_success = true

            // Read, then overwrite with false: the first call on a fresh store gets the default
            // true, and every later call gets false.
            val firstEntry = MMKVManager.getCourseMMKV().decodeBool(is_first_entry_live_course, true)
            MMKVManager.getCourseMMKV().encode(is_first_entry_live_course, false)

            VolcReportConstants.onEvent("yd_small_class_enter_live_room_success")
                .addParam("course", course)
                .addParam("is_first_entry", firstEntry)
                .addParam("time", time)
                .report()
        }

        /**
         * 题型开始
         * @param course 课程名称
         * @param subject_name 题型名称
         */

        fun report_yd_on_stage_start(course: String, subject_name: String) {
            VolcReportConstants.onEvent("yd_on_stage_start")
                .addParam("course", course)
                .addParam("subject_name", subject_name)
                .report()
        }

        /**
         * 题型结束
         */

        fun report_yd_on_stage_end(course: String, subject_name: String) {
            VolcReportConstants.onEvent("yd_on_stage_end")
                .addParam("course", course)
                .addParam("subject_name", subject_name)
                .report()
        }

        /**
         * 答题情况
         * @param questionV3 题目
         * @param isRight 是否回答正确
         * @param userSpeakContent 回答文案
         * @param userSpeakCount 第几次回答
         * @param isGPT 是否调用gpt
         * @param searchDatabase 题目检索库 1-索引库，其他-缓存库
         */
        fun report_yd_small_class_interaction_stop_reply(
            questionV3: Question,
            isRight: Boolean,
            userSpeakContent: String,
            userSpeakCount: Int,
            isGPT: Boolean,
            searchDatabase: Int
        ) {
            // Booleans become display strings, and searchDatabase 1 maps to 索引库 while any other
            // value, including 0 or negatives, maps to 缓存库.
            VolcReportConstants.onEvent("yd_small_class_interaction_stop_reply")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("subject_type", questionV3.qTypeId)
                .addParam("subject_name", questionV3.qname)
                .addParam("condition", if (isRight) "正确" else "不正确")
                .addParam("result", userSpeakContent)
                .addParam("times", userSpeakCount)
                .addParam("isGPT", if (isGPT) "是" else "否")
                .addParam(
                    "search_database",
                    if (searchDatabase == 1) "索引库" else "缓存库"
                )
                .report()
        }

        /**
         * 答题兜底情况
         * @param course 课程名称
         * @param subject_name 题名称
         * @param subject_type 题型类型
         * @param times 第几次回答
         * @param condition 条件
         */
        fun report_yd_small_class_interaction_stop_reply_fail(
            course: String,
            subject_name: String,
            subject_type: String,
            times: Int,
            condition: String
        ) {
            // subject_type is taken as a String here, while the other events send qTypeId as an
            // Int.
            VolcReportConstants.onEvent("yd_small_class_interaction_stop_reply_fail")
                .addParam("course", course)
                .addParam("subject_type", subject_type)
                .addParam("subject_name", subject_name)
                .addParam("condition", condition)
                .addParam("times", times)
                .report()
        }

        /**
         * The single info is wrapped in a list, so the server always receives a JSON array with
         * one element.
         */
        fun reportAllLiveInfo(liveInfo: ReportLiveInfo) {
            GlobalScope.launch (CoroutineExceptionHandler { _, exception ->
                XLog.d(TAG, "reportAllLiveInfo error : ${exception.stackTraceToString()}")
            }+ Dispatchers.IO) {
                val params = mutableListOf<ReportLiveInfo>()
                params.add(liveInfo)
                CourseDataRepo.instance.reportLiveCourseInfo(Gson().toJson(params))
            }
        }
    } // companion end

    /**
     * 公共推流参数
     */
    private fun appendCommonParams(event: VolcReportConstants.Event) : VolcReportConstants.Event {
        // real_time is in milliseconds, not seconds as in reportEnterOrOut.
        event.addParam("real_time", (System.currentTimeMillis()))
            .addParam("course", mCourseNameForReport)
            .addParam("course_id", mCourseId)
        val mainTeacherInfo = volcInfoProvider.getMainTeacherInfo()
        event.addParam("main_player_position", mainTeacherInfo.position)
            .addParam("main_player_status", if(mainTeacherInfo.isPlaying) 0 else 1)
            .addParam("live_status", mainTeacherInfo.liveStatus)
        return event
    }

    /**
     * 题型相关推流参数
     */
    private fun appendQparams(event: VolcReportConstants.Event) : VolcReportConstants.Event {
        // With no current question, the event keeps only the params already added.
        val questionInfo = volcInfoProvider.getQuestionInfo() ?: return event
        event.addParam("subject_type", questionInfo.qTypeName)
            .addParam("subject_name", questionInfo.qName)
            .addParam("qid", questionInfo.qId)
            .addParam("question_status", questionInfo.status)
        // Video fields are added only when the question has a video; otherwise both keys are
        // omitted.
        val video = questionInfo.video
        if (video != null) {
            event.addParam("video", video.videoUrl).addParam("video_type", video.videoType)
        }
        return event
    }

    fun reportLiveOnResume() {
        // Resume events carry only the common params, with no question params.
        val event = appendCommonParams(VolcReportConstants.onEvent("live_course_page_on_resume"))
        event.report()
    }

    /**
     * type 0 yields state 0; any other type yields 2 when interacting, else 1. For example, type 3
     * with isInteracting true gives state 2.
     */
    fun reportLiveOnPause(type: Int, isInteracting: Boolean) {
        var state = EXIT_STATE_FINISH_COURSE
        if (type != EXIT_STATE_FINISH_COURSE) {
            state = if(isInteracting) EXIT_STATE_IS_INTERACTING else EXIT_STATE_IN_MAIN_TEACHER
        }
        // type and state are added first, then the common params, then the question params.
        appendQparams(appendCommonParams(VolcReportConstants.onEvent("live_course_page_on_pause")
            .addParam("type", type)
            .addParam("state", state)))
            .report()
    }

    fun reportQuestionEvent(event: String, extraParams: Map<String, Any?>?) {
        // A new scope is created on each call, with no exception handler, and is not tied to any
        // lifecycle. The block runs later on the main thread, so the provider is read there rather
        // than on the caller's thread.
        CoroutineScope(Dispatchers.Main).launch  {
            val volcEvent = appendQparams(appendCommonParams(VolcReportConstants.onEvent(event)))
            if (extraParams != null) {
                // Extra params are added last.
                volcEvent.addParams(extraParams)
            }
            volcEvent.report()
        }
    }

    /**
     * 题目统计数据上报
     **/
    fun reportStat(
        sessionId: Int,
        uid: String,
        questionId: Int,
        qTypeId: Int,
        courseTableId: Int,
        questionStatModel: QuestionStatModel
    ) {
        // Each call creates its own IO scope, and failures are only logged; mCourseId is added to
        // the caller's ids.
        CoroutineScope(CoroutineExceptionHandler { _, e ->
            XLog.d(TAG, "report error ${e.message}")
        } + Dispatchers.IO).launch {
            val reportStat = CourseDataRepo.instance.reportStat(
                sessionId,
                uid,
                questionId,
                qTypeId,
                courseTableId,
                mCourseId,
                questionStatModel
            )
            ExceptionUtil.catchBusinessException(reportStat)
        }
    }

    /**
     * 直播课反馈上报
     */
    fun reportFeedback(attitude: Int) {
        GlobalScope.launch(CoroutineExceptionHandler { _, e ->
            XLog.d(TAG, "reportLiveCourseFeedback error ${e.message}")
        } + Dispatchers.IO) {
            // The result of reportSatisfaction is not passed to catchBusinessException, unlike the
            // other server reports.
            CourseDataRepo.instance.reportSatisfaction(
                attitude,
                mCourseId,
                UserConstants.userInfo.uid
            )
        }
    }

    /**
     * courseId is taken as a parameter here instead of mCourseId, so the caller decides which
     * course is reported.
     */
    fun reportInteract(
        roomId: String,
        requestId: String,
        courseId: Int,
        sessionId: Int,
        questionId: Int,
        recordType: Int,
        courseTableId: Int
    ) {

        GlobalScope.launch(CoroutineExceptionHandler { _, e ->
            XLog.d(TAG, "reportInteract error ${e.message}")
        } + Dispatchers.IO) {
            // The uid comes from UserConstants at send time, and the repo receives courseTableId
            // before courseId, an order that differs from this method's signature.
            val reportInteract = CourseDataRepo.instance.reportInteract(
                UserConstants.userInfo.uid,
                roomId,
                requestId,
                courseTableId,
                courseId,
                sessionId,
                questionId,
                recordType
            )
            ExceptionUtil.catchBusinessException(reportInteract)
        }
    }
}
