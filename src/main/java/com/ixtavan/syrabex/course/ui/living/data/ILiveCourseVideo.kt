/*
 * Lets any implementing type expose a read-only list of VideoItem entries.
 */
package com.ixtavan.syrabex.course.ui.living.data

import com.framework.syrabex.ttplayer.VideoItem

interface ILiveCourseVideo {
    val videos: List<VideoItem>
}
