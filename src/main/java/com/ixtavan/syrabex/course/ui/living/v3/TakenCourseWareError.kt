/*
 * Pauses the question view and all videos, pushes the last interaction record on the IO
 * dispatcher, then shows the refresh dialog.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  课件错误处理
 */
suspend fun LiveCourseManagerV3.takenCourseWareError() {
    questionView?.onActivityPause()
    mLivePlayerManager.pauseAllVideo()
    //课件错误
    withContext(Dispatchers.IO){
        pushLastInteractRecord()
    }
    showRefreshDialog()
}
