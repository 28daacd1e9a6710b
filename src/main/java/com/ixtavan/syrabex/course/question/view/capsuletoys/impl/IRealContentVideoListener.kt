/*
 * Player callbacks that report whether a URL-identified interaction video finished or failed.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.impl

import com.ixtavan.app_resource.player.data.ErrorInfo

// 回调回来实时视频视频播放情况
interface IRealContentVideoListener {
    fun onInteractComplete(url: String)
    fun onInteractError(url: String, errorType: ErrorInfo)
}
