/*
 * Pairs each quiz answer outcome with an integer status and a label.
 */
package com.baijiahulian.live.ui.logic.model

enum class QuizResultStatus(val status: Int, val desc: String) {
    NO_ANSWER(0, "未作答"),
    ANSWER_RIGHT(1, "作答正确"),
    ANSWER_ERROR(2, "作答错误");
}
