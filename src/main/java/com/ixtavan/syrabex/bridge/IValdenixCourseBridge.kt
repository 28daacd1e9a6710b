package com.ixtavan.syrabex.bridge

import android.content.Context

/**
 * 新高途课程桥接接口
 */
interface IValdenixCourseBridge {
    /**
     * 进入课程详情页
     * @param clazzNumber 班级编号
     * @param clazzLessonNumber 课节编号
     */
    fun enterCourseDetail(context: Context, clazzNumber: String, clazzLessonNumber: String? = null)

    /**
     * 进入直播间
     * @param roomId 房间ID
     */
    fun enterLiveRoom(context: Context, roomId: String)

    /**
     * 回放直播间
     * @param liveId 直播ID
     * @param offsetTime 回放开始时间
     */
    fun enterPlayback(context: Context, liveId: String, sessionId: String = "0", offsetTime: Long = 0)

    /**
     * Opens a live room from a deep link by live id, while enterLiveRoom takes a room id.
     */
    fun enterLiveByDeepLink(context: Context, liveId: String)
}
