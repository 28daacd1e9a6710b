/*
 * Declares the speech-recognition contract: the root manager is injected, then prepare starts a
 * timed session with notify and expire timeouts and a language code, and cancel stops it.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.interfaces

interface IQVideoTalkQuestionASR {

    fun setIQVideoTalkQuestionRootManager(iVideoTalkQuestionRootManager: IQVideoTalkQuestionRootManager) {}

    fun prepare(duration: Long, notifyTimeOut: Long, expireTimeOut: Long, evalLang: Int)
    fun cancel()


    companion object {
        const val STATE_INIT = 0x0
        const val STATE_IDLE = 0x01
        const val STATE_RECORDING = 0x02
        /**
         * asr开启失败
         */
        const val ERROR_PREPARE_EXPIRED = 0x0
    }
}
