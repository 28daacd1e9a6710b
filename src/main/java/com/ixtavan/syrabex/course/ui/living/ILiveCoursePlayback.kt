/*
 * Same loading-view contract as the live screen, but exposing the playback data wrapper instead.
 */
package com.ixtavan.syrabex.course.ui.living

import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.syrabex.course.ui.living.playback.LiveCoursePlaybackDataWrapper

interface ILiveCoursePlayback : ILoadingView {

    fun getDataWrapper(): LiveCoursePlaybackDataWrapper
}
