/*
 * One transcript bubble whose text and isEnd change while it streams.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.view.chat

data class ChatMessage(var message: String, val isTeacher: Boolean, var isEnd: Boolean)
