/*
 * Callback pair through which InteractiveQuestionRequestUtil returns loaded question data or a
 * failure.
 */
package com.callaria.superclass.homework.interactive

import com.callaria.superclass.homework.interactive.bean.InteractiveQuestionData

interface InteractiveQuestionListener {
    fun onLoadSuccess(data: InteractiveQuestionData)
    fun onLoadFailure(e: Throwable, code: Int, msg: String)
}
