/*
 * Declares the coordinator that the reply, ASR, RTC and player stages are each initialised with.
 * It receives their completion and failure callbacks. It also starts, resets and releases the
 * flow, and passes pause and resume on to the live course. It holds the question record and the
 * request ID used by the stages.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.interfaces

import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.view.interact_v3.data.QLiveInteractQuestionViewV3ReplyResponseBody
import com.ixtavan.syrabex.course.ui.living.data.record.LiveInteractV3RecordDto

interface IQLiveInteractQuestionViewV3Manager {

    /**
     * 启动推流
     */
    fun start()

    /**
     * 重置
     */
    fun reset()

    /**
     * 释放资源
     */
    fun release()


    /**
     * 回复结束，获取到返回的 asr 内容
     */
    fun onReplyComplete(body: QLiveInteractQuestionViewV3ReplyResponseBody)

    /**
     * Failure counterpart of onReplyComplete; it carries no response body.
     */
    fun onReplyFailed()


    /**
     * ASR 语音识别结束
     */
    fun onASRComplete(detectedSpeakContent: String, requestId: String)


    /**
     * RTC 推流可用
     */
    fun onRTCAvailable()


    /**
     * RTC 推流结束
     */
    fun onRTCComplete()

    /**
     * Failure counterpart of onRTCComplete; the message may be null.
     */
    fun onRTCError(msg: String?)


    /**
     * 播放器播放结束
     */
    fun onPlayerComplete()

    /**
     * 播放器播放异常
     */
    fun onPlayerError(errorType: LivePlayerErrorInfo)


    /**
     * 调用回调给直播
     */
    fun onPause()


    /**
     * 唤起答题
     */
    fun onResume()


    /**
     * 获取记录
     */
    fun getRecord(): LiveInteractV3RecordDto


    /**
     * 获取 请求 ID
     */
    fun getRequestId(): String


    /**
     * 设置record
     */
    fun setQuestionRecord(questionRecord: LiveInteractV3RecordDto)
}
