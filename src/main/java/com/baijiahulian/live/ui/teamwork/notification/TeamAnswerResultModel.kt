/*
 * Serializable result data passed to the dialog and bound by TeamAnswerResultLayout.
 */
package com.baijiahulian.live.ui.teamwork.notification

import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel

import java.io.Serializable

class TeamAnswerResultModel(
    val isCorrect: Boolean = false,
    val isFinished: Boolean = false,
    val answerResultModel: AnswerResultModel? = null,
    val answerList: List<String>? = arrayListOf(),
    var myAnswer: String? = "",
    var correctAnswer: String? = "",
) : Serializable
