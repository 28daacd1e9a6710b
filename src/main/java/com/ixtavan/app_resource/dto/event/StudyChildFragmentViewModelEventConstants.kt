/*
 * Integer codes 1 to 6 for StudyChildFragmentViewModelEvent.eventType, all distinct from its
 * default of -1.
 */
package com.ixtavan.app_resource.dto.event

object StudyChildFragmentViewModelEventConstants {

    const val NEED_REFRESH = 1

    const val NEED_REFRESH_AI_COURSE = 2
    const val NEED_REFRESH_REVIEW_COURSE = 3
    const val NEED_REFRESH_LIVE_COURSE = 4
    const val NEED_REFRESH_PARENT_PREPARE_COURSE = 5
    const val NEED_REFRESH_PARENT_VIDEO_COURSE = 6

}
