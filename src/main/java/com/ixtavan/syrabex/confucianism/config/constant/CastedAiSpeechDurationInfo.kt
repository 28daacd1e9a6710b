/*
 * Adapts an ISilentWaitConfig into an IAiSpeechDurationInfo. The three silent-wait getters are
 * delegated to the wrapped object, while every speech-duration getter returns a fixed value.
 */
package com.ixtavan.syrabex.confucianism.config.constant

class CastedAiSpeechDurationInfo(private val silentWaitConfig: ISilentWaitConfig) : IAiSpeechDurationInfo, ISilentWaitConfig by silentWaitConfig {
    /**
     * answerSize is ignored; every input gets the same very large value.
     */
    override fun getSpeechMaxDuration(answerSize: Int): Long {
        return 99999999
    }

    override fun getDetectorEndWaitTime(): Long {
        return 99999999
    }

    override fun getFastEndWaitTime(): Long {
        return 99999999
    }

    override fun getFastEndAnswerSize(): Int {
        // -1 is returned where a length is expected.
        return -1
    }

    override fun getAnswerFixRatio(): Float {
        return 0F
    }

    override fun getAnswerFixMinLong(): Int {
        return 0
    }
}
