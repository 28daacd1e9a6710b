/*
 * Contract for a presenter reminder built from a string map, then given text and shown or cleared.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.interfaces

interface IQVideoTalkQuestionVirtualRemind {
    fun initData(dict: MutableMap<String, String>)
    fun setMessage(message: String)
    fun show()
    fun clear()
}
