/*
 * Carries a course's booking state, live start, end and next times, correct answer count, badge
 * type and optional live info. The BADGE_TYPE constants give the badgeType values 1 to 4, and the
 * BOOK_STATUS constants name four booking states.
 */
package com.ixtavan.syrabex.course.data

class CourseBookDto {
    var appointState = 0
    var liveStartTime = 0L//直播开始时间
    var liveEndTime = 0L//直播结束时间
    var liveNextTime = 0L//下次直播开始时间
    var correctAnsNum = 0//正确的答案数目
    var badgeType = 0//勋章类型1铜牌 2银牌 3金牌 4钻石
    var courseLiveInfo: CourseLiveInfoDto? = null
    var isShowStage = 0

    companion object {
        const val BADGE_TYPE_BRONZE = 1
        const val BADGE_TYPE_SLIVER = 2
        const val BADGE_TYPE_GOLD = 3
        const val BADGE_TYPE_DIAMOND = 4


        const val BOOK_STATUS_UN_BOOK = 1
        const val BOOK_STATUS_BOOKED = 2
        const val BOOK_STATUS_UN_BOOKED_CLOSED = 3
        const val BOOK_STATUS_BOOKED_CLOSED = 4
    }
}
