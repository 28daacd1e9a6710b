/*
 * Supplies three silent-wait start times: a default one, one after a correct answer and one after
 * an incorrect answer.
 */
package com.ixtavan.syrabex.confucianism.config.constant

interface ISilentWaitConfig {
    /**
     * 该宁问之后静默开始的默认时间，无问题反馈阶段
     */
    fun getStartWaitTime(): Long

    /**
     * 正常宁问时答对该问题后静默开始的时间
     */
    fun getCorrectEndWaitTime(): Long

    /**
     * 正常宁问时答错该问题后静默开始的时间
     */
    fun getIncorrectEndWaitTime(): Long
}
