/*
 * Holds one clip's URL, duration and vod id; isAvailable checks only the URL.
 */
package com.ixtavan.syrabex.course.ui.living.data

import java.io.Serializable

class LiveCourseLateSalutationDto : Serializable {
    var videoUrl = ""
    var duration: Long = 0
    var vodId = ""
    fun isAvailable() = videoUrl.isNotEmpty()
}
