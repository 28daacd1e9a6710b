/*
 * Passes the click's flag as roomAsked to the fragment's time-consuming report and hands the
 * report result to LeaveRoomResultHandler.
 */
package com.valdenix.course.aisearch.tutor

class StillOpenRoomedLeftClickHandler(private val fragment: TutorModelFragment) : (Boolean) -> Unit {
    override fun invoke(shouldReportRoom: Boolean) {
        // fromBack keeps its default value
        fragment.sendUserTimeConsuming(
            roomAsked = shouldReportRoom,
            callBack = LeaveRoomResultHandler(fragment)
        )
    }
}
