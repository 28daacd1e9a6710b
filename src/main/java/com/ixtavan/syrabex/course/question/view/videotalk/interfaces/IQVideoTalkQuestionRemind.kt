/*
 * Contract for a reminder: prepare reports whether it can run, setRemindData supplies audio bytes
 * with their text, and clear resets it; the companion lists three display states.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.interfaces

interface IQVideoTalkQuestionRemind {
    fun setIQVideoTalkQuestionRootManager(iqVideoTalkQuestionRootManager: IQVideoTalkQuestionRootManager)
    fun prepare():Boolean
    fun setRemindData(audio: ByteArray, message: String)
    fun clear()


    companion object {
        val STATE_INIT = 0x0
        val STATE_ENABLED_COLLAPSED = 0x01
        val STATE_ENABLED_EXPANDED = 0x02
    }
}
