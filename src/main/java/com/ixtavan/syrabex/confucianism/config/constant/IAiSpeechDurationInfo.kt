/*
 * Extends the silent-wait settings with limits on how long speech is awaited and how AI feedback
 * time is corrected. CastedAiSpeechDurationInfo is the implementation shown, and it returns fixed
 * values for these limits.
 */
package com.ixtavan.syrabex.confucianism.config.constant

interface IAiSpeechDurationInfo : ISilentWaitConfig {

    fun getSpeechMaxDuration(answerSize: Int): Long

    /**
     * 检测到开始说话后等待的时长，有可能误触发
     */
    fun getDetectorEndWaitTime(): Long

    /**
     * 检测到开始说话后该路径后停止说话等待的时长
     */
    fun getFastEndWaitTime(): Long

    /**
     * 检测到开始说话后该路径后停止说话的长度
     */
    fun getFastEndAnswerSize(): Int

    /**
     * 在无问题阶段修正AI反馈时间的倍率
     */
    fun getAnswerFixRatio(): Float

    /**
     * 在无问题阶段修正AI反馈时间的最小值
     */
    fun getAnswerFixMinLong(): Int
}
