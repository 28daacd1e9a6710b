/*
 * Question sources as singletons with codes 0, 1, 2 and 4, matching questionSource in the request
 * body.
 */
package com.callaria.superclass.backpack.api.model

sealed class QuestionSource(val code: Int) {
    /** 班级测验 */
    object ClassQuiz : QuestionSource(0)

    /** 课后习题 */
    object Exam : QuestionSource(1)

    /** 随堂答题卡*/
    object AnswerSheet : QuestionSource(2)

    /** 互动卷 */
    object Interaction : QuestionSource(4)
}
