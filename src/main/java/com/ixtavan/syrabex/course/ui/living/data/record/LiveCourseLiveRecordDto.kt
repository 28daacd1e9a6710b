/*
 * Holds one saved interaction record that Gson maps to and from JSON. The question state is kept
 * as a raw JSON string: setQuestionRecord writes it, and getQuestionRecord parses it into a
 * subclass chosen by type id. getMainPlayTime and isAvailable compare the stored times with the
 * current time from the ITimerCheckAndSyncManager service. Availability also depends on the course
 * start time and the LiveCourseManagerConfig.needUseRecord flag.
 */
package com.ixtavan.syrabex.course.ui.living.data.record

import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * desc的类：整体互动中断记录类
 */
open class LiveCourseLiveRecordDto(
        /**
         * 行为类型
         */
        @SerializedName("eventType")
        var eventType: Int = 0,

        @SerializedName("liveTime")
        var liveTime: Long = 0,

        /**
         * 记录开始观看的当时服务器时间
         */
        @SerializedName("recordServerTime")
        var recordServerTime: Long = 0,

        /**
         * 本地使用字段:直播状态
         * 0：未开播
         * 1：开播中
         * 2：已结束
         */
        @SerializedName("liveStatus")
        var liveStatus: Int = -1,

        @SerializedName("quitTime")
        var quitTime: Long = -1,

        /**
         * 课件Id
         */
        @SerializedName("tableId")
        var tableId: Int = 0,

        /**
         * 题目id
         */
        @SerializedName("questionId")
        var questionId: Int = 0,

        /**
         * 互动记录来源"Android/H5"
         */
        @SerializedName("recordFrom")
        var recordFrom: String = "Android",

        /**
         * 是否渠道真实上报的数据
         */
        @SerializedName("realFinished")
        var realFinished: Boolean = false,

        /**
         * 题目的记录
         */
        @SerializedName("questionRecord")
        private var questionRecord: String = ""//保存JSON Key为问答题的题目类
) {

    /**
     * Marked transient, so Gson leaves it out of the JSON and it is false again after every parse.
     */
    @Transient
    var reStartInteractiveWhenResume = false

    /**
     * Parses the stored JSON into the subclass mapped to qTypeId; null, the default -1 and any
     * unlisted id fall to the base class, so any subclass-only fields are dropped.
     */
    fun getQuestionRecord(qTypeId: Int? = -1): LiveCourseQuestionBaseRecordDto {
        return when (qTypeId) {
            520, 521, 515, 514 ->
                Gson().fromJson(questionRecord,
                        LiveCourseQuestionLiveRecordDto::class.java)
            501, 502, 503, 505, 508, 509, 510, 511, -10000 ->
                Gson().fromJson(questionRecord,
                        LiveWebQuestionRecordDto::class.java)

            524, 516 ->
                Gson().fromJson(questionRecord,
                        LiveCourseQuestionBaseRecordDto::class.java)
            526, 527 ->
                Gson().fromJson(questionRecord,
                        LiveInteractFollowQuestionRecordDto::class.java)
            529 ->
                Gson().fromJson(questionRecord,
                        LiveOpenEndedChoiceRecordDto::class.java)
            531 ->
                Gson().fromJson(questionRecord, LiveInteractV3RecordDto::class.java)

            else ->
                Gson().fromJson(questionRecord,
                        LiveCourseQuestionBaseRecordDto::class.java)
        }
    }

    fun setQuestionRecord(record: LiveCourseQuestionBaseRecordDto) {
        // Gson writes the fields of the record's runtime type, so reading them back needs the
        // matching qTypeId in getQuestionRecord.
        questionRecord = Gson().toJson(record)
    }

    /**
     * 获取课程播放时间
     */
    fun getMainPlayTime(): Long {
        // Only a finished record (status 2) whose eventType is not -1 returns the stored liveTime
        // unchanged. Every other case adds the time elapsed since recordServerTime: liveTime
        // 60000, recordServerTime 1000000 and now 1030000 give 90000.
        return if (this.liveStatus == 2) {//已结束
            if (this.eventType != -1) {//非基础课件
                this.liveTime
            } else {
                (this.liveTime - this.recordServerTime) + getCurrentTime()
            }
        } else {
            (this.liveTime - this.recordServerTime) + getCurrentTime()
        }
    }

    private fun getCurrentTime(): Long {
        return (ServiceManager.getInstance().getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
                as ITimerCheckAndSyncManager).getCurrentTime()
    }

    /**
     * 中断记录是否可用
     */
    fun isAvailable(mDataWrapper: LiveCourseDataWrapper): Boolean {
        // Status 0 needs the start time still ahead, and 1 or 2 needs it reached, both only while
        // needUseRecord is set; 3 is always usable, and any other value, including the default -1,
        // is not.
        return when (this.liveStatus) {
            0 -> {
                //未开始直播、（开播当前，进入直播间）〉上课时间不回到直播
                mDataWrapper.liveCourseInfoDto.liveStartTime > getCurrentTime() &&
                        LiveCourseManagerConfig.needUseRecord
            }
            1, 2 -> {
                //上课中、上课时间为开播后
                mDataWrapper.liveCourseInfoDto.liveStartTime <= getCurrentTime() &&
                        LiveCourseManagerConfig.needUseRecord
            }
            3 -> {
                true
            }
            else -> false
        }
    }
}
