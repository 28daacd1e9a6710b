package com.ixtavan.syrabex.course.ui.living.data

/**
 * One in-class action. type holds one of the TYPE_ constants below; the default 0 matches none of
 * them.
 */
class LiveCourseActionRecordDto {

    // 课上行为类型
    var type = 0

    var vid = ""

    var url = ""

    var prompt = ""

    // 题目 ID
    var questionId = 0

    // 时间戳
    var seekTime = 0L

    // 课上行为类型
    companion object {

        // 点名
        const val TYPE_CALL_NAME = 1

        // 鼓励
        const val TYPE_ENCOURAGE = 2

        // 引导
        const val TYPE_GUIDE = 3

        // 当前课件已完成
        const val TYPE_FINISH = 4

        // 听
        const val TYPE_LISTENER = 5

    }

}
