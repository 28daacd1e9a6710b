/*
 * Video action that keeps every QuestionVideoActionAdapter default unchanged.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.question.interfaces.QuestionVideoActionAdapter

class DetectiveResultActivityCreateQuestionViewVideoAction : QuestionVideoActionAdapter() {

}
