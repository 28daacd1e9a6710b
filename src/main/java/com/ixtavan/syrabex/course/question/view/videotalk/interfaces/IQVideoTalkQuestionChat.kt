/*
 * Contract for the chat transcript: recognized speech and teacher text arrive in pieces, with
 * isEnd defaulting to false, and each kind can be cancelled.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.interfaces

interface IQVideoTalkQuestionChat {
    fun setIQVideoTalkQuestionRootManager(iqVideoTalkQuestionRootManager: IQVideoTalkQuestionRootManager) {}
    fun inputASRText(message: String, isEnd: Boolean = false)

    fun cancelASRText()

    fun inputTeacherText(message: String, isEnd: Boolean = false)

    fun cancelLastTeacher()
}
