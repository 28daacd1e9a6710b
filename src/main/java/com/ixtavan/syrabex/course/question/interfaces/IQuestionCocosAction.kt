/*
 * Single-method callback that passes a Question to the host through showCocosQuestion.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.ixtavan.syrabex.course.data.Question

interface IQuestionCocosAction {
    fun showCocosQuestion(question: Question)
}
