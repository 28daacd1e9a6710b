/*
 * Integer codes for how an interactive question round finishes, from continuing to a finished
 * answer or too many attempts.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3

object QLiveInteractQuestionViewV3Constants {
    // 0：不结束
    const val FINISH_TYPE_CONTINUE = 0

    // 1：追问两次结束
    const val FINISH_TYPE_DOUBLE_ERROR = 1

    // 2：GPT判断结束
    const val FINISH_TYPE_GPT_END = 2

    // 3：答对结束
    const val FINISH_TYPE_PERFECT_END = 3

    // 答题次数超出上限
    const val FINISH_TYPE_OVER_TIMES = 4

}
