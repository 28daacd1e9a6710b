/*
 * Adds callbacks for interact, transfer, AI stream and roll-call player outcomes to the
 * recognition listener; each has an empty default body.
 */
package com.ixtavan.syrabex.course.ui.living.listener

import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener

interface LiveCourseLiveActionListener : ILiveCourseRecognizeListener {
    fun onInteractPlayerComplete(vid: String, url: String) {}
    /**
     * Callers that omit errorType get a new default LivePlayerErrorInfo.
     */
    fun onInteractPlayerError(url: String, errorType: LivePlayerErrorInfo = LivePlayerErrorInfo()) {}
    fun onTransferPlayerComplete() {}
    fun onTransferPlayerError() {}
    fun onAiStreamAvailable(){}
    fun onAiStreamComplete(){}

    fun onRollCallPlayerError(mUrl: String, errorInfo: LivePlayerErrorInfo) {}
    fun onRollCallPlayerComplete() {}
}
