/*
 * Names the reading events sent to the server, for the homepage, the live broadcast room, review
 * classes, video classes and the AI course, plus SubEvent keys that describe them; every value is
 * spelled exactly like its constant's name.
 */
package com.ixtavan.report

object ReportServerConstants {

    /**
     * Sub-event keys; timeint is written as one word, so a key built as time plus an underscore
     * and int would not match it.
     */
    object SubEvent{
        const val condition="condition"
        const val time="time"
        const val timeint="timeint"
        const val course="course"
        const val overtime="overtime"
        const val schedule="schedule"
    }

    const val reading_browse_the_homepage = "reading_browse_the_homepage"  // 浏览首页

    const val reading_enter_live_broadcast_room = "reading_enter_live_broadcast_room" //进入直播间

    const val reading_exit_live_broadcast_room = "reading_exit_live_broadcast_room" //退出直播间

    const val reading_live_interaction= "reading_live_interaction" //进入直播间的状态

    const val reading_live_interaction_success = "reading_live_interaction_success" // 遥杆状态


    const val reading_enter_review_class = "reading_enter_review_class" // 进入回看课

    const val reading_exit_review_class = "reading_exit_review_class"  // 退出回看课

    const val reading_attend_course="reading_attend_course" // 进入我的课程

    const val reading_live_class_regular_practice = "reading_live_class_regular_practice"// 进入视频课

    const val reading_attend_ai_course = "reading_attend_ai_course"// 进入AI

    const val reading_attend_review_live_class = "reading_attend_review_live_class"// 进入视频课回看

    const val reading_exit_review_live_class = "reading_exit_review_live_class"// 退出视频课回看


    const val reading_attend_live_class = "reading_attend_live_class" // 进入直播间电子教材


}
