/*
 * Shared constants for the video-talk question: integer view types that tell teacher and student
 * chat bubbles apart, integer SSE reply kinds, and string codes for an SSE stream's text type and
 * its finish reason.
 */
package com.ixtavan.syrabex.course.question.view.videotalk

object QVideoTalkQuestionConstants {

    /**
     * 对话气泡的视图类型：老师
     */
    const val CHAR_ADAPTER_VIEW_TYPE_TEACHER = 1

    /**
     * 对话气泡的视图类型：学生
     */
    const val CHAR_ADAPTER_VIEW_TYPE_STUDENT = 2


    /**
     * sse回答：正常对话
     */
    const val SSE_REPLY_TYPE_CHAT = 0

    /**
     * sse回答：开启复习模容内容
     */
    const val SSE_REPLY_TYPE_REVIEW = 1

    /**
     * sse回答流：复习三个预制模容流
     */
    const val SSE_TEXT_TYPE_REVIEW = "0"

    /**
     * sse回答流：口播数字人流
     */
    const val SSE_TEXT_TYPE_VIRTUAL_MAN = "1"

    /**
     * sse回答流：提示流
     */
    const val SSE_TEXT_TYPE_REMIND = "2"

    /**
     * sse回答流：正常关闭
     */
    const val SSE_FINISH_REASON_STOP = "stop"

    /**
     * sse回答流：口播数字人已关闭
     */
    const val SSE_FINISH_REASON_VIRTUAL_MAN = "virtualStop"
}
