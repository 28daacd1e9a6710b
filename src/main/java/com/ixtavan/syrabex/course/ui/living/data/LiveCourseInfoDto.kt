package com.ixtavan.syrabex.course.ui.living.data

import com.ixtavan.common_library.utils.XLog
import java.io.Serializable

/**
 * 直播课上基本数据
 *
 */
class LiveCourseInfoDto : Serializable {

    private val TAG = "LiveCourseInfoDto"

    // 房间号
    var roomId = ""

    // 开播前播放的课件预览视频地址
    var courseWarePreviewUrl = ""

    // 老师直播 ID
    var teacherLiveId = ""

    // 直播课开始时间戳
    var liveStartTime: Long = -1

    // 学习昵称
    var studyNickname = ""

    // 直播小班课状态
    var liveSmallClassState = -1

    // 环节列表
    var sessionList: MutableList<LiveCourseSessionDto> = ArrayList()

    // 反馈任务列表
    var feedBackList: MutableList<LiveCourseOfflineInteractDto> = ArrayList()

    // 音视频rtc token
    var rtcToken = ""

    // 音视频rtc uid
    var rtcUid = "0"

    var isOpen = 0

    /**
     * 根据试题ID获取对应的试题信息
     */
    fun getQuestionById(questionId: Int): LiveCourseQuestionDto? {
        XLog.d(TAG, "getQuestionById -> questionId=$questionId")
        // Scans sessions in list order and returns the first question whose ID matches. Null when
        // nothing matches or sessionList is empty.
        for (session in sessionList) {
            for (question in session.questionList) {
                if (question.questionId == questionId) {
                    return question
                }
            }
        }
        return null
    }

    /**
     * 根据反馈打包ID，获取对应的反馈打包信息
     */
    fun getPackageInfoById(packageId: Int): LiveCourseOfflineInteractDto? {
        // The first package with an equal packageId wins. An empty feedBackList yields null.
        for (packageDto in feedBackList) {
            if (packageId == packageDto.packageId) {
                return packageDto
            }
        }
        return null
    }


    /**
     * The V3 live course merges the child's interactions into this room's data after each one
     * (LiveCourseInteractEvent). This version of the room data holds no list of them (its
     * interactions are the feedback packages, merged at load by LiveCourseDataWrapper), so there is
     * nothing to merge: it only logs.
     */
    fun mergeInteractListAsync() {
        XLog.d(TAG, "mergeInteractListAsync -> roomId=$roomId, feedBackList=${feedBackList.size}")
    }

    /**
     * The V3 live course hands the child's answers on when the room closes. This version keeps no
     * answers in the room data (each question view reports its own), so it only logs.
     */
    fun updateUserAnswer() {
        XLog.d(TAG, "updateUserAnswer -> roomId=$roomId")
    }
}
