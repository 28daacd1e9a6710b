/*
 * Callback for turning a heartbeat on or off, plus a shared 12000 delay constant.
 */
package com.ixtavan.syrabex.course.question.action

interface WebViewBridgeListener {
    companion object {
        const val HEART_BEAT_DELAY = 12000L
    }

    fun heartBeat(isHearting: Boolean)
}
